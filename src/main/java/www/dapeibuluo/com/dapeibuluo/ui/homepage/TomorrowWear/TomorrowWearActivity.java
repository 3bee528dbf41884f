/*
 * Shows two pages of outfit suggestions, one for tomorrow and one for the day after, in a
 * ViewPager with a sliding dot indicator. onCreate registers with EventBus, finds the views and
 * builds both pages. On API 23+ it checks storage and location permissions, then resolves a city
 * name and asks the presenter for data. bindData fills both pages from a response. Share taps go
 * through requestQx, which may hold the response in pendingShareResp until
 * onRequestPermissionsResult resumes the share. shareMethod stores the share content in web, and
 * shareBoardlistener reads it once a platform is picked. City changes arrive as EventBus events
 * and start a fresh request.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusValue;
import www.dapeibuluo.com.dapeibuluo.beans.resp.TomorrowWearBaseResp;
import www.dapeibuluo.com.dapeibuluo.presenter.TomorrowWearPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionUtils;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.LocationUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class TomorrowWearActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Permission request codes. They differ so onRequestPermissionsResult can tell the startup
     * request apart from one raised by a share tap.
     */
    private static int PERMISSIONSUCCESS = 123;
    private static int SHARE_PERMISSION = 124;
    /**
     * Response held while a share permission request is outstanding. It is cleared in
     * onRequestPermissionsResult before the share resumes, so a later result with no pending share
     * is ignored.
     */
    private TomorrowWearBaseResp pendingShareResp;
    /**
     * Day chosen for the held share, 1 or 2. It is only read while pendingShareResp is set.
     */
    private int pendingShareDay;
    private TextView cityNameView;
    /**
     * Assigned only in getcity. Like taps and city events call it, so they rely on getcity having
     * already run.
     */
    private TomorrowWearPresenter presenter;

    /**
     * The two page roots in order: index 0 is tomorrow (day1), index 1 is the day after (day2).
     */
    private List<View> list;
    private TWPagerAdapter adapter;
    private ViewPager twPager;
    private String city = "";

    /**
     * Page roots inflated in initData. bindData looks up every child widget inside these.
     */
    private View view1;
    private View view2;

    private TextView tvWeather1; //天气文字
    private TextView tvWeather2; //天气文字
    private ImageView ivWeather1; //天气图标
    private ImageView ivWeather2; //天气图标
    private ImageView ivShare1; //分享
    private ImageView ivShare2; //分享
    private ImageView ivDetail1; //详情
    private ImageView ivDetail2; //详情
    private ImageView ivItaly1; //赞
    private ImageView ivItaly2; //赞
    private ImageView showView1;
    private ImageView showView2;


    private LinearLayout mIn_ll;
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    //点与点之间的距离
    private int mDistance;
    //亮点
    private ImageView mLight_dots;
    /**
     * Label that follows the pager position: 明天 for page 0, 后天 for page 1.
     */
    private TextView mDayView;
    private ImageView mBackView;
    private LinearLayout mCityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomorrow_wear);
        // Paired with the unregister in onDestroy so city events stop once the screen is gone.
        EventBus.getDefault().register(this);
        // Order matters. initView attaches the layout listener and initData installs the adapter.
        // addDots then adds the two dots, so by the first layout pass mIn_ll has the two children
        // that onGlobalLayout reads with getChildAt(1).
        initView();
        initData();
        addDots();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, TomorrowWearActivity.class);
        context.startActivity(intent);
    }

    public void initView() {
        cityNameView = (TextView) findViewById(R.id.city_name_view);

        mBackView = (ImageView) findViewById(R.id.mBackView);
        mBackView.setOnClickListener(this);
        mCityView = (LinearLayout) findViewById(R.id.mCityView);
        mCityView.setOnClickListener(this);
        mDayView = (TextView) findViewById(R.id.mDayView);

        twPager = (ViewPager) findViewById(R.id.tomorrow_pager);
        mIn_ll = (LinearLayout) findViewById(R.id.in_ll);
        mLight_dots = (ImageView) findViewById(R.id.iv_light_dots);
        /**
         * 获取控件属性
         */
        ViewTreeObserver vto = mLight_dots.getViewTreeObserver();

        //添加监听器
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on the first global layout and then removes itself, so the spacing is measured
            // once. Example: with a 20 px dot and the 40 px right margin from addDots, the dots
            // sit at left 0 and 60, giving mDistance 60.
            @Override
            public void onGlobalLayout() {
                //mDistance是两个点之间的距离
                mDistance = (mIn_ll.getChildAt(1).getLeft()) -
                        (mIn_ll.getChildAt(0).getLeft());

                //用完之后移除监听器
                mLight_dots.getViewTreeObserver().
                        removeGlobalOnLayoutListener(this);
            }
        });
        /**
         * ViewPager的滑动监听器
         */
        twPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //父布局中的leftMargin发生变化
                float leftMargin = mDistance * (position + positionOffset);
                //拿到值之后改变它的布局参数
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        mLight_dots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                //重新设置它的布局参数就能改变它的位置
                mLight_dots.setLayoutParams(params);
                // position is the leftmost page on screen. Dragging back from page 1 toward page 0
                // therefore reports 0 and switches the label to 明天 before the swipe settles.
                if (position == 0) {
                    mDayView.setText("明天");
                } else if (position == 1) {
                    mDayView.setText("后天");
                }
            }

            @Override
            public void onPageSelected(int position) {
                // On selection the dot snaps to an exact multiple of mDistance, with no fractional
                // offset.
                float leftMargin = mDistance * position;
                //拿到值之后改变它的布局参数
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        mLight_dots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                //重新设置它的布局参数就能改变它的位置
                mLight_dots.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Calls getCNBylocation up to three times. An empty result shows a toast and falls back to 北京;
     * otherwise the trimmed name is both requested and shown.
     */
    public void getcity() {
        presenter = new TomorrowWearPresenter(this);
        if (TextUtils.isEmpty(LocationUtils.getCNBylocation(getApplicationContext()))) {
            ToastUtils.showToast("定位当前城市失败，默认北京");
            presenter.doRequest("北京");
            cityNameView.setText("北京");
        } else {
            presenter.doRequest(LocationUtils.getCNBylocation(getApplicationContext()).trim());
            cityNameView.setText(LocationUtils.getCNBylocation(getApplicationContext()).trim());
        }
    }

    /**
     * Stops at the first permission not granted and then requests the whole list at once. When
     * everything is already granted it goes straight to getcity.
     */
    public void showContacts() {
        String[] mPermissionList = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        int i;
        boolean needApply = false;
        for (i = 0; i < mPermissionList.length; i++) {
            int permissionState = ContextCompat.
                    checkSelfPermission(this, mPermissionList[i]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                needApply = true;
                break;
            }
        }

        if (needApply) {
            //用于申请权限
            ActivityCompat.requestPermissions(this, mPermissionList, PERMISSIONSUCCESS);
        } else {
            getcity();
        }
    }

    /**
     * Uses its own request code, so a grant that follows a share tap resumes the share.
     * day must be 1 or 2; any other value does nothing when permissions are already held.
     */
    public void requestQx(TomorrowWearBaseResp resp, int day) {
        String[] mPermissionList = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        int i;
        boolean needApply = false;
        for (i = 0; i < mPermissionList.length; i++) {
            int permissionState = ContextCompat.
                    checkSelfPermission(this, mPermissionList[i]);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                needApply = true;
                break;
            }
        }

        // Missing permission: the response and day are stored so the grant callback can repeat
        // this call with them.
        if (needApply) {
            //用于申请权限
            pendingShareResp = resp;
            pendingShareDay = day;
            ActivityCompat.requestPermissions(this, mPermissionList, SHARE_PERMISSION);
        } else {
            // Permissions held: the share link is URL_DAPEI followed by the day's id. Example: id
            // "57" gives URL_DAPEI + "57", and shareMethod then appends ?fr=wx.
            if (day == 1) {
                shareMethod(URL_DAPEI + resp.day1.dpinfo.id, resp.day1.dpinfo.thumb, resp.day1.dpinfo.title, resp.day1.dpinfo.content);
            } else if (day == 2) {
                shareMethod(URL_DAPEI + resp.day2.dpinfo.id, resp.day2.dpinfo.thumb, resp.day2.dpinfo.title, resp.day2.dpinfo.content);
            }
        }
    }

    public void initData() {
        // Below API 23 permissions are granted at install, so the city lookup runs at once without
        // a runtime request.
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();
        } else {
            getcity();
        }

        list = new ArrayList<View>();
        // Each page is inflated separately from the same layout, so the two pages have independent
        // widgets with matching ids.
        view1 = View.inflate(this, R.layout.tomorrow_pager_layout, null);
        view2 = View.inflate(this, R.layout.tomorrow_pager_layout, null);

        list.add(view1);
        list.add(view2);

        adapter = new TWPagerAdapter(list);
        twPager.setAdapter(adapter);
    }

    /**
     * 添加点
     */
    private void addDots() {
        // Both dots use checked_point and share one LayoutParams with a 40 px right margin. That
        // margin is part of the spacing measured into mDistance, and mLight_dots slides over these
        // dots.
        mOne_dot = new ImageView(this);
        mOne_dot.setImageResource(R.drawable.checked_point);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 40, 0);
        mIn_ll.addView(mOne_dot, layoutParams);
        mTwo_dot = new ImageView(this);
        mTwo_dot.setImageResource(R.drawable.checked_point);
        mIn_ll.addView(mTwo_dot, layoutParams);
    }

    /**
     * A null response is ignored. Otherwise widgets are looked up again on every call, and each
     * listener captures this resp, so taps act on the response from the latest bind. day1 fills
     * view1 and day2 fills view2.
     */
    public void bindData(final TomorrowWearBaseResp resp) {
        if (resp != null) {
            tvWeather1 = (TextView) view1.findViewById(R.id.tv_weather);
            tvWeather2 = (TextView) view2.findViewById(R.id.tv_weather);
            ivWeather1 = (ImageView) view1.findViewById(R.id.iv_weather);
            ivWeather2 = (ImageView) view2.findViewById(R.id.iv_weather);
            ivShare1 = (ImageView) view1.findViewById(R.id.iv_share);
            ivShare2 = (ImageView) view2.findViewById(R.id.iv_share);
            ivDetail1 = (ImageView) view1.findViewById(R.id.iv_detail);
            ivDetail2 = (ImageView) view2.findViewById(R.id.iv_detail);
            ivItaly1 = (ImageView) view1.findViewById(R.id.iv_italy);
            ivItaly2 = (ImageView) view2.findViewById(R.id.iv_italy);
            showView1 = (ImageView) view1.findViewById(R.id.show_view);
            showView2 = (ImageView) view2.findViewById(R.id.show_view);

            ImagesUtils.load(resp.day1.dpinfo.thumb, showView1, R.color.color_f2f2f2);
            ImagesUtils.load(resp.day2.dpinfo.thumb, showView2, R.color.color_f2f2f2);

            ivDetail1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is a string parsed with Integer.valueOf. A non-numeric id throws
                    // NumberFormatException on tap.
                    DaPeiProductActivity.
                            jumpToCurrentPage(TomorrowWearActivity.this,
                                    Integer.valueOf(resp.day1.dpinfo.id));
                }
            });
            ivDetail2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DaPeiProductActivity.
                            jumpToCurrentPage(TomorrowWearActivity.this,
                                    Integer.valueOf(resp.day2.dpinfo.id));
                }
            });

            ivItaly1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like taps pass a zero-based index (0 for day1, 1 for day2), while share taps
                    // pass day 1 or 2.
                    presenter.clickZan(resp, 0);
                }
            });

            ivItaly2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.clickZan(resp, 1);
                }
            });

            ivShare1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On API 23+ the share goes through the permission check; older versions share
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestQx(resp, 1);
                    } else {
                        shareMethod(URL_DAPEI + resp.day1.dpinfo.id, resp.day1.dpinfo.thumb, resp.day1.dpinfo.title, resp.day1.dpinfo.content);
                    }
                }
            });

            ivShare2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestQx(resp, 2);
                    } else {
                        shareMethod(URL_DAPEI + resp.day2.dpinfo.id, resp.day2.dpinfo.thumb, resp.day2.dpinfo.title, resp.day2.dpinfo.content);
                    }
                }
            });

            tvWeather1.setText(resp.day1.wether);
            tvWeather2.setText(resp.day2.wether);

            // favorite is a string flag: "0" shows the black icon, "1" the red one.
            setItaly1(resp.day1.dpinfo.favorite);
            setItaly2(resp.day2.dpinfo.favorite);
        }
    }

    //红黑意大利 0:黑 1:红
    public void setItaly1(String state) {
        // Any value other than "0" or "1", including null, leaves the current icon unchanged.
        if (state != null && state.equals("0")) {
            ivItaly1.setImageResource(R.drawable.italy_black_pic);
        } else if (state != null && state.equals("1")) {
            ivItaly1.setImageResource(R.drawable.italy_red_pic);
        }
    }

    //红黑意大利 0:黑 1:红
    public void setItaly2(String state) {
        if (state != null && state.equals("0")) {
            ivItaly2.setImageResource(R.drawable.italy_black_pic);
        } else if (state != null && state.equals("1")) {
            ivItaly2.setImageResource(R.drawable.italy_red_pic);
        }
    }

    /**
     * Base of the outfit detail link; the outfit id is appended to it.
     */
    public static final String URL_DAPEI = "http://www.outfit-share.example/dp/home/outfitdetail/";

    /**
     * Builds the share card and opens a board with four custom buttons. Example: url ".../57"
     * becomes ".../57?fr=wx" with the given thumb, title and description.
     */
    public void shareMethod(String url, String thumb, String title, String context) {
        UMImage image = new UMImage(this, thumb);
        StringBuffer sbuffer = new StringBuffer(url);
        sbuffer.append("?fr=wx");

        // The card is kept in the web field because the board callback, not this method, starts
        // the actual share. Opening another board replaces it.
        web = new UMWeb(sbuffer.toString());
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(context);
        //打开分享面板，按钮的关键字由shareBoardlistener处理
        new ShareAction(this)
                .addButton("qq", "qq", "qq_logo", null)
                .addButton("qq_zone", "qq_zone", "qq_zone_logo", null)
                .addButton("wx", "wx", "wx_logo", null)
                .addButton("wx_pyq", "wx_pyq", "wx_peq_logo", null)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    /**
     * Share content written by shareMethod and read by shareBoardlistener.
     */
    UMWeb web;
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The keyword is the first argument given to addButton in shareMethod. qq, qq_zone, wx
            // and wx_pyq map to QQ, QZONE, WEIXIN and WEIXIN_CIRCLE; any other keyword does
            // nothing.
            if (snsPlatform.mKeyword.equals("qq")) {
                new ShareAction(TomorrowWearActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
            } else if (snsPlatform.mKeyword.equals("qq_zone")) {
                new ShareAction(TomorrowWearActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
            } else if (snsPlatform.mKeyword.equals("wx")) {
                new ShareAction(TomorrowWearActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
            } else if (snsPlatform.mKeyword.equals("wx_pyq")) {
                new ShareAction(TomorrowWearActivity.this)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
            }
        }
    };

    /**
     * Every callback is empty, so success, failure and cancel of a share leave the screen
     * unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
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
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The startup request shows the toast and calls getcity whatever the grant results are.
        // getcity then falls back to 北京 when no location name is available.
        if (requestCode == PERMISSIONSUCCESS) {
            ToastUtils.showToast("获取权限成功");
            getcity();
        } else if (requestCode == SHARE_PERMISSION && pendingShareResp != null) {
            TomorrowWearBaseResp resp = pendingShareResp;
            pendingShareResp = null;
            if (PermissionUtils.verifyPermissions(grantResults)) {
                requestQx(resp, pendingShareDay);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen. The city row opens CityListActivity, whose chosen city
        // comes back through onEventMainThread.
        switch (v.getId()) {
            case R.id.mBackView:
                finish();
                break;
            case R.id.mCityView:
                CityListActivity.jumpToCurrentPage(this);
                break;
            default:
                break;
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread. The event's value is
     * used as the city name for both the request and the label.
     */
    @Subscribe
    public void onEventMainThread(EventBusValue value) {
        if (value != null) {
            presenter.doRequest(value.value);
            cityNameView.setText(value.value);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in onCreate, so no events reach a destroyed
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
