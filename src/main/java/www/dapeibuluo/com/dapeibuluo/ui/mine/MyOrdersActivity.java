/*
 * Shows the user's orders as six tabbed pages, one MyOrdersFragment per status, with the matching
 * title for each page. ModuleAdapter serves the pre-built fragments and titles to the ViewPager,
 * and the TabLayout is bound to that pager. The type extra passed to jumpToCurrentPage picks the
 * starting page: its position in MyOrdersFragment.TYPES becomes the current item.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.actionbar.TabViewPageAdapter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.ArrayUtil;

/**
 * Description:我的订单
 */
public class MyOrdersActivity extends CommonBaseActivity {
    private CustomTopView mTopView;
    private TabLayout tabLayout;
    private ViewPager mViewPage;
    private ModuleAdapter mAdapter;

    private int type;

    /**
     * Index i here must match titles[i]; getCount uses this array's length while getPageTitle
     * indexes titles, so both arrays must stay the same length.
     */
    private Fragment[] fragments = new Fragment[]{
            MyOrdersFragment.getInstance(0),
            MyOrdersFragment.getInstance(1),
            MyOrdersFragment.getInstance(2),
            MyOrdersFragment.getInstance(3),
            MyOrdersFragment.getInstance(4),
            MyOrdersFragment.getInstance(5)
    };
    private String[] titles = new String[]{" 全部 ", "待付款", "待发货", "待收货", "待评价", "退/换货"};

    public static void jumpToCurrentPage(Context context, int type) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        // The key is a literal repeated in initIntent; a missing extra reads back as 0.
        intent.putExtra("EXTRA_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        type = intent.getIntExtra("EXTRA_TYPE", 0);
        return super.initIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPage = (ViewPager) findViewById(R.id.mViewPage);

        tabLayout.setupWithViewPager(mViewPage);
        // This reads the adapter the pager holds before setAdapter below, so ModuleAdapter is not
        // what gets inspected; the custom tab views are applied only if a TabViewPageAdapter is
        // already in place.
        PagerAdapter pagerAdapter = mViewPage.getAdapter();
        if(pagerAdapter instanceof TabViewPageAdapter){
            TabViewPageAdapter tabViewPageAdapter = (TabViewPageAdapter) pagerAdapter;
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i ++){
                tabLayout.getTabAt(i).setCustomView(tabViewPageAdapter.getTabView(i));
            }
        }
        // Zero for both image arguments, and this listener handles only the left image, which
        // closes the screen.
        CustomTopBean bean = new CustomTopBean("我的订单", 0, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.mLeftImg:
                        finish();
                        break;
                }
            }
        });
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();

        mAdapter = new ModuleAdapter(getSupportFragmentManager());
        mViewPage.setAdapter(mAdapter);
        // ArrayUtil.indexof maps the type to a page position; for example, a type equal to
        // TYPES[2] opens the third page, "待发货". Passing false jumps there without the scroll
        // animation.
        mViewPage.setCurrentItem(ArrayUtil.indexof(MyOrdersFragment.TYPES, type), false);
    }

    public class ModuleAdapter extends FragmentPagerAdapter {

        public ModuleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built instance for a position each time instead of creating a
            // new fragment.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
