/*
 * Shows the detail page of one bundle: the title split over two lines, a discounted and
 * struck-through price, a two-column grid of its products and a comment list. When way is 1, it
 * also runs a flash-sale countdown. A DaPeiProductPresenter built from the resolved pid issues the
 * detail and comment requests, and the public bind methods fill the views and the BaseProductPop
 * from the responses. Sharing goes from the share icon through a permission check to a Umeng share
 * board. The chosen platform then gets a poster made on a worker thread: the first product image
 * with title, price and a QR code, written as JPEG under SHARE_PIC_PATH. The fields resp, url,
 * thumb, title and the counter i are shared by the bind methods, the click handlers and those
 * worker threads, so a detail response must have been bound before a share is started.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiDetailInfoBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemForSale;
import www.dapeibuluo.com.dapeibuluo.presenter.DaPeiProductPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionUtils;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductPop;
import www.dapeibuluo.com.dapeibuluo.util.BitMapUtil;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.SystemUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;
import www.dapeibuluo.com.dapeibuluo.util.ZXingUtils;

public class DaPeiProductActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions in requestQx and matched again in
     * onRequestPermissionsResult.
     */
    private static int PERMISSIONSUCCESS = 123;
    /**
     * PACKAGE_NAME and CLASS_PATH name the exact component that the multi-image WX_PYQ intent is
     * sent to, so no chooser is shown. The send only works if that package and class are
     * installed.
     */
    private static String PACKAGE_NAME = "com.tencent.mm";
    private static String CLASS_PATH = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    /**
     * Posters and product images are written here as "<i>.jpg". The folder's files are deleted
     * before each multi-image share, so files from earlier shares are not left behind.
     */
    private static String SHARE_PIC_PATH = "/sdcard/Dapeibuluo/myShare/";
    private static String EXTRA_PID = "EXTRA_PID";
    private static String EXTRA_WAY = "EXTRA_WAY";
    /**
     * These four keywords are both the ids and the labels of the custom share-board buttons. The
     * share board listener compares snsPlatform.mKeyword against them to pick a platform.
     */
    private static String QQ = "qq";
    private static String QQ_ZONE = "qq_zone";
    private static String WX = "wx";
    private static String WX_PYQ = "wx_pyq";
    /**
     * Icon names that shareMethod passes to addButton, one per share button.
     */
    private static String QQ_LOGO = "qq_logo";
    private static String QQ_ZONE_LOGO = "qq_zone_logo";
    private static String WX_LOGO = "wx_logo";
    private static String WX_PYQ_LOGO = "wx_peq_logo";
    private static String JPG = ".jpg";
    /**
     * Appended to the QR link only when a user is logged in. For example, url "x" and uid 42 give
     * "x?fr=wx&userid=42".
     */
    private static String AND_USER_ID = "&userid=";
    //    评论列表
    LinearLayout commentLL;
    TextView plNumber;
    RecyclerView plRecycle;
    CommentListAdapter commentListAdapter;

    View mToolBarView;
    View mGuestView;
    View mZanView;
    TextView mBuyNowView;
    //    自定义槽
    RecyclerView dpDetailRecycle;
    DapeiDetailAdapter adapter;
    //    限时抢购的时间
    TextView jsTime;
    //    结束时间的声明
    CountDownTimer timer;
    LinearLayout CXTimeLL;
    //    描述及描述标题
    TextView tvDiscribe;
    ImageView mIconBack, mSearchView, mShareView, mZanImg;
    TextView mTitleView;

    //    定义一个pid
    int pid;
    /**
     * Built in initViews before any request is made, so both bindData overloads can fill it.
     */
    BaseProductPop productPop;
    ArrayList<ProductItemForSale> list;
    DaPeiProductPresenter presenter;
    /**
     * Set by bindViewData. The share listener and shareThread read its info.title and productlist,
     * so sharing depends on it being bound.
     */
    DapeiDetailResp resp;

    TextView titleBig, titleSmall, content, priceAfter, priceBefore;

    //    分享的地址、缩略图、还有title
    String url;
    /**
     * Filled by the bindData overloads. Until a response arrives, thumb stays "" and title stays
     * null.
     */
    String thumb = "";
    String title;

    UMWeb web;
    /**
     * A value of 1 turns on flash-sale mode: the pop label, countdown row and buy-button text
     * change. Any other value, including 0 when the extra is missing, gives normal mode.
     */
    int way = 0;

    //    待获取productid
    String productid = "";

    /**
     * Suffix added to the share link in shareMethod and to the QR-code link in both poster
     * builders.
     */
    private static String WX_LOGIG_STR = "?fr=wx";

    /**
     * Customer-service id passed to RongIM.startCustomerServiceChat when mGuestView is tapped.
     */
    private static String KF_ID = "KEFU_PLACEHOLDER";

    /**
     * @param context
     * @param pid     跳转到自定义页面
     */
    public static void jumpToCurrentPage(Context context, int pid) {
        // Without EXTRA_WAY, initIntent reads way as 0, which is normal mode.
        Intent intent = new Intent(context, DaPeiProductActivity.class);
        intent.putExtra(EXTRA_PID, pid);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param pid     用于限时抢购
     */
    public static void jumpToCurrentPage(Context context, int pid, int way) {
        // Passing way 1 opens the page in flash-sale mode. bindViewData and initViews branch on
        // this value.
        Intent intent = new Intent(context, DaPeiProductActivity.class);
        intent.putExtra(EXTRA_WAY, way);
        intent.putExtra(EXTRA_PID, pid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // A missing extra gives 0, so the result is false only when pid was explicitly passed as
        // -1.
        pid = intent.getIntExtra(EXTRA_PID, 0);
        way = intent.getIntExtra(EXTRA_WAY, 0);
        return pid != -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.activity_product_dapei);
        initViews();
    }

    private void initViews() {
        tvDiscribe = (TextView) findViewById(R.id.tv_discribe);
        jsTime = (TextView) findViewById(R.id.tv_js_time);
        CXTimeLL = (LinearLayout) findViewById(R.id.xsqg_time_ll);
        commentLL = (LinearLayout) findViewById(R.id.ll_comment);
        commentLL.setOnClickListener(this);
        plRecycle = (RecyclerView) findViewById(R.id.pl_recycle);
        dpDetailRecycle = (RecyclerView) findViewById(R.id.dp_detail_recycle);
        titleBig = (TextView) findViewById(R.id.title_big);
        titleSmall = (TextView) findViewById(R.id.title_small);
        content = (TextView) findViewById(R.id.content);
        priceAfter = (TextView) findViewById(R.id.price_after);
        priceBefore = (TextView) findViewById(R.id.price_before);

        plNumber = (TextView) findViewById(R.id.pl_number);
        mIconBack = (ImageView) findViewById(R.id.mIconBack);
        mIconBack.setOnClickListener(this);
        mSearchView = (ImageView) findViewById(R.id.mSearchView);
        mSearchView.setOnClickListener(this);
        mShareView = (ImageView) findViewById(R.id.mShareView);
        mShareView.setOnClickListener(this);
        mTitleView = (TextView) findViewById(R.id.mTitleView);
        mToolBarView = findViewById(R.id.mToolBarView);
        mToolBarView.setOnClickListener(this);

        mZanView = findViewById(R.id.mZanView);
        mZanView.setOnClickListener(this);
        mZanImg = (ImageView) findViewById(R.id.mZanImg);
        mBuyNowView = (TextView) findViewById(R.id.mBuyNowView);
        mBuyNowView.setOnClickListener(this);
        mGuestView = findViewById(R.id.mGuestView);
        mGuestView.setOnClickListener(this);
        // way was already read in initIntent, so the pop's label can be chosen here before any
        // data arrives.
        if (way == 1) {
            productPop = new BaseProductPop(activity, getResources().getString(R.string.xsqg));
        } else {
            productPop = new BaseProductPop(activity, getResources().getString(R.string.dpg));
        }
        initData();
    }

    private void initData() {
//        判断是否是深度链接过来的，是的话先获取productid  pid
        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent with data such as "...?productid=57" replaces pid with 57. If no productid
        // is present and no pid extra was given either, a network-error toast is shown and the
        // activity finishes.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                productid = uri.getQueryParameter("productid");
            }
            if (TextUtils.isNotEmpty(productid)) {
                pid = Integer.valueOf(productid);
            } else if (pid == 0) {
                ToastUtils.showToast(getResources().getString(R.string.net_err));
                finish();
            }
        }

        // The presenter captures pid at construction, so any deep-link override has to happen
        // before this line.
        presenter = new DaPeiProductPresenter(this, pid);
        presenter.request();
        presenter.commentListRequest();
        setTitle(getResources().getString(R.string.product_detail));
    }

    /**
     * Parses e as "yyyy-MM-dd HH:mm:ss" in the default time zone and returns its distance from now
     * in milliseconds. For example, an end of 10:00:00 at a current time of 09:58:30 gives 90000.
     * Past times give a negative value, and a parse failure returns 0.
     */
    public long getDate(String e) {
        long firstMinusSecond = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date firstDate = simpleDateFormat.parse(e);
            Date secondDate = new Date();
            long firstDateMilliSeconds = firstDate.getTime();
            long secondDateMilliSeconds = secondDate.getTime();
            firstMinusSecond = firstDateMilliSeconds - secondDateMilliSeconds;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return firstMinusSecond;
    }

    /**
     * A value of 0 tints the icon grey; every other value tints it red.
     */
    public void setFavView(int fav) {
        if (fav == 0) {
            mZanImg.setColorFilter(getResources().getColor(R.color.color_cdcdcd));
        } else {
            mZanImg.setColorFilter(getResources().getColor(R.color.color_ff4b65));
        }
    }

    /**
     * Wraps the single product into a one-element list for the pop. Price and id are converted
     * with Double.valueOf and Integer.valueOf.
     */
    public void bindData(ProductDetailResp resp) {
        if (resp == null || resp.info == null) return;
        setFavView(resp.info.favorite);
        title = resp.info.title;
        thumb = resp.info.thumb;
        ProductItemForSale sale = new ProductItemForSale();
        sale.title = resp.info.title;
        sale.thumb = resp.info.thumb;
        sale.price = Double.valueOf(resp.info.price);
        sale.id = Integer.valueOf(resp.info.id);
        sale.colorlist = resp.info.colorlist;
        sale.sizelist = resp.info.sizelist;

        // Replaces the field list on each call. bindData(DapeiDetailResp) uses a local list
        // instead.
        list = new ArrayList<>();
        list.add(sale);

        productPop.initData(list, 1);
        productPop.notifyDataSetChanged();
    }

    //   用于限时抢购的详情展示

    public void bindViewData(DapeiDetailResp resp) {
        // Titles longer than 8 characters are split: an 11-character title puts characters 0–7 in
        // titleBig and 8–10 in titleSmall. Shorter titles leave titleSmall untouched.
        if (resp == null) return;
        this.resp = resp;
        ArrayList<DapeiProductBean> productlist = resp.productlist;
        // bean is dereferenced without a check here. bindData(DapeiDetailResp) checks resp.info
        // before delegating.
        DapeiDetailInfoBean bean = resp.info;
        if (bean.title.length() > 8) {
            titleBig.setText(bean.title.substring(0, 8));
            titleSmall.setText(bean.title.substring(8, bean.title.length()));
        } else {
            titleBig.setText(bean.title);
        }
        content.setText(StringUtils.getText(bean.content));
        priceAfter.setText("￥" + (Integer.valueOf(bean.total) - Double.valueOf(bean.discount)));
        // ORs in the strike-through flag, so any other paint flags already set stay in place.
        priceBefore.setPaintFlags(priceBefore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        priceBefore.setText("￥" + Double.valueOf(bean.total));

        // A new adapter is created on every call and replaces whatever the grid showed before.
        adapter = new DapeiDetailAdapter(this, productlist);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        dpDetailRecycle.setItemAnimator(new DefaultItemAnimator());
        dpDetailRecycle.setHasFixedSize(true);
        dpDetailRecycle.setLayoutManager(gridLayoutManager);
        dpDetailRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();

//        限时抢购显示时间
        if (way == 1) {
            CXTimeLL.setVisibility(View.VISIBLE);
            tvDiscribe.setText(getResources().getString(R.string.xsqg) + "：");
            mBuyNowView.setText(getResources().getString(R.string.ljqg));
            // Runs for getDate(endtime) ms with one tick per second. If the end time has passed or
            // fails to parse, the length is at most 0, so the timer goes straight to onFinish and
            // shows the finished text.
            timer = new CountDownTimer(getDate(bean.endtime), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Picks the format by size. Under 60 s it shows seconds only, and up to 3599 s
                    // it shows minutes and seconds. From 3600 s it shows hours, minutes and
                    // seconds: 3725 s becomes 1 h, 2 min, 5 s, since 3725/3600 = 1, 125/60 = 2 and
                    // the remainder is 5.
                    int totalSeconds = (int) (millisUntilFinished / 1000);
                    if (totalSeconds < 60) {
                        jsTime.setText(getResources().getString(R.string.hour_min) + totalSeconds + getResources().getString(R.string.seconds));
                    } else if (totalSeconds >= 60 && totalSeconds < 3600) {
                        jsTime.setText(getResources().getString(R.string.zhour) + totalSeconds / 60 + getResources().getString(R.string.min) + totalSeconds % 60 + getResources().getString(R.string.seconds));
                    } else if (totalSeconds >= 3600) {
                        jsTime.setText(totalSeconds / 3600 + getResources().getString(R.string.hour) + (totalSeconds % 3600 / 60) + getResources().getString(R.string.min) + totalSeconds % 60 + getResources().getString(R.string.seconds));
                    }
                }

                @Override
                public void onFinish() {
                    jsTime.setText(getResources().getString(R.string.finished));
                }
            };
            timer.start();
        }
    }

    public void bindData(DapeiDetailResp resp) {
        // bindViewData and the product loop below both rely on info and productlist being present,
        // so either one missing stops the whole bind.
        if (resp == null || resp.info == null || resp.productlist == null) return;
        bindViewData(resp);
        setFavView(resp.info.favorite);
        title = resp.info.title;
        thumb = resp.info.thumb;
        ArrayList<ProductItemForSale> list = new ArrayList<>();

        // Every bundle product is copied into a ProductItemForSale. The pop then gets the full
        // list plus resp.info, so it can offer any of the bundle's items.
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
        productPop.initData(list, 1, resp.info);
        productPop.notifyDataSetChanged();
    }

    protected void setTitle(String title) {
        // Writes into the custom toolbar title and skips the write while mTitleView is not yet
        // bound.
        if (mTitleView != null) {
            mTitleView.setText(StringUtils.getText(title));
        }
    }

    public void bindCommentList(ArrayList<CommentListResp> list, String total) {
        // An empty total is shown as "*" inside the count text.
        if (TextUtils.isEmpty(total)) {
            total = "*";
        }
        plNumber.setText(getResources().getText(R.string.gong) + total + getResources().getText(R.string.gong2));
        // A new adapter is made on each call, so a repeated bind replaces the list rather than
        // appending to it.
        commentListAdapter = new CommentListAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        plRecycle.setItemAnimator(new DefaultItemAnimator());
        plRecycle.setHasFixedSize(true);
        plRecycle.setLayoutManager(linearLayoutManager);
        plRecycle.setAdapter(commentListAdapter);
        commentListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each view registered in initViews, plus ll_comment,
        // has a case.
        switch (v.getId()) {
            case R.id.mIconBack:
                finish();
                break;
            case R.id.mZanView:
                presenter.clickZan();
                break;
            case R.id.mAddToCartView:
                productPop.setCartOrBuy(0);
                presenter.clickCart();
                break;
            // Buying requires login. setCartOrBuy(1) marks the pop for buying, where 0 marks cart,
            // before the presenter acts. Guests are sent to the login chooser instead.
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
                    // Opens a customer-service chat, using the logged-in user's name as the
                    // nickname.
                    CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                    CSCustomServiceInfo csInfo = csBuilder.nickName(MyApplication.getInstance().getCurrentUserName()).build();
                    RongIM.getInstance().startCustomerServiceChat(activity, KF_ID, getResources().getString(R.string.kf_online), csInfo);
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(activity);
                }
                break;
            case R.id.mSearchView:
                if (MyApplication.getInstance().isLogin()) {
                    SearchPageActivity.jumpToCurrentPage(this, SearchPageActivity.TABDAPEI);
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(this);
                }
                break;
            case R.id.mShareView:
                // The share link comes from the presenter. An empty link stops here with a toast
                // and nothing is shared.
                url = presenter.getDetailUrl();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast(getResources().getString(R.string.cant_empty));
                    return;
                }
                // From Android M on, runtime permissions are checked first. Older versions open
                // the share board directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestQx();
                } else {
                    shareMethod(url, thumb, title);
                }
                break;
            case R.id.ll_comment:
                CommentListActivity.jumpToCurrentPage(this, pid, "1");
                break;
            default:
                break;
        }
    }

    public void requestQx() {
        // flag becomes true as soon as one permission is missing. All permissions are then
        // requested together, and the share board is not opened on this tap.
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
        // Back finishes the activity. false is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    public void showPop(int cartOrBuy) {
        // Sizes the pop to full width and content height, clears its background and anchors it
        // below the toolbar. The cartOrBuy argument is not read here.
        if (productPop != null) {
            productPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            productPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            productPop.setBackgroundDrawable(null);
            productPop.showAsDropDown(mToolBarView);
        }
    }

    /**
     * @param url
     * @param thumb
     * @param title 打开分享版
     */
    public void shareMethod(String url, String thumb, String title) {
        // The link is url plus "?fr=wx". title is used both as title and as description, and thumb
        // becomes the preview image.
        UMImage image = new UMImage(this, thumb);
        StringBuffer buffer = new StringBuffer(url);
        buffer.append(WX_LOGIG_STR);
        web = new UMWeb(buffer.toString());
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(title);//描述

        // Shows four custom buttons. Their clicks are routed to shareBoardlistener rather than to
        // a built-in platform.
        new ShareAction(DaPeiProductActivity.this)
                .addButton(QQ, QQ, QQ_LOGO, null)
                .addButton(QQ_ZONE, QQ_ZONE, QQ_ZONE_LOGO, null)
                .addButton(WX, WX, WX_LOGO, null)
                .addButton(WX_PYQ, WX_PYQ, WX_PYQ_LOGO, null)
                .setShareboardclickCallback(shareBoardlistener)
                .open();

    }

    /**
     * Checks that the matching client is installed before doing any work. QQ, QQ_ZONE and WX share
     * one poster through shareThread. WX_PYQ goes through shareThread only on one device model; on
     * every other model it sends a set of images straight to PACKAGE_NAME/CLASS_PATH.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            //判断是否安装客户端
            if (snsPlatform.mKeyword.equals(QQ)) {
                // When the client is missing, only a toast is shown and the waiting dialog never
                // opens.
                boolean result = isQQClientAvailable(DaPeiProductActivity.this);
                if (!result) {
                    ToastUtils.showToast(getResources().getString(R.string.qq_not_install));
                } else {
                    showWaitingDialog();
                    shareThread(SHARE_MEDIA.QQ);
                }
            } else if (snsPlatform.mKeyword.equals(QQ_ZONE)) {
                boolean result = isQQClientAvailable(DaPeiProductActivity.this);
                if (!result) {
                    ToastUtils.showToast(getResources().getString(R.string.qq_not_install));
                } else {
                    showWaitingDialog();
                    shareThread(SHARE_MEDIA.QZONE);
                }
            } else if (snsPlatform.mKeyword.equals(WX)) {
                boolean result = isWeixinAvilible(DaPeiProductActivity.this);
                if (!result) {
                    ToastUtils.showToast(getResources().getString(R.string.wx_not_install));
                } else {
                    showWaitingDialog();
                    shareThread(SHARE_MEDIA.WEIXIN);
                }
            } else if (snsPlatform.mKeyword.equals(WX_PYQ)) {
                boolean result = isWeixinAvilible(DaPeiProductActivity.this);
                if (!result) {
                    ToastUtils.showToast(getResources().getString(R.string.wx_not_install));
                } else {
                    showWaitingDialog();
                    // Compares the device model string exactly. Only that model takes the SDK
                    // path.
                    boolean is = SystemUtil.getSystemModel().equals("WAS-AL00");
                    if (is) {
                        shareThread(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName(PACKAGE_NAME, CLASS_PATH);
                        intent.setComponent(comp);
                        // A multi-image send with any image type. The bundle title rides along in
                        // the "Kdescription" extra.
                        intent.setAction("android.intent.action.SEND_MULTIPLE");
                        intent.setType("image/*");
                        intent.putExtra("Kdescription", resp.info.title);
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        // Loading bitmaps, writing files and encoding the QR code run on a worker
                        // thread. The intent is started from that thread once every file URI has
                        // been collected.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File files = new File(SHARE_PIC_PATH);
                                try {
                                    Thread.sleep(300);
                                } catch (Exception ex) {

                                }
                                // Removes the previous share's files so the numbering below starts
                                // fresh.
                                deleteFile(files);


                                // i is the shared field, which starts at 0, so files are named
                                // 1.jpg, 2.jpg and so on. Only the first one (i == 1) is replaced
                                // by the poster. For example, 3 products give a poster as 1.jpg
                                // and plain product images as 2.jpg and 3.jpg.
                                for (DapeiProductBean bean : resp.productlist) {
                                    Bitmap bitmap = getbitmap(bean.thumb);
                                    i++;
                                    if (i == 1) {
                                        DisplayMetrics metric = new DisplayMetrics();
                                        getWindowManager().getDefaultDisplay().getMetrics(metric);
                                        int width = metric.widthPixels;
                                        int height = metric.heightPixels;
                                        View view = getLayoutInflater().inflate(R.layout.share_qrcode_view, null);
                                        layoutView(view, width, height);
                                        ImageView sv = (ImageView) view.findViewById(R.id.share_img);
                                        ImageView qc = (ImageView) view.findViewById(R.id.qr_code);
                                        TextView tt = (TextView) view.findViewById(R.id.title);
                                        TextView price = (TextView) view.findViewById(R.id.price);
                                        sv.setImageBitmap(bitmap);
                                        tt.setText(resp.info.title);
                                        // The poster always shows the first product's price, not a
                                        // bundle total.
                                        price.setText("￥" + resp.productlist.get(0).price);
                                        StringBuffer buffer = new StringBuffer(url);
                                        buffer.append(WX_LOGIG_STR);

                                        if (MyApplication.getInstance().isLogined()) {
                                            buffer.append(AND_USER_ID + MyApplication.getInstance().getCurrentUid());
                                        }
                                        // The QR code encodes the same link as the share board,
                                        // plus the user id when logged in. It is 160×160 here.
                                        Bitmap qrCode = ZXingUtils.createQRImage(buffer.toString(), 160, 160);
                                        qc.setImageBitmap(qrCode);
                                        bitmap = BitMapUtil.loadBitmapFromView(view);
                                        // Only the poster is compressed; the plain product images
                                        // are saved as loaded.
                                        bitmap = ImagesUtils.compressImage(bitmap);
                                    }
                                    setPicToView(bitmap, i + JPG);
                                    // The URI is added whether or not setPicToView actually wrote
                                    // the file.
                                    File file = new File(SHARE_PIC_PATH + i + JPG);
                                    Uri fileUri = Uri.fromFile(file);
                                    imageUris.add(fileUri);
                                }
                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                startActivity(intent);
                                // Resets the shared counter so the next multi-image share numbers
                                // its files from 1 again.
                                i = 0;
                            }
                        }).start();
                    }
                }
            }
        }
    };

    /**
     * All four callbacks are empty, so share results are not acted on here.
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

    /**
     * Recurses into directories, deleting only files and keeping the directory tree itself. A path
     * that does not exist is left alone.
     */
    private void deleteFile(File file) {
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
     * Writes only when external storage is mounted and a bitmap is given. Otherwise nothing is
     * saved, yet callers still build a URI for the expected file. JPEG quality 100 keeps the
     * poster text sharp.
     */
    private void setPicToView(Bitmap mBitmap, String name) {
        if (mBitmap != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = SHARE_PIC_PATH;
            File file = new File(path);
            // Creates the folder chain when it is missing. If the path still cannot be opened,
            // FileNotFoundException is caught and printed.
            file.mkdirs();
            String fileName = path + name;
            FileOutputStream b = null;
            try {
                b = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run in finally, so the stream is released even after a failed
                // write.
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Delegates to BaseProductActivity.getbitmap. In this file it is called only from the worker
     * threads.
     */
    public static Bitmap getbitmap(String imageUri) {
        // 显示网络上的图片
        return BaseProductActivity.getbitmap(imageUri);
    }

    /**
     * 判断 用户是否安装QQ客户端
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for an exact name match. It returns true on the first hit,
        // and false when the list is null or nothing matches.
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
     * 判断 用户是否安微信客户端
     */
    public static boolean isWeixinAvilible(Context context) {
        // Same scan as isQQClientAvailable, for the package that PACKAGE_NAME also names.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counter shared by both poster builders. shareThread does not change it, so it writes
     * "<i>.jpg" with the current value, which is 0 after a finished multi-image run.
     */
    int i = 0;

    /**
     * @param media 多线程制作分享图
     */
    public void shareThread(final SHARE_MEDIA media) {
        // Builds one poster from the first product: image, bundle title, price and a 180×180 QR
        // code. It saves the poster under SHARE_PIC_PATH and shares that file as a UMImage to
        // media, with shareListener as callback. It assumes resp holds at least one product.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File files = new File(" ");
                try {
                    Thread.sleep(300);
                } catch (Exception ex) {

                }
                deleteFile(files);
                DapeiProductBean bean = resp.productlist.get(0);
                Bitmap bitmap = getbitmap(bean.thumb);
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;
                int height = metric.heightPixels;
                View view = getLayoutInflater().inflate(R.layout.share_qrcode_view, null);
                layoutView(view, width, height);
                ImageView sv = (ImageView) view.findViewById(R.id.share_img);
                ImageView qc = (ImageView) view.findViewById(R.id.qr_code);
                TextView tt = (TextView) view.findViewById(R.id.title);
                TextView price = (TextView) view.findViewById(R.id.price);
                sv.setImageBitmap(bitmap);
                tt.setText(resp.info.title);
                price.setText("￥" + resp.productlist.get(0).price);

                // Same link rule as the multi-image path: url, then "?fr=wx", then "&userid=<uid>"
                // for a logged-in user.
                StringBuffer buffer = new StringBuffer(url);
                buffer.append(WX_LOGIG_STR);

                if (MyApplication.getInstance().isLogined()) {
                    buffer.append(AND_USER_ID + MyApplication.getInstance().getCurrentUid());
                }

                Bitmap qrCode = ZXingUtils.createQRImage(buffer.toString(), 180, 180);
                qc.setImageBitmap(qrCode);
                bitmap = BitMapUtil.loadBitmapFromView(view);
                // Unlike the multi-image poster, this bitmap is saved without compression.
                setPicToView(bitmap, i + JPG);
                File file = new File(SHARE_PIC_PATH + i + JPG);
                UMImage image = new UMImage(DaPeiProductActivity.this, file);
                new ShareAction(DaPeiProductActivity.this).withMedia(image)
                        .setPlatform(media)
                        .setCallback(shareListener)
                        .share();
            }
        }).start();
    }

    private void layoutView(View v, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        // Width is fixed to the screen width and height may grow up to the screen height. The
        // second layout call then sizes the view to its measured content, so a view that was never
        // attached can still be drawn to a bitmap.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        /** 当然，测量出之后，才能调用layout()方法 */
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a toast is shown on grant. The user has to tap share again to open the board.
        if (requestCode == PERMISSIONSUCCESS && PermissionUtils.verifyPermissions(grantResults)) {
            ToastUtils.showToast("获取权限成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown's ticks once the page is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the waiting dialog opened by the share listener whenever the page pauses, for
        // example when a share target app comes to the front.
        hideWaitingDialog();
    }
}
