/*
 * Builds the account tab: it shows the logged-in user's avatar and name, order-status badges,
 * account figures and three recharge tiers, and sends taps on to other screens. A TabMinePresenter
 * is built with this fragment in createView, and requests for order counts, account info and tier
 * info are issued from checkLogin, setUserVisibleHint and the refresh event. The public bind
 * methods take those results and update the views. promotionczState is the shared state: the three
 * tier handlers write it and the recharge button reads it to pick the amount to pay. Every view is
 * looked up in initView, so checkLogin, the bind methods and the EventBus handlers all depend on
 * createView having run first.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusLogin;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusRefresh;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AccountInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrdersCountResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.PromitionczResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.presenter.TabMinePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionUtils;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.CollocationManualActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/**
 * The fragment is its own OnClickListener, so every clickable view registered in initView goes
 * through the single onClick switch, keyed by view id.
 */
public class TabMineFragment extends BasePager implements View.OnClickListener {

    /**
     * Each view field is assigned once in initView and is never null-checked afterwards.
     */
    View mNotLoginView;
    ImageView mIconSetting;
    ImageView mCartView;
    View mAvatarLayout;
    ImageView mAvatarView;
    TextView mNameView;
    View mFavView;
    View mTrackView;
    View mOrdersView;
    View mPayingView;
    View mPackageingView;
    View mDeliveryingView;
    View mCommentingView;
    View mReturningView;
    View mVIPView;
    TextView mMyQuan;
    TextView mMyReward;
    TextView mServer;
    TextView tvDfkCount;
    TextView tvDfhCount;
    TextView tvDshCount;
    TextView tvDpjCount;
    TextView tvDtkCount;
    TextView serverPhone;
    TextView menberZqzn;
    TextView menberKnows;
    /**
     * Created in createView before initView runs, because initView reaches presenter methods
     * through checkLogin.
     */
    TabMinePresenter presenter;
    /**
     * Recharge-tier block; only bindPromotionczInfo sets its visibility.
     */
    LinearLayout llCZZS;
    /**
     * Block whose visibility bindAccountInfo sets, alongside the tvLJSY and tvYE texts.
     */
    LinearLayout llAF;
    TextView tvLJSY;
    TextView tvYE;
    Button btCz;
    /**
     * Per-tier views, in left, middle, right order, matching payments of 100, 200 and 500. The Iv
     * marker's visibility is the selection flag, the L view's background and the Tv/TopTv text
     * colors show the highlight, and the F frame takes the tap.
     */
    ImageView leftCzIv;
    ImageView middleCzIv;
    ImageView rightCzIv;
    View leftCzL;
    View middleCzL;
    View rightCzL;
    TextView leftCzTv;
    TextView middleCzTv;
    TextView rightCzTv;
    TextView leftCzTopTv;
    TextView middleCzTopTv;
    TextView rightCzTopTv;
    FrameLayout leftCzF;
    FrameLayout middleCzF;
    FrameLayout rightCzF;

    /**
     * No arguments bundle is set; all data arrives later from MyApplication and the presenter.
     */
    public static TabMineFragment newInstance() {
        return new TabMineFragment();
    }

    /**
     * Request code shared by requestQx and onRequestPermissionsResult. Both sides must use the
     * same value, or the granted result will not open the dialog.
     */
    public static int PERMISSIONSUCCESS = 1;
    /**
     * 0 means no tier is selected, and 1, 2 and 3 mean left, middle and right. Only the three
     * *FChecked methods write it, and only the bt_cz branch reads it.
     */
    int promotionczState = 0;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before initView, since initView calls checkLogin, which uses presenter.
        presenter = new TabMinePresenter(this);
        View view = inflater.inflate(R.layout.fragment_mine, null);
        initView(view);
        return view;
    }

    @Override
    protected void lazyFetchData() {
        // Overrides BasePager's lazy fetch hook. It sends no request here and only rebinds the
        // cached user's avatar and name.
        initDatas();
    }

    private void initView(View view) {
        serverPhone = (TextView) view.findViewById(R.id.server_phone);
        serverPhone.setOnClickListener(this);
        menberZqzn = (TextView) view.findViewById(R.id.menber_zqzn);
        menberZqzn.setOnClickListener(this);
        menberKnows = (TextView) view.findViewById(R.id.menber_knows);
        menberKnows.setOnClickListener(this);
        llCZZS = (LinearLayout) view.findViewById(R.id.ll_czzs);
        llAF = (LinearLayout) view.findViewById(R.id.ll_af);
        tvLJSY = (TextView) view.findViewById(R.id.tv_ljsy);
        tvYE = (TextView) view.findViewById(R.id.tv_ye);
        btCz = (Button) view.findViewById(R.id.bt_cz);
        btCz.setOnClickListener(this);

        leftCzIv = (ImageView) view.findViewById(R.id.left_cz_iv);
        middleCzIv = (ImageView) view.findViewById(R.id.middle_cz_iv);
        rightCzIv = (ImageView) view.findViewById(R.id.right_cz_iv);
        leftCzL = view.findViewById(R.id.left_cz_line);
        middleCzL = view.findViewById(R.id.middle_cz_line);
        rightCzL = view.findViewById(R.id.right_cz_line);
        leftCzTv = (TextView) view.findViewById(R.id.left_cz_tv);
        middleCzTv = (TextView) view.findViewById(R.id.middle_cz_tv);
        rightCzTv = (TextView) view.findViewById(R.id.right_cz_tv);

        leftCzTopTv = (TextView) view.findViewById(R.id.left_cz_top_tv);
        middleCzTopTv = (TextView) view.findViewById(R.id.middle_cz_top_tv);
        rightCzTopTv = (TextView) view.findViewById(R.id.right_cz_top_tv);

        leftCzF = (FrameLayout) view.findViewById(R.id.left_cz_f);
        middleCzF = (FrameLayout) view.findViewById(R.id.middle_cz_f);
        rightCzF = (FrameLayout) view.findViewById(R.id.right_cz_f);
        leftCzF.setOnClickListener(this);
        middleCzF.setOnClickListener(this);
        rightCzF.setOnClickListener(this);
        // Placeholder shown when logged out; checkLogin toggles it, and tapping it opens
        // ChooseLoginActivity.
        mNotLoginView = view.findViewById(R.id.mNotLoginView);
        mNotLoginView.setOnClickListener(this);
        mIconSetting = (ImageView) view.findViewById(R.id.mIconSetting);
        mIconSetting.setOnClickListener(this);
        mCartView = (ImageView) view.findViewById(R.id.mCartView);
        mCartView.setOnClickListener(this);
        mAvatarLayout = view.findViewById(R.id.mAvatarLayout);
        mAvatarLayout.setOnClickListener(this);
        mAvatarView = (ImageView) view.findViewById(R.id.mAvatarView);
        mNameView = (TextView) view.findViewById(R.id.mNameView);
        mFavView = view.findViewById(R.id.mFavView);
        mFavView.setOnClickListener(this);
        mTrackView = view.findViewById(R.id.mTrackView);
        mTrackView.setOnClickListener(this);
        mOrdersView = view.findViewById(R.id.mOrdersView);
        mOrdersView.setOnClickListener(this);
        mPayingView = view.findViewById(R.id.mPayingView);
        mPayingView.setOnClickListener(this);
        mPackageingView = view.findViewById(R.id.mPackageingView);
        mPackageingView.setOnClickListener(this);
        mDeliveryingView = view.findViewById(R.id.mDeliveryingView);
        mDeliveryingView.setOnClickListener(this);
        mCommentingView = view.findViewById(R.id.mCommentingView);
        mCommentingView.setOnClickListener(this);
        mReturningView = view.findViewById(R.id.mReturningView);
        mReturningView.setOnClickListener(this);
        mVIPView = view.findViewById(R.id.mVIPView);
        mVIPView.setOnClickListener(this);
        tvDfkCount = (TextView) view.findViewById(R.id.tvDfkCount);
        tvDfhCount = (TextView) view.findViewById(R.id.tvDfhCount);
        tvDshCount = (TextView) view.findViewById(R.id.tvDshCount);
        tvDpjCount = (TextView) view.findViewById(R.id.tvDpjCount);
        tvDtkCount = (TextView) view.findViewById(R.id.tvDtkCount);
        mMyQuan = (TextView) view.findViewById(R.id.mMyQuan);
        mMyReward = (TextView) view.findViewById(R.id.mMyReward);
        mServer = (TextView) view.findViewById(R.id.mServer);
        mMyQuan.setOnClickListener(this);
        mMyReward.setOnClickListener(this);
        mServer.setOnClickListener(this);

        // Placed after every findViewById, because checkLogin and the bind methods write to these
        // views.
        checkLogin();

        if (MyApplication.getInstance().isLogin()) {
            presenter.getPromotionczInfo();
            presenter.getAccountInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or any other screen re-reads the login
        // state and requests fresh counts and account data.
        checkLogin();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the three @Subscribe handlers
        // receive events for the fragment's whole lifetime, not just while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible while logged in refreshes the account figures and recharge tiers. Order
        // counts are not refreshed on this path.
        if (isVisibleToUser) {
            if (MyApplication.getInstance().isLogin()) {
                presenter.getAccountInfo();
                presenter.getPromotionczInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events reaching a fragment that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 已登录时隐藏未登录视图，并刷新用户信息、订单数量和账户数据；未登录时显示未登录视图
     */
    public void checkLogin() {
        if (MyApplication.getInstance().isLogin()) {
            mNotLoginView.setVisibility(View.GONE);
            bindUserInfo();
            // checkLogin is the only place that requests order counts. Badges therefore update on
            // view creation, on resume, on login events and on a bt_cz tap.
            presenter.getOrdersCount();
            presenter.getAccountInfo();
            presenter.getPromotionczInfo();
        } else {
            mNotLoginView.setVisibility(View.VISIBLE);
        }
    }

    private void initDatas() {
        // Reads only the cached user in MyApplication and makes no network call.
        bindUserInfo();
    }

    private void bindUserInfo() {
        // Gated by isLogined, not the isLogin check used elsewhere. If the user is null, the
        // previous avatar and name stay on screen.
        if (MyApplication.getInstance().isLogined()) {
            User user = MyApplication.getInstance().getAccountUserInfo();
            if (user != null) {
                ImagesUtils.load(user.avatar, mAvatarView, R.color.color_f2f2f2);
                // The name line is the nickname, a space, then the mobile number, each passed
                // through StringUtils.getText first.
                mNameView.setText(StringUtils.getText(user.nickName) + " " + StringUtils.getText(user.mobile));
            }
        }
    }

    public void bindOrdersCounts(OrdersCountResp ordersCountResp) {
        // All five badges are hidden first, so a count from an earlier response cannot stay on
        // screen once the new value is empty or zero. A null response leaves them all hidden.
        tvDfkCount.setVisibility(View.GONE);
        tvDfhCount.setVisibility(View.GONE);
        tvDshCount.setVisibility(View.GONE);
        tvDpjCount.setVisibility(View.GONE);
        tvDtkCount.setVisibility(View.GONE);

        if (ordersCountResp != null) {
            // A badge shows only a non-empty value other than the exact string "0". For example,
            // state0 = "3" shows "3" on tvDfkCount, while state1 = "0" keeps tvDfhCount hidden.
            // state3 and state4 are never read.
            if (!TextUtils.isEmpty(ordersCountResp.state0) && !"0".equals(ordersCountResp.state0)) {
                tvDfkCount.setText(ordersCountResp.state0);
                tvDfkCount.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(ordersCountResp.state1) && !"0".equals(ordersCountResp.state1)) {
                tvDfhCount.setText(ordersCountResp.state1);
                tvDfhCount.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(ordersCountResp.state2) && !"0".equals(ordersCountResp.state2)) {
                tvDshCount.setText(ordersCountResp.state2);
                tvDshCount.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(ordersCountResp.state5) && !"0".equals(ordersCountResp.state5)) {
                tvDpjCount.setText(ordersCountResp.state5);
                tvDpjCount.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(ordersCountResp.state6) && !"0".equals(ordersCountResp.state6)) {
                tvDtkCount.setText(ordersCountResp.state6);
                tvDtkCount.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in initView; a click from any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.bt_cz:
                // Re-checks login before paying, which also sends another round of presenter
                // requests.
                checkLogin();
                // Maps the selected tier to the amount string passed to PayActivity. For example,
                // tapping the middle frame sets state 2, so this opens PayActivity with "200" and
                // 2. State 0 only shows a toast.
                if (promotionczState == 0) {
                    ToastUtils.showToast("请先选择充值额度");
                } else if (promotionczState == 1) {
                    PayActivity.jumpToCurrentPage(getActivity(), "100", 2);
                } else if (promotionczState == 2) {
                    PayActivity.jumpToCurrentPage(getActivity(), "200", 2);
                } else if (promotionczState == 3) {
                    PayActivity.jumpToCurrentPage(getActivity(), "500", 2);
                }
                break;
            case R.id.left_cz_f:
                leftFChecked();
                break;
            case R.id.middle_cz_f:
                middleFChecked();
                break;
            case R.id.right_cz_f:
                rightFChecked();
                break;
            case R.id.menber_knows:
                VipKonwsActivity.jumpToCurrentPage(getContext());
                break;
            case R.id.menber_zqzn:
                VipZqznActivity.jumpToCurrentPage(getContext());
                break;
            case R.id.server_phone:
                // Runtime permissions exist only from Android 6.0 (API 23). Older versions grant
                // CALL_PHONE at install time, so the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                    requestQx();
                } else {
                    showSimpleDialog();
                }
                break;
            case R.id.mServer:
                presenter.rontToken("YOUR_CUSTOMER_SERVICE_ID");
                break;
            case R.id.mNotLoginView:
                // activity is an inherited field from BasePager; several branches use it instead
                // of getActivity().
                ChooseLoginActivity.jumpToCurrentPage(activity);
                break;
            case R.id.mIconSetting:
                AboutUsActivity.jumpToCurrentPage(activity);
                break;
            case R.id.mCartView:
                ((MainActivity) activity).setCurrentFragment(3);
                break;
            case R.id.mAvatarLayout:
                if (MyApplication.getInstance().isLogined()) {
                    PrivateInfoActivity.jumpToCurrentPage(activity);
                } else {
                    MyApplication.getInstance().getAccountUserInfo();
                }
                break;
            case R.id.mFavView:
                // The same activity is reused for the favourites and footprint views, with index 0
                // and index 1.
                MyProductsActivity.jumpToCurrentPage(activity, 0);
                break;
            case R.id.mTrackView:
                //跳转到我的足迹
                MyProductsActivity.jumpToCurrentPage(activity, 1);
                break;
            case R.id.mOrdersView:
                // 我的订单
                MyOrdersActivity.jumpToCurrentPage(activity, 0);
                break;
            case R.id.mPayingView:
                //跳转到待付款
                MyOrdersActivity.jumpToCurrentPage(activity, 1);
                break;
            case R.id.mPackageingView:
                MyOrdersActivity.jumpToCurrentPage(activity, 2);
                break;
            case R.id.mDeliveryingView:
                MyOrdersActivity.jumpToCurrentPage(activity, 3);
                break;
            case R.id.mCommentingView:
                // 待评价
                MyOrdersActivity.jumpToCurrentPage(activity, 4);
                break;
            case R.id.mReturningView:
                //跳转到退换单
                MyOrdersActivity.jumpToCurrentPage(activity, 5);
                break;
            case R.id.mVIPView:
                //跳转到搭配手册
                CollocationManualActivity.jumpToCurrentPage(getActivity());
                break;
            case R.id.mMyQuan:
                //跳转到我的优惠券
                CouponListActivity.jumpToCurrentPage(activity);
                break;
            case R.id.mMyReward:
                //跳转到我的收益页面
                InComeMainActivity.jumpToCurrentPage(activity);
                break;
        }
    }

    /**
     * The dialog opens only when every permission in the list is already granted. If any is
     * missing, the whole list is requested with request code PERMISSIONSUCCESS and the method
     * returns without a dialog. The request is made on this fragment, so the result arrives in
     * onRequestPermissionsResult below, which opens the dialog once the permission is granted.
     */
    public void requestQx() {
        // Set once a request has been made, so the dialog is skipped on this call and comes only
        // from the permission result.
        boolean flag = false;
        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
        for (int i = 0; i < mPermissionList.length; i++) {
            // getActivity() is used for the check, while requestPermissions is called on the
            // fragment itself, so the result comes back to this fragment.
            int permissionState = ContextCompat.checkSelfPermission(getActivity(), mPermissionList[i]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(mPermissionList, PERMISSIONSUCCESS);//申请
                flag = true;
                break;
            }
        }
        if (!flag) {
            showSimpleDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog appears only when the request code matches and
        // PermissionUtils.verifyPermissions accepts the grant results. Otherwise nothing happens,
        // and a denied permission leaves the tap with no visible effect.
        if (requestCode == PERMISSIONSUCCESS && PermissionUtils.verifyPermissions(grantResults)) {
            showSimpleDialog();
        }
    }


    private void showSimpleDialog() {
        // The dialog message and the dialed number both come from R.string.phone_number, so
        // changing that resource changes both together.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.bddh);
        builder.setMessage(R.string.phone_number);
        builder.setPositiveButton(R.string.postive_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // ACTION_CALL dials right away without showing the dialer, which is why CALL_PHONE
                // must be held on API 23 and above.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getActivity().getString(R.string.phone_number)));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.negative_button, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Back or an outside tap also closes the dialog, just as the negative button does.
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Each of the three branches below sets llCZZS visibility in turn; the block is shown when any
     * tier has a value. For example, oneh = "10" with threeh = "" leaves it
     * VISIBLE. The fields are read with isEmpty(), so each one must be non-null when resp is
     * non-null.
     */
    public void bindPromotionczInfo(PromitionczResp resp) {
        if (resp != null) {
            if (!resp.oneh.isEmpty()) {
                // Tier amounts are inserted as received. For example, oneh = "10" gives
                // "充值100得10元". An empty oneh leaves leftCzTv with its previous text.
                leftCzTv.setText("充值100得" + resp.oneh + "元");
                llCZZS.setVisibility(View.VISIBLE);
            } else {
                llCZZS.setVisibility(View.GONE);
            }
            if (!resp.twoh.isEmpty()) {
                middleCzTv.setText("充值200得" + resp.twoh + "元");
                llCZZS.setVisibility(View.VISIBLE);
            } else {
                // Keeps the block visible if the first tier had a value, so that an empty second
                // tier cannot hide it.
                llCZZS.setVisibility(resp.oneh.isEmpty() ? View.GONE : View.VISIBLE);
            }
            if (!resp.threeh.isEmpty()) {
                llCZZS.setVisibility(View.VISIBLE);
                rightCzTv.setText("充值500得" + resp.threeh + "元");
            } else {
                // This last write decides the final state. For example, oneh = "", twoh = "" and
                // threeh = "" gives GONE, while any one non-empty value gives VISIBLE.
                llCZZS.setVisibility(resp.oneh.isEmpty() && resp.twoh.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            llCZZS.setVisibility(View.GONE);
        }
    }


    /**
     * Selecting the left tier hides the other two tiers' markers, so at most one tier looks
     * selected. Tapping an already-selected tier clears its own highlight too. promotionczState is
     * set to 1 when the tier ends up selected, or 0 when cleared, and bt_cz maps 1 to a payment of "100".
     */
    public void leftFChecked() {
        // The marker's visibility is the only record of whether this tier is selected, so tapping
        // again toggles it.
        if (leftCzIv.getVisibility() == View.VISIBLE) {
            leftCzIv.setVisibility(View.GONE);
            leftCzL.setBackgroundResource(R.color.color_666666);
            leftCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTv.setTextColor(getResources().getColor(R.color.color_333333));

            leftCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            leftCzL.setBackgroundResource(R.color.color_ffffff);
            leftCzIv.setVisibility(View.VISIBLE);
            leftCzTv.setTextColor(getResources().getColor(R.color.color_ff4b65));

            middleCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTv.setTextColor(getResources().getColor(R.color.color_333333));

            leftCzTopTv.setTextColor(getResources().getColor(R.color.color_ff4b65));
            middleCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // These lines run on both branches, so the middle and right markers and lines are reset
        // whether the left tier was just selected or just cleared.
        middleCzIv.setVisibility(View.GONE);
        rightCzIv.setVisibility(View.GONE);
        middleCzL.setBackgroundResource(R.color.color_666666);
        rightCzL.setBackgroundResource(R.color.color_666666);
        // Read back from the marker after the toggle, so promotionczState always matches what the
        // user sees.
        promotionczState = leftCzIv.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    /**
     * Middle tier: the same pattern as leftFChecked. promotionczState becomes 2 when selected (0
     * when cleared), which bt_cz maps to "200".
     */
    public void middleFChecked() {
        // Toggle on the middle marker. The deselect branch resets all six texts to color_333333,
        // and the select branch colors only the middle pair with color_ff4b65.
        if (middleCzIv.getVisibility() == View.VISIBLE) {
            middleCzIv.setVisibility(View.GONE);
            middleCzL.setBackgroundResource(R.color.color_666666);
            leftCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTv.setTextColor(getResources().getColor(R.color.color_333333));

            leftCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            middleCzIv.setVisibility(View.VISIBLE);
            middleCzL.setBackgroundResource(R.color.color_ffffff);
            leftCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTv.setTextColor(getResources().getColor(R.color.color_ff4b65));
            rightCzTv.setTextColor(getResources().getColor(R.color.color_333333));

            leftCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTopTv.setTextColor(getResources().getColor(R.color.color_ff4b65));
            rightCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
        }
        leftCzIv.setVisibility(View.GONE);
        rightCzIv.setVisibility(View.GONE);
        leftCzL.setBackgroundResource(R.color.color_666666);
        rightCzL.setBackgroundResource(R.color.color_666666);
        // For example, two taps on the middle frame go from state 2 back to 0, and bt_cz then
        // shows the toast.
        promotionczState = middleCzIv.getVisibility() == View.VISIBLE ? 2 : 0;
    }

    /**
     * Right tier: the same pattern as leftFChecked. promotionczState becomes 3 when selected (0
     * when cleared), which bt_cz maps to "500".
     */
    public void rightFChecked() {
        // Toggle on the right marker, using the same colors and resets as the other two tiers.
        if (rightCzIv.getVisibility() == View.VISIBLE) {
            rightCzIv.setVisibility(View.GONE);
            rightCzL.setBackgroundResource(R.color.color_666666);
            leftCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTv.setTextColor(getResources().getColor(R.color.color_333333));

            leftCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            rightCzIv.setVisibility(View.VISIBLE);
            rightCzL.setBackgroundResource(R.color.color_ffffff);
            leftCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTv.setTextColor(getResources().getColor(R.color.color_ff4b65));

            leftCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            middleCzTopTv.setTextColor(getResources().getColor(R.color.color_333333));
            rightCzTopTv.setTextColor(getResources().getColor(R.color.color_ff4b65));
        }
        leftCzIv.setVisibility(View.GONE);
        middleCzIv.setVisibility(View.GONE);
        leftCzL.setBackgroundResource(R.color.color_666666);
        middleCzL.setBackgroundResource(R.color.color_666666);
        promotionczState = rightCzIv.getVisibility() == View.VISIBLE ? 3 : 0;
    }

    /**
     * As in bindPromotionczInfo, llAF visibility is written twice; the block is shown when income
     * or amount has a value. Both income and amount must be non-null when resp is non-null.
     */
    public void bindAccountInfo(AccountInfoResp resp) {
        if (resp != null) {
            if (!resp.income.isEmpty()) {
                // The value is shown after a ￥ sign with no formatting. For example, income =
                // "12.5" gives "￥12.5". An empty value leaves the earlier text in tvLJSY or tvYE.
                tvLJSY.setText("￥" + resp.income);
                llAF.setVisibility(View.VISIBLE);
            } else {
                llAF.setVisibility(View.GONE);
            }
            if (!resp.amount.isEmpty()) {
                llAF.setVisibility(View.VISIBLE);
                tvYE.setText("￥" + resp.amount);
            } else {
                // For example, income = "5" and amount = "" keeps llAF VISIBLE while tvYE keeps
                // its previous text. Both empty gives GONE.
                llAF.setVisibility(resp.income.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } else {
            llAF.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusLogin eventBusLogin) {
        if (eventBusLogin != null) {
            // Type 0 re-checks login and rebinds the user, and type 1 only re-checks login. Any
            // other type is ignored.
            switch (eventBusLogin.type) {
                case 0:
                    checkLogin();
                    bindUserInfo();
                    break;
                case 1:
                    checkLogin();
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusRefresh eventBusRefresh) {
        if (eventBusRefresh != null) {
            switch (eventBusRefresh.type) {
                // Type 2 refreshes account figures and tiers, then switches MainActivity to index
                // 4, but only when logged in. Any other type is ignored.
                case 2:
                    if (MyApplication.getInstance().isLogin()) {
                        presenter.getAccountInfo();
                        presenter.getPromotionczInfo();
                        ((MainActivity) getActivity()).setCurrentFragment(4);
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusClose eventBusClose) {
        if (eventBusClose != null) {
            switch (eventBusClose.type) {
                // Type 6 switches the host to index 0; the cast requires a MainActivity host. Any
                // other type is ignored.
                case 6:
                    ((MainActivity) getActivity()).setCurrentFragment(0);
                    break;
            }
        }
    }
}
