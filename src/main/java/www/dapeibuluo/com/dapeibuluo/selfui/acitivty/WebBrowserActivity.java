/*
 * Hosts a WebView browser screen that loads a URL taken from the launching intent, exposes named
 * JavaScript bridge commands to pages, and handles file uploads, downloads and back navigation.
 * setWebStyle configures the WebView, registers every bridge handler and starts the first load.
 * Later navigations flow through WebBrowserClient into handleOverrideUrl and loadUrl, which
 * records non-redirect URLs on urlStack for onBackPressed. Per-page title and menu commands are
 * kept in h5DataStack under keys built from the current URL, and initJsStatus reapplies them after
 * each page finishes. Downloads are checked against DownloadDAO records and DownloadManager status
 * before a new DownloadManager request is enqueued.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.acitivty;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Stack;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.selfui.actionbar.TitleToolBarActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db.DownloadBean;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db.DownloadDAO;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.ConfirmAlertDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.menu.ProgressAction;
import www.dapeibuluo.com.dapeibuluo.selfui.util.ActivityUtils;
import www.dapeibuluo.com.dapeibuluo.util.ApplicationUtils;
import www.dapeibuluo.com.dapeibuluo.util.FileUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;
import www.dapeibuluo.com.dapeibuluo.util.UrlUtils;

/**
 * Registers itself as the WebView's long-click listener so that long presses on images can be
 * forwarded to an ImageLongClickListener.
 */
public class WebBrowserActivity extends TitleToolBarActivity implements View.OnLongClickListener {
    /**
     * Intent extra keys read by initIntent: INTENT_URL gives the page to open, and
     * INTENT_CAN_GOBACK turns on the URL-stack back navigation in onBackPressed.
     */
    public static final String INTENT_URL = "url";
    public static final String INTENT_CAN_GOBACK = "can_goback";
    /**
     * One request code shared by the pre-Lollipop and the Lollipop file-chooser paths;
     * onActivityResult uses it to route the result to whichever upload callback is pending.
     */
    private static final int RESULT_CODE_FILECHOOSER = 1;
    private static final String TAG = "WebBrowserActivity";
    /**
     * Names under which bridge handlers are registered in setWebStyle; the title and menu names
     * are also stored as values in h5DataStack, and initJsStatus compares against them.
     */
    public static final String JSCMD_SETWEBVIEWTITLE = "setWebViewTitle";
    public static final String JSCMD_HIDEOPTIONMENU = "hideOptionMenu";
    public static final String JSCMD_SCANQRCODE = "scanQRCode";
    public static final String JSCMD_GETLOCATION = "getLocation";
    public static final String JSCMD_HIDEWEBVIEWTITLE = "hideWebViewTitle";
    public static final String JSCMD_GETUSERBASEDATA = "getUserBaseData";
    public static final String JSCMD_CHAT = "chat";
    public static final String JSCMD_CLOSEWEBVIEW = "closeWebView";
    public static final String JSCMD_GETNETWORKTYPE = "getNetworkType";
    public static final String JSCMD_VIEWPICTURE = "viewPicture";
    public static final String JSCMD_SHOWOPTIONMENU = "showOptionMenu";
    public static final String JSCMD_ORDERPAY = "orderPay";
    public static final String JSCMD_ORDERPAYTYPE = "orderPayType";
    protected WVJBWebView mWebView;
    protected String url;
    protected String title;
    /**
     * True until onPageFinished runs; while it is true, onCreateOptionsMenu inflates the progress
     * action.
     */
    protected boolean isLoading = true;
    protected boolean jsShareAble = true;
    /**
     * Upload callback for the pre-Lollipop openFileChooser path; it receives a single Uri or null
     * and is cleared after one delivery.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Upload callback for onShowFileChooser on Lollipop and later; it receives a Uri array or null
     * and is cleared after one delivery.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Set to false when the activity was opened or re-targeted with intent data; true when the
     * intent carried no data.
     */
    protected boolean isFromInApp = false;
    /**
     * Per-page JS state, keyed by strings from getDataKey and the cmd/args key helpers, so the
     * same kind of command stored for two URLs lands under two separate keys.
     */
    protected HashMap<String, String> h5DataStack = new HashMap<>();

    /**
     * Optional receiver of image long presses; when it is null, onLongClick only returns false.
     */
    private ImageLongClickListener imageLongClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser);
        // The WebView exists only after setContentView, so setWebStyle must follow it; setWebStyle
        // also starts the first load from the url and title fields.
        setWebStyle();
    }

    @Override
    protected boolean initIntent(Intent intent) {
        url = intent.getStringExtra(INTENT_URL);
        // 判断是否外部链接
        if (TextUtils.isEmpty(url)) {
            url = intent.getDataString();
        }
        title = intent.getStringExtra("title");
        canGoBack = intent.getBooleanExtra(INTENT_CAN_GOBACK, false);
        // Normalisation runs after the fallback, so both sources go through
        // UrlUtils.resolvValidUrl, and its result decides the return value.
        url = UrlUtils.resolvValidUrl(url);
        isFromInApp = (intent.getData() == null);
        // Returns false when neither the extra nor the data gave a usable URL.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Acts only on intents that carry a data string. setIntent makes getIntent return this
        // newer intent, and the URL is loaded as a non-redirect, so it is pushed onto urlStack.
        if (intent != null && mWebView != null && !TextUtils.isEmpty(intent.getDataString())) {
            isFromInApp = false;
            setIntent(intent);
            loadUrl(mWebView, intent.getDataString(), false);
            super.onNewIntent(intent);
        }
    }

    public void setImageLongClickListener(ImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
    }

    /**
     * Its value is appended to the user agent after the DaPei/ marker in setWebStyle; subclasses
     * may override it.
     */
    protected String getWelianVersion() {
        return "";
    }

    private void setWebStyle() {
        // Download requests from pages go to WebDownloadListener rather than being handled by the
        // WebView.
        mWebView = (WVJBWebView) findViewById(R.id.webView);
        // 下载事件
        mWebView.setDownloadListener(new WebDownloadListener());

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access stays on, but on Jelly Bean and later, pages loaded from file URLs may not
        // read other file URLs or other origins.
        webSetting.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        String appCacheDir = this.getDir("appcache", Context.MODE_PRIVATE).getPath();
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        // Network images are blocked while the page loads and unblocked in onPageFinished, so text
        // renders before images are fetched.
        webSetting.setBlockNetworkImage(true);
        String userAgent = webSetting.getUserAgentString();
        // Appends an app marker to the platform user agent, so requests from this browser carry an
        // identifying suffix.
        webSetting.setUserAgentString(userAgent + " DaPei/" + getWelianVersion());
        LogUtil.d("userAgent:" + webSetting.getUserAgentString());

        // This hook runs before the clients and bridge handlers are installed, so a subclass can
        // attach its own JavaScript interfaces here.
        addWebAppInterface(mWebView);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        // WebBrowserClient routes navigations through handleOverrideUrl and does the end-of-page
        // work: unblocking images, fetching H5 data and refreshing the menu.
        mWebView.setWebViewClient(new WebBrowserClient(mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports overwrites both the title field and the toolbar
                // title.
                setWebTitle(title);
            }

            /**
             * 文件上传
             *
             * @param uploadMsg
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Delegates to the three-argument form with a null accept type and capture, as
                // does the two-argument form, so every pre-Lollipop chooser request uses one
                // launch path.
                openFileChooser(uploadMsg, null, null);
            }

            /**
             * 文件上传
             *
             * @param uploadMsg
             * @param acceptType
             */
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType,
                                        String capture) {
                // The callback is stored before launching so that onActivityResult can deliver the
                // picked Uri; the accept type and capture hints are ignored, and any file type is
                // offered.
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                WebBrowserActivity.this.startActivityForResult(Intent.createChooser(intent, "选择文件"), RESULT_CODE_FILECHOOSER);
            }

            //For Android 5.0
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override

            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                boolean returnValue = true;
                // A callback still pending from an earlier chooser is answered with null before it
                // is replaced, so it is not left unanswered.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // The intent is built from the page's own chooser parameters, unlike the
                // pre-Lollipop path, which always asks for any file.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, RESULT_CODE_FILECHOOSER);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    ToastUtils.showToast("选择文件失败");
                    returnValue = false;
                }
                return returnValue;

            }
        });

        mWebView.setOnLongClickListener(this);

        // Each bridge handler first checks the page's current URL with
        // UrlUtils.checkCurrentUrlHost. When that check fails the handler does nothing, and a
        // handler that would reply never invokes its callback.
        mWebView.registerHandler(JSCMD_GETUSERBASEDATA, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl())) {
                    callback.callback(getBaseUser());
                }
            }
        });

        mWebView.registerHandler(JSCMD_VIEWPICTURE, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Handlers that take arguments also require non-null data and pass it on in its
                // toString() form.
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    viewPicture(data.toString());
                }
            }
        });

        mWebView.registerHandler(JSCMD_HIDEOPTIONMENU, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    hideOptionMenu(data.toString());
                }
            }
        });


        mWebView.registerHandler(JSCMD_SHOWOPTIONMENU, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    showOptionMenu(data.toString());
                }
            }
        });

        mWebView.registerHandler(JSCMD_HIDEWEBVIEWTITLE, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl())) {
                    hideWebViewTitle();
                }
            }
        });

        mWebView.registerHandler(JSCMD_SETWEBVIEWTITLE, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    setWebViewTitle(data.toString());
                }
            }
        });

        mWebView.registerHandler(JSCMD_CLOSEWEBVIEW, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl())) {
                    // This finishes the whole activity, not just the current page.
                    finish();
                }
            }
        });

        mWebView.registerHandler(JSCMD_GETNETWORKTYPE, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl())) {
                    callback.callback(getNetWorkType());
                }
            }
        });

        mWebView.registerHandler(JSCMD_CHAT, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    chat(data.toString());
                }
            }
        });

        mWebView.registerHandler(JSCMD_GETLOCATION, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl())) {
                    // location and scanCode receive the callback itself, so an override can reply
                    // later rather than inside this call.
                    location(callback);
                }
            }
        });

        mWebView.registerHandler(JSCMD_SCANQRCODE, new WVJBWebView.WVJBHandler() {

            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    scanCode(data.toString(), callback);
                }
            }
        });

        mWebView.registerHandler(JSCMD_ORDERPAY, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    // Both the orderPay and orderPayType commands are routed to the same jsPay
                    // method, which is empty in this class.
                    jsPay(data.toString(), callback);
                }
            }
        });

        mWebView.registerHandler(JSCMD_ORDERPAYTYPE, new WVJBWebView.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (UrlUtils.checkCurrentUrlHost(mWebView.getUrl()) && data != null) {
                    jsPay(data.toString(), callback);
                }
            }
        });

        // The initial title comes from the intent extra. The first load happens only when
        // initIntent produced a non-empty url, and it is recorded on urlStack as a non-redirect.
        setWebTitle(title);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(mWebView, url, false);
        }
    }

    protected void jsPay(String data, WVJBWebView.WVJBResponseCallback callback) {

    }

    protected void scanCode(String data, WVJBWebView.WVJBResponseCallback callback) {

    }

    protected void hideOptionMenu(String data) {

    }

    protected void showOptionMenu(String data) {

    }

    protected void hideWebViewTitle() {
        setTitle("");
        if (mWebView != null) {
            h5DataStack.put(getTitleCmdKey(), JSCMD_HIDEWEBVIEWTITLE);
        }
    }

    /**
     * Empty here; initJsStatus passes it the stored title argument, which is null when the page
     * has no args entry.
     */
    protected void setWebViewTitle(String data) {

    }

    protected void viewPicture(String picUrl) {

    }

    protected void chat(String data) {

    }

    protected void location(WVJBWebView.WVJBResponseCallback callback) {

    }

    @Override
    public boolean onLongClick(View v) {
        // getHitTestResult describes what lay under the last touch; only image hits are forwarded,
        // with the image URL taken from getExtra.
        WebView.HitTestResult htr = mWebView.getHitTestResult();
        if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            String imgUrl = htr.getExtra();
            if (!TextUtils.isEmpty(imgUrl) && imageLongClickListener != null) {
                imageLongClickListener.onImageLongClick(imgUrl);
            }
        }
        // Returning false leaves the long press unconsumed, so the WebView's default handling
        // still runs.
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    /**
     * 加载URL
     *
     * @param url
     */
    protected void loadUrl(WebView mWebView, String url, boolean isRedirect) {
        LogUtil.i("loadUrl:" + url);
        // The unescaped URL is kept in the url field and on urlStack, while the WebView loads the
        // version in which UrlUtils has escaped Chinese characters.
        this.url = url;
        mWebView.loadUrl(UrlUtils.escapeAllChineseChar(url));
        // Redirects are not pushed, so one navigation leaves a single entry for onBackPressed to
        // match.
        if (!isRedirect) {
            urlStack.push(url);
            LogUtil.i("urlStack: " + urlStack.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later only the array callback is answered; parseResult turns a cancelled
        // or failed result into null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == RESULT_CODE_FILECHOOSER && uploadMessage != null) {
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else { // Android 5.0 以前
            if (requestCode == RESULT_CODE_FILECHOOSER) {
                if (mUploadMessage == null) {
                    return;
                }
                // A cancelled chooser or a missing intent delivers null, which still completes the
                // pending upload.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                // Other request codes are passed to the superclass only in this pre-Lollipop
                // branch.
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * 标题
     *
     * @param title
     */
    protected void setWebTitle(String title) {
        // Called with the intent's title during setup and again with each title the page reports.
        this.title = title;
        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Forwards the lifecycle to the WebView so it pauses and resumes with the activity;
            // the null check guards against the field having been cleared in onDestroy.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy(), and the field is then nulled so
        // the lifecycle null checks skip it.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Set from INTENT_CAN_GOBACK; when it is false, the back key always goes to the default
     * activity handling.
     */
    private boolean canGoBack = false;
    /**
     * URLs of non-redirect loads in load order, pushed by loadUrl; onBackPressed pops the top
     * entry when it finds it in the WebView history.
     */
    private Stack<String> urlStack = new Stack<>();


    @Override
    public void onBackPressed() {
        // URL-stack navigation runs only when the intent allowed it and the WebView has history of
        // its own; otherwise the default back handling applies.
        if (canGoBack && mWebView.canGoBack()) {
            if (!urlStack.empty()) {
                String currentUrl = urlStack.peek();
                final WebBackForwardList list = mWebView.copyBackForwardList();
                int currentIndex = list.getCurrentIndex();
                // Counts one step back for each history entry visited, starting at the current
                // one, until an entry's original URL equals the top of urlStack; that entry is
                // popped and the WebView moves by the counted steps. Example: at current index 3,
                // a match at index 2 gives backCount -2, so goBackOrForward(-2) lands on index 1.
                int backCount = 0;
                // The loop stops at index 1, so index 0 is never compared. With no match the count
                // reaches -currentIndex, urlStack is left unchanged, and the jump goes to the
                // first history entry.
                for (int i = currentIndex; i > 0; i--) {
                    backCount--;
                    String tUrl = list.getItemAtIndex(i).getOriginalUrl();
                    if (currentUrl.equals(tUrl)) {
                        urlStack.pop();
                        break;
                    }
                }

                if (Math.abs(backCount) > currentIndex) {
                    super.onBackPressed();
                } else {
                    mWebView.goBackOrForward(backCount);
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
        LogUtil.i("URL currentUrl: " + mWebView.getUrl());
    }

    protected void addWebAppInterface(WebView webView) {

    }

    /**
     * 处理URL:scheme
     *
     * @param view
     * @param url
     * @param isRedirect
     * @return
     */
    protected boolean handleOverrideUrl(WebView view, String url, boolean isRedirect) {
        LogUtil.e("handleOverrideUrl fetchResult url: " + url);
        // Web and file URLs go through loadUrl, which updates url and, unless isRedirect is set,
        // urlStack. Every branch ends at return true.
        if (url.startsWith("http://")
                || url.startsWith("https://")
                || url.startsWith("file://")) {
            loadUrl(view, url, isRedirect);
        } else if (url.startsWith("tel:")) {
            ActivityUtils.callPhone(url, null);
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ComponentName componentName = intent.resolveActivity(view.getContext().getPackageManager());
                if (componentName != null) {
                    view.getContext().startActivity(intent);
                } else {
                    ToastUtils.showToast(R.string.not_install_alipay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wvjbscheme://")) {
            // left to the JS bridge
        } else {
            // All other schemes are loaded straight into the WebView without touching url or
            // urlStack.
            view.loadUrl(url);
        }
        // Returns true in every branch, so callers always see the URL as handled here.
        return true;
    }

    /**
     * The getUserBaseData handler sends this return value back to the page unchanged.
     */
    public String getBaseUser() {
        return "";
    }

    protected void parseWebBridgeData(String url) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch each time; once isLoading is false nothing is inflated,
        // so the progress action disappears.
        menu.clear();
        if (isLoading) {
            getMenuInflater().inflate(R.menu.web_bowser, menu);
            MenuItem item = menu.findItem(R.id.progress);
            // The progress item's action provider is a ProgressAction built on the activity field.
            MenuItemCompat.setActionProvider(item, new ProgressAction(activity));
        }
        return true;
    }

    private int checkDownloadStatus(DownloadManager downloadManager, long downloadId) {
        // Returns the DownloadManager status column for the id, or -1 when the id is 0, no row
        // matches, or the query throws; the finally block closes the cursor even on the early
        // return.
        int ret = -1;
        if (downloadId != 0) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor c = null;
            try {
                c = downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    return status;
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return ret;
    }

    /**
     * Only a path whose extension is apk, in any letter case, is acted on, by passing the file to
     * ApplicationUtils.install; files of other types are not opened.
     */
    private void openFile(String path) {
        String ext = FileUtil.getExtFromUrl(path);
        if ("apk".equals(ext.toLowerCase())) {
            ApplicationUtils.install(activity, new File(path));
        }
    }

    /**
     * Extends the bridge library's client; the navigation and page-start/finish overrides call the
     * superclass as well as doing their own work.
     */
    class WebBrowserClient extends WVJBWebViewClient {

        public WebBrowserClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // handleOverrideUrl runs before super, and true is returned whatever either of them
            // does, so the WebView does not perform this navigation itself.
            handleOverrideUrl(view, url, false);
            LogUtil.i("shouldOverrideUrlLoading url:" + url);
            super.shouldOverrideUrlLoading(view, url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Below Lollipop the request's URL is not read; the activity's current url field is
            // passed to handleOverrideUrl instead.
            super.shouldOverrideUrlLoading(view, request);
            boolean handle = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String fetchResult = request.getUrl().toString();
                handle = handleOverrideUrl(view, fetchResult, request.isRedirect());
            } else {
                handle = handleOverrideUrl(view, WebBrowserActivity.this.url, false);
            }
            return handle;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            LogUtil.d("URL onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // 让webView显示图片
            WebSettings setting = view.getSettings();
            setting.setBlockNetworkImage(false);

            mWebView.callHandler("getWelianH5Data", null, new WVJBWebView.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    if (data != null) {
                        LogUtil.d("callHandler getWelianH5Data:" + data.toString());
                        h5DataStack.put(getDataKey(url), data.toString());
                    }
                }
            });
            // Clearing isLoading and invalidating the menu removes the progress action;
            // initJsStatus then reapplies any title or menu command stored for the current URL.
            isLoading = false;
            invalidateOptionsMenu();
            initJsStatus();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error stops the load, and an exception thrown by stopLoading is caught and
            // dropped.
            try {
                mWebView.stopLoading();
            } catch (Exception e) {
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            // The Marshmallow overload unpacks the request and error objects and forwards them to
            // the older overload, so both paths stop loading the same way.
            onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the request, so a page with a certificate error does not
            // load.
            handler.cancel();
        }

    }

    /**
     * The getNetworkType handler sends this return value to the page.
     */
    protected String getNetWorkType() {
        return "";
    }

    /**
     * Unlike the other key helpers, this one is keyed by the URL passed in rather than by the
     * WebView's current URL.
     */
    protected String getDataKey(String url) {
        return "data:" + url;
    }

    protected String getMenuCmdKey() {
        return "menu cmd:" + (mWebView != null ? mWebView.getUrl() : "");
    }

    protected String getMenuArgsKey() {
        return "menu args:" + (mWebView != null ? mWebView.getUrl() : "");
    }

    protected String getTitleCmdKey() {
        return "title cmd:" + (mWebView != null ? mWebView.getUrl() : "");
    }

    protected String getTitleArgsKey() {
        return "title args:" + (mWebView != null ? mWebView.getUrl() : "");
    }

    /**
     * Title and menu state are checked independently: a stored hide or set title command is
     * replayed first, then a stored hide or show menu command is replayed with its args entry. A
     * page with no stored commands is left as it is.
     */
    private void initJsStatus() {
        if (h5DataStack != null) {
            if (h5DataStack.containsKey(getTitleCmdKey())) {
                if (JSCMD_HIDEWEBVIEWTITLE.equals(h5DataStack.get(getTitleCmdKey()))) {
                    hideWebViewTitle();
                } else if (JSCMD_SETWEBVIEWTITLE.equals(h5DataStack.get(getTitleCmdKey()))) {
                    setWebViewTitle(h5DataStack.get(getTitleArgsKey()));
                }
            }
            if (JSCMD_HIDEOPTIONMENU.equals(h5DataStack.get(getMenuCmdKey()))) {
                hideOptionMenu(h5DataStack.get(getMenuArgsKey()));
            } else if (JSCMD_SHOWOPTIONMENU.equals(h5DataStack.get(getMenuCmdKey()))) {
                showOptionMenu(h5DataStack.get(getMenuArgsKey()));
            }
        }
    }

    class WebDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {

            // Looks up an earlier download of the same URL; only a record whose file path points
            // to an existing file can skip a new download.
            DownloadBean downloadBean = DownloadDAO.get(url);
            if (downloadBean != null && !TextUtils.isEmpty(downloadBean.filePath)) {
                File file = new File(downloadBean.filePath);
                if (file.exists()) {
                    // 本地存在文件，并且大小相等
                    if (downloadBean.status != 2 || downloadBean.contentLength != contentLength) {
                        // 文件内容发生变化，需要重新下载
                    } else {
                        // When the record's status is 2 and its stored length equals
                        // contentLength, the existing file is opened and nothing is downloaded.
                        openFile(downloadBean.filePath);
                        return;
                    }

                    // Otherwise DownloadManager is asked about the recorded id. A pending or
                    // running download ends here without a new request, a successful one opens the
                    // file, and any other status, including -1, falls through to a fresh download.
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    int status = checkDownloadStatus(downloadManager, downloadBean.downloadId);
                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                        case DownloadManager.STATUS_RUNNING:
                            return;// 已发起下载，直接忽视当做成功
                        case DownloadManager.STATUS_SUCCESSFUL:
                            openFile(downloadBean.filePath);
                            return;
                        default:
                            break;
                    }
                }
            }

            // With a network present and a network type other than 3, the user must confirm a
            // dialog showing the formatted content length before the download starts; otherwise it
            // starts at once.
            if (ClientInfo.hasNetwork() && ClientInfo.getInstance().getNetworkType() != 3) {
                showDialog(ConfirmAlertDialog.newInstance(getString(R.string.warning), getString(R.string.not_in_wifi_download, FileUtil.formatFileSize(contentLength)), getString(R.string.continue_), getString(R.string.cancel), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(url, userAgent, contentDisposition, mimetype, contentLength);
                    }
                }, null));
            } else {
                download(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        }

        public void download(String url, String userAgent,
                             String contentDisposition, String mimetype,
                             long contentLength) {
            // The file goes into the app's external Downloads directory under a name derived from
            // the URL, with a notification shown while it runs and after it completes.
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                String fileName = FileUtil.getFileNameFromUrl(url);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setTitle(fileName);
                request.setDescription(fileName);
                request.setMimeType(FileUtil.getMimeType(url));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                long downloadId = downloadManager.enqueue(request);
                // The stored path is rebuilt from the same directory and file name as the
                // request's destination, so a later onDownloadStart can find the file on disk.
                File appDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

                DownloadBean downloadBean = new DownloadBean();
                downloadBean.url = url;
                downloadBean.downloadId = downloadId;
                // Saved with status 1 right after enqueueing; onDownloadStart opens the file
                // directly only for status 2 and otherwise asks DownloadManager.
                downloadBean.status = 1;
                downloadBean.contentLength = contentLength;
                downloadBean.mimetype = mimetype;
                downloadBean.filePath = appDir.getAbsolutePath() + "/" + fileName;
                downloadBean.downloadId = downloadId;
                DownloadDAO.save(downloadBean);
            } catch (Exception e) {
                // If building or enqueueing the request throws, the URL is handed to another app
                // through ACTION_VIEW instead.
                LogUtil.e(TAG, e);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Receives the URL of an image the user long-pressed in the WebView.
     */
    public interface ImageLongClickListener {
        void onImageLongClick(String imgUrl);
    }
}
