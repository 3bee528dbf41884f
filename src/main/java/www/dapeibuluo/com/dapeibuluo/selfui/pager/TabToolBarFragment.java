/*
 * Builds a page whose tabs sit in the toolbar. createView takes the subclass content view, gets
 * its ViewPager from initViewPager, binds the toolbar's TabLayout to that pager and switches the
 * toolbar to tab style. setupWithViewPager creates the tabs from the pager adapter, so custom tab
 * views can only be set after it. Because createView is final, subclasses supply content through
 * createContentView and initViewPager instead.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.dapeibuluo.com.dapeibuluo.selfui.actionbar.TabViewPageAdapter;

/**
 * 创建含下有Tab带上有Toolbar的Fragment
 */
public abstract class TabToolBarFragment extends ToolbarFragment {

    /**
     * 返回显示的主体内容，不包含ToolBar部分
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);
        ViewPager viewPager = initViewPager(contentView);
        TabLayout tabLayout = toolbarUnit.getTabLayout();
        tabLayout.setupWithViewPager(viewPager);
        PagerAdapter adapter = viewPager.getAdapter();
        // Only a TabViewPageAdapter gets custom views, with tab i taking getTabView(i); other
        // adapters keep the default tab views.
        if (adapter instanceof TabViewPageAdapter) {
            TabViewPageAdapter tabViewPageAdapter = (TabViewPageAdapter) adapter;
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(tabViewPageAdapter.getTabView(i));
            }
        }
        setTabSytleToolbar();
        return contentView;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    /**
     * Must return a non-null pager found in contentView, since createView reads its adapter
     * straight away.
     */
    protected abstract ViewPager initViewPager(View contentView);
}
