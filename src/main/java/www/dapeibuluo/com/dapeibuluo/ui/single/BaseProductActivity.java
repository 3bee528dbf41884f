/*
 * Shows a product's detail screen, opened either by jumpToCurrentPage with a product id and type
 * or by a VIEW intent whose data carries a productid query parameter. initData creates a
 * BaseProductPresenter, which requests the detail and the comment list; the results come back
 * through bindData and bindCommentList. bindData fills the texts, loads the HTML description into
 * the bridge WebView, hands a one-item sale list to the BaseProductPop popup, and starts an
 * endless image banner that a Timer advances through mHandler. The share button opens a Umeng
 * share board. Picking a platform starts a background thread that downloads images and renders an
 * offscreen layout with a QR code into a bitmap. It then writes JPEGs under SHARE_PIC_PATH and
 * sends them to the chosen target.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusToOrder;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductDetailInfoBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemForSale;
import www.dapeibuluo.com.dapeibuluo.presenter.BaseProductPresenter;
import www.dapeibuluo.com.dapeibuluo.presenter.login.BaseProductPopPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.util.ActivityUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.view.imageview.CircleImageView;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.CommentListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;
import www.dapeibuluo.com.dapeibuluo.util.BitMapUtil;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.SystemUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;
import www.dapeibuluo.com.dapeibuluo.util.ZXingUtils;

public class BaseProductActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Package name used two ways: isWeixinAvilible looks for it among installed packages, and the
     * multi-image share uses it with CLASS_PATH as the explicit target component.
     */
    private static String PACKAGE_NAME = "com.tencent.mm";
    private static String CLASS_PATH = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    /**
     * Every share image is written into this absolute folder, and each share thread clears the
     * folder's files before writing new ones.
     */
    private static String SHARE_PIC_PATH = "/sdcard/Dapeibuluo/myShare/";
    /**
     * Appended to the detail URL to form both the shared link and the QR code text; AND_USER_ID
     * and the user id follow it when someone is logged in.
     */
    private static String WX_LOGIG_STR = "?fr=wx";
    private static String KF_ID = "YOUR_KEFU_ID";
    private static String EXTRA_PID = "EXTRA_PID";
    private static String EXTRA_TYPE = "EXTRA_WAY";
    private static String QQ = "qq";
    private static String QQ_ZONE = "qq_zone";
    private static String WX = "wx";
    private static String WX_PYQ = "wx_pyq";
    private static String QQ_LOGO = "qq_logo";
    private static String QQ_ZONE_LOGO = "qq_zone_logo";
    private static String WX_LOGO = "wx_logo";
    private static String WX_PYQ_LOGO = "wx_peq_logo";
    private static String JPG = ".jpg";
    private static String AND_USER_ID = "&userid=";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only reacts when this
     * code comes back.
     */
    private static int PERMISSIONSUCCESS = 123;

    /**
     * Builds the explicit intent for this screen; the extra keys must stay equal to the ones
     * initIntent reads back, and type is expected to be TYPE_SINGLE or TYPE_DAPEI.
     */
    public static void jumpToCurrentPage(Context activity, int pid, int type) {
        Intent intent = new Intent(activity,
                BaseProductActivity.class);
        intent.putExtra(EXTRA_PID, pid);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        pid = intent.getIntExtra(EXTRA_PID, -1);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        return pid != -1;
    }

    /**
     * WebChromeClient that answers every page's location prompt with a grant for that origin; the
     * false third argument means the grant is not remembered for later prompts.
     */
    public class GeoWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Bridge-aware WebViewClient that routes phone links, keeps web links inside the same view,
     * and turns network images back on once a page is done.
     */
    public class ActivityDetailWebViewClient extends WVJBWebViewClient {
        public ActivityDetailWebViewClient(WVJBWebView wvjbWebView) {
            super(wvjbWebView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                ActivityUtils.callPhone(url, null);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url);
            }
            super.shouldOverrideUrlLoading(view, url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Undoes any network-image blocking once the page has finished, so images load after
            // the text is in place.
            view.getSettings().setBlockNetworkImage(false);
        }

        @Subscribe
        public void onEventMainThread(EventBusToOrder eventBus) {
            if (eventBus != null) {
                switch (eventBus.type) {
                    case 0:
                        popPresenter = new BaseProductPopPresenter(BaseProductActivity.this);
                        BaseProductPopAdapter productPopAdapter = new BaseProductPopAdapter(BaseProductActivity.this, list);
                        popPresenter.addToCartThenBuy(productPopAdapter, String.valueOf(pid), true);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    WVJBWebView singleDetail;
    TextView tvYs;
    TextView tvHp;
    TextView tvXh;
    TextView singleTitle;
    TextView priceAfter;
    TextView priceBefore;
    CircleImageView av1;
    CircleImageView av2;
    CircleImageView av3;
    LinearLayout pl1;
    LinearLayout pl2;
    LinearLayout pl3;
    TextView nickname1;
    TextView nickname2;
    TextView nickname3;
    TextView content1;
    TextView content2;
    TextView content3;
    TextView plNumber;
    LinearLayout llComment;
    /**
     * Comments last passed to bindCommentList; at most the first three are shown on screen.
     */
    ArrayList<CommentListResp> commentList;
    ScrollView baseScroll;
    View line1;
    View line2;
    View line3;
    BaseProductPopPresenter popPresenter;

    /**
     * Last product detail passed to bindData; the comment link and both image-sharing paths read
     * resp.info from it.
     */
    ProductDetailResp resp;
    BaseProductPop productPop;
    /**
     * Values for the type extra, passed on to the presenter and to the popup's initData.
     */
    public final static int TYPE_SINGLE = 0;
    public final static int TYPE_DAPEI = 1;
    private ViewPager productBanner;
    private RadioGroup productRadioGroup;
    private List<ImageView> mList;

    /**
     * One-item sale list built from the product detail; it feeds the popup and the EventBusToOrder
     * handler.
     */
    ArrayList<ProductItemForSale> list;
    String title;
    String thumb = "";
    UMWeb web;
    /**
     * Banner image URLs; the adapter and page listener index into it modulo its size.
     */
    ArrayList<String> thumbs;
    String productid = "";
    int pid;
    /**
     * Detail page URL taken from the presenter; it is the base for both the shared web link and
     * the QR code text.
     */
    String url;
    int type;

    ImageView mIconBack;
    ImageView mShareView;
    ImageView mSearchView;
    TextView mTitleView;
    View mToolBarView;
    ImageView mZanImg;
    View mZanView;
    TextView mAddToCartView;
    TextView mBuyNowView;
    View mGuestView;

    BaseProductPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_base);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        initViews();
    }

    /**
     * Looks up the system status_bar_height dimension by name and returns its pixel size; it
     * returns 0 when the resource cannot be found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    /**
     * Binds every view and click listener before initData runs, because the presenter created
     * there may call back into bindData and bindCommentList, which use these fields.
     */
    private void initViews() {
        baseScroll = (ScrollView) findViewById(R.id.base_scroll);
        av1 = (CircleImageView) findViewById(R.id.iv_avatar1);
        av2 = (CircleImageView) findViewById(R.id.iv_avatar2);
        av3 = (CircleImageView) findViewById(R.id.iv_avatar3);
        nickname1 = (TextView) findViewById(R.id.tv_nickname1);
        nickname2 = (TextView) findViewById(R.id.tv_nickname2);
        nickname3 = (TextView) findViewById(R.id.tv_nickname3);
        content1 = (TextView) findViewById(R.id.tv_content1);
        content2 = (TextView) findViewById(R.id.tv_content2);
        content3 = (TextView) findViewById(R.id.tv_content3);
        pl1 = (LinearLayout) findViewById(R.id.pl1);
        pl2 = (LinearLayout) findViewById(R.id.pl2);
        pl3 = (LinearLayout) findViewById(R.id.pl3);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        llComment.setOnClickListener(this);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        plNumber = (TextView) findViewById(R.id.pl_number);
        singleTitle = (TextView) findViewById(R.id.single_title);
        priceAfter = (TextView) findViewById(R.id.price_after);
        priceBefore = (TextView) findViewById(R.id.price_before);
        tvYs = (TextView) findViewById(R.id.tv_ys);
        tvHp = (TextView) findViewById(R.id.tv_hp);
        tvXh = (TextView) findViewById(R.id.tv_xh);
        singleDetail = (WVJBWebView) findViewById(R.id.singl_detail);
        productBanner = (ViewPager) findViewById(R.id.product_banner_view);
        productRadioGroup = (RadioGroup) findViewById(R.id.product_radio_group);
        mList = new ArrayList<ImageView>();
        mShareView = (ImageView) findViewById(R.id.mShareView);
        mShareView.setOnClickListener(this);
        mIconBack = (ImageView) findViewById(R.id.mIconBack);
        mIconBack.setOnClickListener(this);
        mSearchView = (ImageView) findViewById(R.id.mSearchView);
        mSearchView.setOnClickListener(this);
        mTitleView = (TextView) findViewById(R.id.mTitleView);
        mToolBarView = findViewById(R.id.mToolBarView);
        mToolBarView.setOnClickListener(this);
        mZanView = findViewById(R.id.mZanView);
        mZanView.setOnClickListener(this);
        mZanImg = (ImageView) findViewById(R.id.mZanImg);
        mAddToCartView = (TextView) findViewById(R.id.mAddToCartView);
        mAddToCartView.setOnClickListener(this);
        mBuyNowView = (TextView) findViewById(R.id.mBuyNowView);
        mBuyNowView.setOnClickListener(this);
        mGuestView = findViewById(R.id.mGuestView);
        mGuestView.setOnClickListener(this);
        // The popup is created here with no data; bindData fills it later through initData.
        productPop = new BaseProductPop(activity);
        initData();
    }

    private void initData() {
        // A deep link overrides pid: for ACTION_VIEW, the productid query parameter from the
        // intent data is parsed as the id.
        Intent intent = getIntent();//启动intent
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            //获取intent传过来的intent
            Uri uri = intent.getData();
            if (uri != null) {
                //获取参数
                productid = uri.getQueryParameter("productid");
            }
            if (TextUtils.isNotEmpty(productid)) {
                try {
                    // A non-numeric productid, for example "abc", gives -1 here, and the check
                    // below then closes the screen.
                    pid = Integer.valueOf(productid);
                } catch (NumberFormatException e) {
                    pid = -1;
                }
                if (presenter != null) {
                    presenter.setPid(pid);
                }
            }
        }
        // Both 0 and -1 count as having no usable product id, so the screen shows a toast and
        // finishes without creating a presenter.
        if(pid ==0 || pid == -1) {
            ToastUtils.showToast("网络错误");
            finish();
            return;
        }

        // The presenter must exist before getDetailUrl is read, and url must be set before any
        // share runs, since both the link and the QR text start from it.
        presenter = new BaseProductPresenter(BaseProductActivity.this, pid, type);
        presenter.request();
        presenter.commentListRequest();
        url = presenter.getDetailUrl();
        setTitle("商品详情");
    }

    /**
     * A favorite value of 0 tints the like icon with the grey color resource; any other value
     * tints it with the pink-red one.
     */
    public void setFavView(int fav) {
        if (fav == 0) {
            mZanImg.setColorFilter(getResources().getColor(R.color.color_cdcdcd));
        } else {
            mZanImg.setColorFilter(getResources().getColor(R.color.color_ff4b65));
        }
    }

    /**
     * Ignores a response that lacks info. Otherwise it keeps the response and copies title, thumb
     * and thumbs into fields for sharing and the banner, then fills the price, sales, rating and
     * favorite texts.
     */
    public void bindData(ProductDetailResp resp) {
        if (resp == null || resp.info == null) {
            return;
        }
        this.resp = resp;
        thumbs = resp.info.thumbs;
        setFavView(resp.info.favorite);
        title = resp.info.title;
        thumb = resp.info.thumb;
        // The description is rewritten by getNewContent before loading, and it is loaded with a
        // null base URL and a UTF-8 HTML mime type.
        singleDetail.loadDataWithBaseURL(null, getNewContent(resp.info.description), "text/html", "utf-8", null);
        singleTitle.setText(StringUtils.getText(resp.info.title));
        priceAfter.setText("￥" + String.valueOf(resp.info.price));
        priceBefore.setText("￥" + resp.info.marketprice);
        // Adds the strike-through flag to the paint flags already set, so the market price appears
        // crossed out.
        priceBefore.setPaintFlags(priceBefore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvYs.setText(getResources().getString(R.string.yssl) + resp.info.salecount + getResources().getString(R.string.jian));
        //得到一个NumberFormat的实例
        NumberFormat nf = NumberFormat.getInstance();
        //设置保留多少位小数
        nf.setMaximumFractionDigits(2);
        // With no comments the rating is shown as 100%, which avoids formatting 0/0 (a float NaN).
        // Otherwise it is goodcount/count×100 with at most two decimals: 7 good out of 9 gives
        // 77.777…, shown as "77.78%".
        if (resp.commentobj.count == 0) {
            tvHp.setText("100%" + getResources().getString(R.string.hp));
        } else {
            tvHp.setText(nf.format((float) resp.commentobj.goodcount / (float) resp.commentobj.count * 100) + "%" + getResources().getString(R.string.hp));
        }
        tvXh.setText(resp.info.favoritecount + getResources().getString(R.string.rxh));
        plNumber.setText(getResources().getString(R.string.gong) + resp.commentobj.count + getResources().getString(R.string.gong2));
        // Wraps this single product in the ProductItemForSale form the popup expects, which is the
        // same form the combination overload builds once per product.
        ProductItemForSale sale = new ProductItemForSale();
        sale.title = resp.info.title;
        sale.thumb = resp.info.thumb;
        sale.price = Double.valueOf(resp.info.price);
        sale.id = Integer.valueOf(resp.info.id);
        sale.colorlist = resp.info.colorlist;
        sale.sizelist = resp.info.sizelist;

        list = new ArrayList<ProductItemForSale>();
        list.add(sale);
        productPop.initData(list, type);
        productPop.notifyDataSetChanged();
        // The banner is only set up when there are images; without them the adapter, listeners,
        // dots and timer stay untouched.
        if (thumbs != null && !thumbs.isEmpty()) {
            productBanner.setAdapter(pagerAdapter);
            productBanner.addOnPageChangeListener(onPageChangeListener);
            productBanner.setOnTouchListener(onTouchListener);
            initRadioButton(thumbs.size());
            // Cancels any earlier timer first, so only one auto-advance timer ever runs.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Timer threads cannot touch views, so each tick posts message 1 to mHandler instead.
            // The first tick comes 6000 ms after binding and then every 6000 ms, and ticks are
            // skipped while isContinue is false, that is, while a finger is on the banner.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isContinue) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }, 6000, 6000);
        }
    }

    /**
     * Parses the HTML with Jsoup and sets width 100% and height auto on every img tag, so images
     * scale to the WebView's width. If parsing or serializing throws, the original text is
     * returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * Combination variant. It needs both info and productlist, and it turns each product into a
     * sale item, passed with resp.info to the popup. It does not set resp or thumbs, so the
     * banner, the comment link and image sharing depend on the other overload.
     */
    public void bindData(DapeiDetailResp resp) {
        if (resp != null) {
            if (resp.info == null || resp.productlist == null) {
                return;
            }
            setFavView(resp.info.favorite);
            title = resp.info.title;
            thumb = resp.info.thumb;
            ArrayList<ProductItemForSale> list = new ArrayList<ProductItemForSale>();
            for (DapeiProductBean bean : resp.productlist) {
                ProductItemForSale sale = new ProductItemForSale();
                sale.title = bean.title;
                sale.thumb = bean.thumb;
                sale.price = bean.price;
                sale.id = bean.id;
                sale.colorlist = bean.colorlist;
                sale.sizelist = bean.sizelist;
                list.add(sale);
            }
            productPop.initData(list, type, resp.info);
            productPop.notifyDataSetChanged();
        }
    }

    protected void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(StringUtils.getText(title));
        }
    }

    @Override
    public void onClick(View v) {
        // Back and the back key do the same thing: they finish the screen and post
        // EventBusClose(0).
        switch (v.getId()) {
            case R.id.mIconBack:
                finish();
                EventBus.getDefault().post(new EventBusClose(0));
                break;
            case R.id.mSearchView:
                if (MyApplication.getInstance().isLogin()) {
                    SearchPageActivity.jumpToCurrentPage(this);
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(this);
                }
                break;
            case R.id.mShareView:
                // From API 23, storage and location are runtime permissions and are checked first;
                // on older versions they are granted at install, so the share board opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestQx();
                } else {
                    shareMethod(url, thumb, title);
                }
                break;
            case R.id.mZanView:
                presenter.clickZan();
                break;
            case R.id.mAddToCartView:
                // The popup is told which action opened it (0 cart, 1 buy) before the presenter
                // handles the click; buying also requires a login.
                productPop.setCartOrBuy(0);
                presenter.clickCart();
                break;
            case R.id.mBuyNowView:
                if (MyApplication.getInstance().isLogin()) {
                    productPop.setCartOrBuy(1);
                    presenter.clickBuyNow();
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(this);
                }
                break;
            case R.id.mGuestView:
                if (MyApplication.getInstance().isLogin()) {
                    // Opens a customer service chat through RongIM, showing the current user's
                    // name as the nickname; guests are sent to the login chooser instead.
                    CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                    CSCustomServiceInfo csInfo = csBuilder.nickName(MyApplication.getInstance().getCurrentUserName()).build();
                    RongIM.getInstance().startCustomerServiceChat(activity, KF_ID,
                            getResources().getString(R.string.kf_online), csInfo);
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(activity);
                }
                break;
            case R.id.ll_comment:
                // The comment list can only open once a product detail has been bound, because its
                // id comes from resp.info.
                if (resp != null && resp.info != null) {
                    CommentListActivity.jumpToCurrentPage(this, Integer.valueOf(resp.info.id), "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * @desc 获取存储的权限
     */
    public void requestQx() {
        // Checks the permissions in order. On the first one not granted, it requests the whole
        // array and stops, so the share board opens right away only when both are already granted.
        boolean flag = false;
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (int i = 0; i < mPermissionList.length; i++) {
            int result = ContextCompat.checkSelfPermission(this, mPermissionList[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, PERMISSIONSUCCESS);
                flag = true;
                break;
            }
        }
        if (!flag) {
            shareMethod(url, thumb, title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            EventBus.getDefault().post(new EventBusClose(0));
        }
        return false;
    }

    /**
     * Shows the product popup at full width and content height, with no background drawable,
     * anchored just below the toolbar.
     */
    public void showPop(int cartOrBuy) {
        if (productPop != null) {
            productPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            productPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            productPop.setBackgroundDrawable(null);
            productPop.showAsDropDown(mToolBarView);
        }
    }

    /**
     * Builds the UMWeb link from url plus WX_LOGIG_STR, and then opens a share board with four
     * custom buttons keyed QQ, QQ_ZONE, WX and WX_PYQ. The actual sharing happens in
     * shareBoardlistener once a button is picked.
     */
    public void shareMethod(String url, String thumb, String title) {
        UMImage image = new UMImage(BaseProductActivity.this, thumb);
        StringBuffer buffer = new StringBuffer(url);
        buffer.append(WX_LOGIG_STR);
        web = new UMWeb(buffer.toString());
        web.setTitle(title);         //标题
        web.setThumb(image);  //缩略图
        web.setDescription(title);//描述
        new ShareAction(BaseProductActivity.this)
                .addButton(QQ, QQ, QQ_LOGO, null)
                .addButton(QQ_ZONE, QQ_ZONE, QQ_ZONE_LOGO, null)
                .addButton(WX, WX, WX_LOGO, null)
                .addButton(WX_PYQ, WX_PYQ, WX_PYQ_LOGO, null)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    /**
     * Maps the tapped button's keyword to a share path. Each path first checks that the matching
     * client app is installed and shows a toast if it isn't; otherwise a waiting dialog is shown,
     * which onPause hides once another screen comes to the front.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (snsPlatform.mKeyword.equals(QQ)) {
                if (!isQQClientAvailable(BaseProductActivity.this)) {
                    ToastUtils.showToast(getResources().getString(R.string.qq_not_install));
                } else {
                    showWaitingDialog();
                    shareThread(SHARE_MEDIA.QQ);
                }
            } else if (snsPlatform.mKeyword.equals(QQ_ZONE)) {
                if (!isQQClientAvailable(BaseProductActivity.this)) {
                    ToastUtils.showToast(getResources().getString(R.string.qq_not_install));
                } else {
                    showWaitingDialog();
                    shareThread(SHARE_MEDIA.QZONE);
                }
            } else if (snsPlatform.mKeyword.equals(WX)) {
                if (!isWeixinAvilible(BaseProductActivity.this)) {
                    ToastUtils.showToast(getResources().getString(R.string.wx_not_install));
                } else {
                    showWaitingDialog();
                    shareThread(SHARE_MEDIA.WEIXIN);
                }
            } else if (snsPlatform.mKeyword.equals(WX_PYQ)) {
                if (!isWeixinAvilible(BaseProductActivity.this)) {
                    ToastUtils.showToast(getResources().getString(R.string.wx_not_install));
                } else {
                    showWaitingDialog();
                    // On the device model matching this literal, the fourth button uses the
                    // single-image shareThread path. Every other device builds a multi-image share
                    // sent straight to CLASS_PATH.
                    if (SystemUtil.getSystemModel().equals("WAS-AL00")) {
                        shareThread(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        final ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        // Runs off the main thread because getbitmap does blocking network reads
                        // for every banner image.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File files = new File(SHARE_PIC_PATH);
                                try {
                                    Thread.sleep(300);
                                } catch (Exception e) {
                                }
                                deleteFile(files);
                                // shareIndex counts images from 1, so only the first image is
                                // replaced by the rendered poster with title, price and QR code.
                                // With three thumbs the files are 1.jpg (poster), 2.jpg and 3.jpg.
                                for (String thumb : resp.info.thumbs) {
                                    Bitmap bitmap = BaseProductActivity.getbitmap(thumb);
                                    shareIndex = shareIndex + 1;
                                    if (shareIndex == 1) {
                                        DisplayMetrics metric = new DisplayMetrics();
                                        getWindowManager().getDefaultDisplay().getMetrics(metric);
                                        int width = metric.widthPixels;  // 屏幕宽度（像素）
                                        int height = metric.heightPixels;  // 屏幕高度（像素）
                                        View view = BaseProductActivity.this.getLayoutInflater().inflate(R.layout.share_qrcode_view, null);
                                        layoutView(view, width, height);
                                        ImageView sv = (ImageView) view.findViewById(R.id.share_img);
                                        ImageView qc = (ImageView) view.findViewById(R.id.qr_code);
                                        TextView tt = (TextView) view.findViewById(R.id.title);
                                        TextView price = (TextView) view.findViewById(R.id.price);
                                        sv.setImageBitmap(bitmap);
                                        tt.setText(resp.info.title);
                                        price.setText("￥" + resp.info.price);
                                        StringBuffer buffer = new StringBuffer(url);
                                        buffer.append(WX_LOGIG_STR);
                                        if (MyApplication.getInstance().isLogined()) {
                                            buffer.append(AND_USER_ID + MyApplication.getInstance().getCurrentUid());
                                        }
                                        // QR code of 160 by 160 px encoding the share link, plus
                                        // the user id when logged in, so scanning opens the same
                                        // page the link points to.
                                        Bitmap qrCode = ZXingUtils.createQRImage(buffer.toString(), 160, 160);
                                        qc.setImageBitmap(qrCode);
                                        Bitmap viewPic = BitMapUtil.loadBitmapFromView(view);
                                        viewPic = ImagesUtils.compressImage(viewPic);
                                        bitmap = viewPic;
                                    }
                                    BaseProductActivity.this.setPicToView(bitmap, shareIndex + JPG);
                                    File file = new File(SHARE_PIC_PATH + shareIndex + JPG);
                                    imageUris.add(Uri.fromFile(file));
                                }
                                // Explicit SEND_MULTIPLE intent to PACKAGE_NAME/CLASS_PATH
                                // carrying all saved image URIs and the title under the
                                // "Kdescription" extra.
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName(PACKAGE_NAME, CLASS_PATH);
                                intent.setComponent(comp);
                                intent.setAction("android.intent.action.SEND_MULTIPLE");
                                intent.setType("image/*");
                                intent.putExtra("Kdescription", resp.info.title);
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                startActivity(intent);
                                // Resets the counter so the next share again numbers its files
                                // from 1, and shareThread again writes 0.jpg.
                                shareIndex = 0;
                            }
                        }).start();
                    }
                }
            }
        }
    };

    /**
     * Running file number for share images, shared by both share paths; the multi-image path
     * counts it up and resets it to 0 at the end.
     */
    int shareIndex;
    /**
     * Callback for single-image shares. All four methods are empty, so neither success nor failure
     * is reported back to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        hideWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the banner timer and drops all pending messages and callbacks on mHandler, so no
        // queued page advance reaches the banner after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only confirms success with a toast and does not open the share board, so the user taps
        // share again after granting.
        if (requestCode == PERMISSIONSUCCESS && PermissionUtils.verifyPermissions(grantResults)) {
            ToastUtils.showToast("获取权限成功");
        }
    }

    /**
     * 生成带二维码的商品图片并分享到指定平台
     *
     * @param media 分享平台
     */
    public void shareThread(final SHARE_MEDIA media) {
        // Background thread that renders one poster and shares it as a local file through Umeng to
        // the given platform. It reads resp.info, so the product detail must already be bound.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File files = new File(SHARE_PIC_PATH);
                // Waits 300 ms, then clears image files left in the share folder by earlier shares
                // before writing the new one.
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                }
                deleteFile(files);
                ProductDetailInfoBean bean = resp.info;
                Bitmap bitmap = BaseProductActivity.getbitmap(bean.thumb);
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                int height = metric.heightPixels;  // 屏幕高度（像素）
                View view = BaseProductActivity.this.getLayoutInflater().inflate(R.layout.share_qrcode_view, null);
                // An inflated view that is never attached has no size, so it is measured and laid
                // out by hand before loadBitmapFromView draws it.
                layoutView(view, width, height);
                ImageView sv = (ImageView) view.findViewById(R.id.share_img);
                ImageView qc = (ImageView) view.findViewById(R.id.qr_code);
                TextView tt = (TextView) view.findViewById(R.id.title);
                TextView price = (TextView) view.findViewById(R.id.price);
                sv.setImageBitmap(bitmap);
                tt.setText(resp.info.title);
                price.setText("￥" + resp.info.price);
                StringBuffer buffer = new StringBuffer(url);
                buffer.append(WX_LOGIG_STR);
                if (MyApplication.getInstance().isLogined()) {
                    buffer.append(AND_USER_ID + MyApplication.getInstance().getCurrentUid());
                }
                Bitmap qrCode = ZXingUtils.createQRImage(buffer.toString(), 160, 160);
                qc.setImageBitmap(qrCode);
                // Unlike the multi-image path, this poster is saved without passing through
                // compressImage.
                Bitmap viewPic = BitMapUtil.loadBitmapFromView(view);
                bitmap = viewPic;
                // The file name comes from shareIndex, which is 0 here unless a multi-image share
                // is still running, so the poster is normally saved as 0.jpg.
                BaseProductActivity.this.setPicToView(bitmap, shareIndex + JPG);
                File file = new File(SHARE_PIC_PATH + shareIndex + JPG);
                UMImage image = new UMImage(BaseProductActivity.this, file);//本地文件
                new ShareAction(BaseProductActivity.this).withMedia(image)
                        .setPlatform(media)
                        .setCallback(shareListener)
                        .share();
            }
        }).start();
    }

    /**
     * 删除文件，若是目录则递归删除其中的文件
     */
    private void deleteFile(File file) {
        // Recurses through directories but deletes only plain files, so the folders themselves
        // stay in place. A path that does not exist is neither a directory nor an existing file,
        // and nothing happens.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFile(f);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 将Bitmap存储在SD卡里面
     *
     * @param mBitmap
     */
    private void setPicToView(Bitmap mBitmap, String name) {
        String sdStatus = Environment.getExternalStorageState();
        // Writes nothing if the bitmap is null (for example after a failed download) or external
        // storage is not mounted.
        if (mBitmap == null || !sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        File file = new File(SHARE_PIC_PATH);
        // Makes sure the share folder exists before opening the output stream; mkdirs simply
        // returns false when it is already there.
        file.mkdirs();// 创建文件夹
        String fileName = SHARE_PIC_PATH + name;
        try {
            b = new FileOutputStream(fileName);
            // Saves as JPEG at quality 100; the finally block flushes and closes the stream
            // whether or not the compress step succeeded.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (b != null) {
                    b.flush();
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocking HTTP download decoded straight into a Bitmap. It returns null when the URL is
     * malformed, the connection fails, the data cannot be decoded, or memory runs out. The stream
     * is closed and the connection disconnected in every case.
     */
    public static Bitmap getbitmap(String imageUri) {
        Bitmap bitmap = null;
        // 下载网络上的图片
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(imageUri);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Width is forced to exactly the given width, while height may grow up to the given height. On
     * a 1080×1920 screen a layout that needs 1400 px ends up 1080×1400, and the second layout call
     * applies that measured size.
     */
    private void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Scans the installed packages and returns true at the first package name equal to
     * PACKAGE_NAME; it returns false when the list is null or nothing matches.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(PACKAGE_NAME)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isWeixinAvilible, but it compares against the literal package name.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the main thread, where it advances the banner for each timer tick (message 1) by one
     * page past the page last selected.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    index++;
                    productBanner.setCurrentItem(index);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Banner page last selected, either by a timer tick or a swipe; onPageSelected keeps it in
     * step with the pager.
     */
    private int index = 0;
    /**
     * Dot currently marked as selected; setCurrentDot re-enables it when the selection moves.
     */
    private int preIndex = 0;
    /**
     * Written by the touch listener and read by the timer thread, it pauses auto-advance while the
     * banner is being touched.
     */
    private boolean isContinue = true;
    private Timer timer;

    /**
     * 创建底部指示器
     *
     * @param length 指示器的个数
     */
    private void initRadioButton(int length) {
        // Adds one indicator image per banner image, each with 20 px left padding, and keeps the
        // first child disabled, which is the state setCurrentDot uses to mark the current dot.
        for (int i = 0; i < length; i++) {
            final ImageView imageview = new ImageView(this);
            imageview.setImageResource(R.drawable.rg_selector);
            imageview.setPadding(20, 0, 0, 0);
            productRadioGroup.addView(imageview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            productRadioGroup.getChildAt(0).setEnabled(false);
        }
    }

    /**
     * Marks dot i by disabling it, re-enables the previous dot, then records i as the new previous
     * one.
     */
    private void setCurrentDot(int i) {
        if (productRadioGroup.getChildAt(i) != null) {
            productRadioGroup.getChildAt(i).setEnabled(false);
        }
        if (productRadioGroup.getChildAt(preIndex) != null) {
            productRadioGroup.getChildAt(preIndex).setEnabled(true);
            preIndex = i;
        }
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down and move pause the auto-advance, and any other action resumes it. Returning
            // false lets the ViewPager still receive the event and swipe.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isContinue = false;
                    break;
                default:
                    isContinue = true;
                    break;
            }
            return false;
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            index = position;
            int dPosition = index % thumbs.size();
            setCurrentDot(dPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Reports Integer.MAX_VALUE pages so the banner can keep paging forward without end; each
     * position is mapped onto thumbs by modulo.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 5 with 3 images shows thumbs[2]; Glide shows the loading placeholder until
            // the image arrives.
            int newPosition = position % thumbs.size();
            ImageView imageView = new ImageView(BaseProductActivity.this);
            Glide.with(BaseProductActivity.this).
                    load(thumbs.get(newPosition)).
                    placeholder(R.drawable.bg_loading_image).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            // mList tracks the image views currently in the pager; destroyItem removes each one
            // when the pager drops it.
            mList.add(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mList.remove(object);
        }
    };

    /**
     * Fills up to three fixed comment rows. Rows and separators beyond the list size are hidden, a
     * null list changes nothing, and a list longer than three matches none of the branches, so no
     * row is filled.
     */
    public void bindCommentList(ArrayList<CommentListResp> list) {
        if (list == null)
            return;
        commentList = list;
        if (list.size() == 0) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            pl1.setVisibility(View.GONE);
            pl2.setVisibility(View.GONE);
            pl3.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            pl2.setVisibility(View.GONE);
            pl3.setVisibility(View.GONE);
            // Loads the commenter's avatar into the round image, using a light grey color resource
            // as the placeholder.
            ImagesUtils.load(list.get(0).avator, av1, R.color.color_f2f2f2);
            nickname1.setText(StringUtils.getText(list.get(0).nickname));
            content1.setText(StringUtils.getText(list.get(0).content));
        } else if (list.size() == 2) {
            line3.setVisibility(View.GONE);
            pl3.setVisibility(View.GONE);
            ImagesUtils.load(list.get(0).avator, av1, R.color.color_f2f2f2);
            nickname1.setText(StringUtils.getText(list.get(0).nickname));
            content1.setText(StringUtils.getText(list.get(0).content));
            ImagesUtils.load(list.get(1).avator, av2, R.color.color_f2f2f2);
            nickname2.setText(StringUtils.getText(list.get(1).nickname));
            content2.setText(StringUtils.getText(list.get(1).content));

        } else if (list.size() == 3) {
            ImagesUtils.load(list.get(0).avator, av1, R.color.color_f2f2f2);
            nickname1.setText(StringUtils.getText(list.get(0).nickname));
            content1.setText(StringUtils.getText(list.get(0).content));
            ImagesUtils.load(list.get(1).avator, av2, R.color.color_f2f2f2);
            nickname2.setText(StringUtils.getText(list.get(1).nickname));
            content2.setText(StringUtils.getText(list.get(1).content));
            ImagesUtils.load(list.get(2).avator, av3, R.color.color_f2f2f2);
            nickname3.setText(StringUtils.getText(list.get(2).nickname));
            content3.setText(StringUtils.getText(list.get(2).content));
        }
    }

}
