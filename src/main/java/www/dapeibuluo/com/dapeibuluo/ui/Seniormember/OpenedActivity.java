/*
 * Shows a member page that loads the account avatar, asks OpenedPresenter for data, and routes
 * taps on its rows to other screens. onCreate finds the views first, then sets up the top bar,
 * then binds the avatar, and only then creates the presenter and starts its request. bindData
 * writes an income string into totalProfit. The invitation_open row runs a runtime permission
 * check on API 23 and above before shareMethod builds a web link from URL plus the current uid.
 * shareMethod then opens a four-button share board, and shareBoardlistener maps the tapped
 * button's keyword to a platform and shares the stored web object.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.presenter.OpenedPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.view.XRoundImageView;
import www.dapeibuluo.com.dapeibuluo.ui.mine.PrivateInfoActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.ThhdActivity;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class OpenedActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;
    private LinearLayout llFRSM;
    private OpenedPresenter presenter;
    private LinearLayout invitation_open;
    private XRoundImageView mAvatarView;
    private ImageView headView;
    private LinearLayout recommendView;
    private LinearLayout ll_hyxz;
    private LinearLayout my_team;
    private LinearLayout shop_order;
    private LinearLayout fine_collocation;
    private LinearLayout ll_thhd;
    private LinearLayout mProfit;
    private LinearLayout connect_kf;
    //客服id
    private static final String KF_ID = "KF_ID_PLACEHOLDER";
    //分享
    private static final String URL = "http://m.invite.example/dp/zhuanti/invite/invite.php?userid=";
    private TextView totalProfit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order below matters: initview must fill every view field before initTopView,
        // bindUserInfo and initData use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openedctivity);
        initview();
        initTopView();
        bindUserInfo();
        initData();
    }

    public void initData() {
        // The presenter is created here, before any click can arrive; onClick's connect_kf case
        // relies on it being non-null.
        presenter = new OpenedPresenter(this);
        presenter.doRequest();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, OpenedActivity.class);
        context.startActivity(intent);
    }


    private void initTopView() {
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.vip_hy),
                R.drawable.searchview_icon, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    public void initview() {
        ll_thhd = (LinearLayout) findViewById(R.id.ll_thhd);
        // Every row given this activity as listener lands in onClick, which dispatches on the view
        // id. headView and totalProfit are display-only and get no listener.
        ll_thhd.setOnClickListener(this);
        recommendView = (LinearLayout) findViewById(R.id.recommendView);
        mProfit = (LinearLayout) findViewById(R.id.mProfit);
        shop_order = (LinearLayout) findViewById(R.id.shop_order);
        my_team = (LinearLayout) findViewById(R.id.my_team);
        invitation_open = (LinearLayout) findViewById(R.id.invitation_open);
        connect_kf = (LinearLayout) findViewById(R.id.connect_kf);
        fine_collocation = (LinearLayout) findViewById(R.id.fine_collocation);
        headView = (ImageView) findViewById(R.id.head_view);
        mAvatarView = (XRoundImageView) findViewById(R.id.mAvatarView);
        mTopView = (CustomTopView) findViewById(R.id.opened_top_view);
        totalProfit = (TextView) findViewById(R.id.total_profit);
        llFRSM = (LinearLayout) findViewById(R.id.ll_frsm);
        recommendView.setOnClickListener(this);
        mProfit.setOnClickListener(this);
        shop_order.setOnClickListener(this);
        my_team.setOnClickListener(this);
        invitation_open.setOnClickListener(this);
        connect_kf.setOnClickListener(this);
        fine_collocation.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);
        llFRSM.setOnClickListener(this);

    }

    /**
     * 绑定用户信息数据
     */
    private void bindUserInfo() {
        // Nothing is loaded when the user is not logged in or the account user is null, so both
        // image views keep their layout defaults. When a user is present, the same avatar URL
        // feeds both the round view, which has a colour placeholder, and the header image.
        if (MyApplication.getInstance().isLogined()) {
            User user = MyApplication.getInstance().getAccountUserInfo();
            if (user != null) {
                ImagesUtils.load(user.avatar, mAvatarView, R.color.color_f2f2f2);
                ImagesUtils.load(user.avatar, headView);
            }
        }
    }

    /**
     * 累计收入
     *
     * @param profit
     */
    public void bindData(String profit) {

        // Null or empty input is shown as a blank field rather than the text "null".
        totalProfit.setText(TextUtils.isEmpty(profit) ? "" : profit);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAvatarView:
                PrivateInfoActivity.jumpToCurrentPage(activity);
                break;
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mRightImg:
                SearchPageActivity.jumpToCurrentPage(this);
                break;
            case R.id.invitation_open:
                // From API 23 on, permissions must be granted at runtime, so sharing waits for the
                // check; below that, the share board opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestQx();
                } else {
                    shareMethod();
                }
                break;
            case R.id.recommendView:
                DailyRecommendedActivity.jumpToCurrentPage(this);
                break;
            case R.id.mProfit:
                MyProfitActivity.jumpToCurrentPage(this);
                break;
            case R.id.shop_order:
                ShopOrderActivity.jumpToCurrentPage(this);
                break;
            case R.id.my_team:
                MyTeamActivity.jumpToCurrentPage(this);
                break;
            case R.id.connect_kf:
                // Passes the fixed KF_ID to the presenter; anything that follows is up to the
                // presenter.
                presenter.rontToken(KF_ID);
                break;
            case R.id.fine_collocation:
                FineCollocationActivity.jumpToCurrentPage(this);
                break;
            case R.id.ll_thhd:
                ThhdActivity.jumpToCurrentPage(this);
                break;
            case R.id.ll_frsm:
                FRExplainActivity.jumpToCurrentPage(this);
                break;
        }
    }

    /**
     * This is the request code given to requestPermissions; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private static int PERMISSIONSUCCESS = 123;

    public void requestQx() {
        // flag records whether a permission request was sent, and the share is held back if so.
        // For example, if storage is granted but location is not, the loop breaks at location and
        // asks for both permissions in one request. shareMethod then waits for the callback.
        boolean flag = false;
        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION};
        for (int i = 0; i < mPermissionList.length; i++) {
            int result = ContextCompat.checkSelfPermission(this, mPermissionList[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, PERMISSIONSUCCESS);
                flag = true;
                break;
            }
        }

        if (!flag) {
            shareMethod();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If any permission is denied, nothing is shown and no board opens; tapping
        // invitation_open again runs requestQx once more.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // The toast shows and the share board opens only when every requested permission was
        // granted.
        if (requestCode == PERMISSIONSUCCESS && PermissionUtils.verifyPermissions(grantResults)) {
            ToastUtils.showToast(getResources().getString(R.string.hqqxcg));
            shareMethod();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the share SDK, so shares that return through
        // another app can finish their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * All four callbacks are empty, so success, error and cancel give the user no feedback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Set by shareMethod and read by shareBoardlistener. The board only opens after shareMethod
     * has assigned it, so a tapped button always shares the link built for the current uid.
     */
    UMWeb web;

    public void shareMethod() {
        UMImage image = new UMImage(OpenedActivity.this, R.drawable.share_new_logo);//资源文件
        // The link is rebuilt on every call by appending the current uid to URL; for a uid of 42
        // it is URL followed by "42".
        web = new UMWeb(URL+ MyApplication.getInstance().getCurrentUid());
        web.setTitle(getResources().getString(R.string.viphyktyq));//标题
        web.setThumb(image);  //缩略图
        web.setDescription(getResources().getString(R.string.znzxdjks));//描述
        // Each button uses one of the keyword constants below, and the custom callback replaces
        // the board's default handling, so shareBoardlistener decides what each button does.
        new ShareAction(OpenedActivity.this)
                .addButton(QQ, QQ, QQ_LOGO, null)
                .addButton(QQ_ZONE, QQ_ZONE, QQ_ZONE_LOGO, null)
                .addButton(WX, WX, WX_LOGO, null)
                .addButton(WX_PYQ, WX_PYQ, WX_PYQ_LOGO, null)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    /**
     * These values double as button keywords and drawable names; the strings passed to addButton
     * must match what shareBoardlistener compares against.
     */
    private static String QQ = "qq";
    private static String QQ_ZONE = "qq_zone";
    private static String WX = "wx";
    private static String WX_PYQ = "wx_pyq";
    private static String QQ_LOGO = "qq_logo";
    private static String QQ_ZONE_LOGO = "qq_zone_logo";
    private static String WX_LOGO = "wx_logo";
    private static String WX_PYQ_LOGO = "wx_peq_logo";

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A keyword that matches none of the four branches does nothing.
            if (snsPlatform.mKeyword.equals(QQ)) {
                new ShareAction(OpenedActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
            } else if (snsPlatform.mKeyword.equals(QQ_ZONE)) {
                new ShareAction(OpenedActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
            } else if (snsPlatform.mKeyword.equals(WX)) {
                new ShareAction(OpenedActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
            } else if (snsPlatform.mKeyword.equals(WX_PYQ)) {
                new ShareAction(OpenedActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
            }
        }
    };
}
