/*
 * Runs first-launch onboarding: a four-page ViewPager over a row of four dots, with a separate
 * highlight dot that slides under them, ending in an enter button that opens MainActivity. On
 * later launches checkIsFirst, called at the start of initData, reads a flag in the "sign"
 * preferences, opens MainActivity and finishes. The slide step mDistance is measured once from the
 * first two dots after layout, and every page-scroll callback then uses it to place the highlight.
 * onDestroy frees the static advertisement bitmap and clears the page list.
 */
package www.dapeibuluo.com.dapeibuluo.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.util.SimpleTimer;

public class SplashActivity extends CommonBaseActivity implements View.OnClickListener {
    private ViewPager guidePager;
    public static final String AD = "ad";
    public static final String JUMP_FROM_MAIN = "jumpFromMain";
    /**
     * Static, so it outlives this activity. onDestroy recycles it and sets it back to null.
     */
    public static Bitmap advertisementBitmap = null;

    private ImageButton ivEnter;
    private SimpleTimer timer;
    private List<View> list;
    private GuidePagerAdapter adapter;
    private LinearLayout mIn_ll;
    private ImageView mOne_dot, mTwo_dot, mThree_dot, mFour_dot, mLight_dots;
    /**
     * Pixel gap between the left edges of two neighbouring dots. It is 0 until the first layout
     * pass, so the highlight stays at left margin 0 until then.
     */
    int mDistance;

    private ImageView iv_ad;
    private TextView tv_jump;
    private boolean readAd = false;

    public static void jumpToCurrentPage(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and higher the status bar is made translucent. The flag is OR-ed in so the
        // window's existing flags are kept.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }
        setContentView(R.layout.guide_page_layout);
        initView();
        initData();
        // Adds the dots here in onCreate, so the first layout pass already finds children 0 and 1
        // in mIn_ll.
        addDots();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        guidePager = (ViewPager) findViewById(R.id.guide_pager);
        mIn_ll = (LinearLayout) findViewById(R.id.in_ll);
        mLight_dots = (ImageView) findViewById(R.id.iv_light_dots);
        mLight_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // For example, a 20px dot plus the 40px right margin set in addDots gives a gap of
                // 60px.
                mDistance = mIn_ll.getChildAt(1).getLeft() - mIn_ll.getChildAt(0).getLeft();
                // Removing the listener after the first call means the gap is measured only once.
                mLight_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With mDistance at 60, position 1 and offset 0.5, the margin is 90px, halfway
                // between the second and third dots.
                float leftMargin = mDistance * (position + positionOffset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                mLight_dots.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps the highlight onto the selected page's dot, dropping any fractional
                // offset.
                float leftMargin = mDistance * position;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLight_dots.getLayoutParams();
                params.leftMargin = (int) leftMargin;
                mLight_dots.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void initData() {
        try {
            // On a later launch this starts MainActivity and calls finish. finish does not return
            // from this method, so the pages below are still built before the activity closes.
            checkIsFirst();
            list = new ArrayList<View>();
            View viewF = LayoutInflater.from(this).inflate(R.layout.guide_page_f_layout, null);
            View viewS = LayoutInflater.from(this).inflate(R.layout.guide_page_s_layout, null);
            View viewT = LayoutInflater.from(this).inflate(R.layout.guide_page_t_layout, null);
            View viewFo = LayoutInflater.from(this).inflate(R.layout.guide_page_fo_layout, null);
            list.add(viewF);
            list.add(viewS);
            list.add(viewT);
            list.add(viewFo);

            // The enter button exists only on the fourth page.
            ivEnter = (ImageButton) viewFo.findViewById(R.id.iv_enter);
            ivEnter.setOnClickListener(this);
            adapter = new GuidePagerAdapter(list);
            guidePager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Waits 200ms on the main thread's Handler, then opens MainActivity and closes this screen.
     */
    protected void initializeData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.jumpToCurrentPage(activity);
                finish();
            }
        }, 200);
    }



    private void createForceUpdateDialog(final String applicationInfoDetailUrl, String name) {

    }



    /**
     * All four dots use the same drawable; the separate mLight_dots image is the highlight that
     * moves over them. The single layoutParams object is shared, so every dot gets the same 40px
     * right margin.
     */
    private void addDots() {
        mOne_dot = new ImageView(this);
        mOne_dot.setImageResource(R.drawable.checked_point);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 40, 0);
        mIn_ll.addView(mOne_dot, layoutParams);

        mTwo_dot = new ImageView(this);
        mTwo_dot.setImageResource(R.drawable.checked_point);
        mIn_ll.addView(mTwo_dot, layoutParams);

        mThree_dot = new ImageView(this);
        mThree_dot.setImageResource(R.drawable.checked_point);
        mIn_ll.addView(mThree_dot, layoutParams);

        mFour_dot = new ImageView(this);
        mFour_dot.setImageResource(R.drawable.checked_point);
        mIn_ll.addView(mFour_dot, layoutParams);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_enter:
                // Finishing after the jump removes the guide from the back stack.
                MainActivity.jumpToCurrentPage(activity);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixels, and nulling the static field stops it from
        // outliving this activity.
        if (advertisementBitmap != null) {
            advertisementBitmap.recycle();
            advertisementBitmap = null;
        }
        if (timer != null) {
            timer.stop();
        }
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void checkIsFirst() {
        //  判断是否是第一次开机
        SharedPreferences setting = getSharedPreferences("sign", 0);
        // Defaults to true when the key is absent, such as on first install or after app data is
        // cleared.
        Boolean user_first = setting.getBoolean("FIRST", true);
        // commit writes at once, so the flag is stored before the guide is shown even once.
        if (user_first) {
            //第一次
            setting.edit().putBoolean("FIRST", false).commit();
        } else {
            //不是第一次启动软件
            MainActivity.jumpToCurrentPage(activity);
            finish();
        }
    }
}
