/*
 * Fragment base that builds a Toolbar through ToolbarUnit inside initRootView. There, subclasses
 * customise it in initToolbar, may supply a middle view, and provide an options menu through the
 * OptionsMenuCreator defaults. When getAddToolbarFirst is true, the toolbar joins the base root
 * immediately. Otherwise the root is a full-size FrameLayout, and onCreateView appends the toolbar
 * to rootView after super returns. Because a FrameLayout draws later children on top, the toolbar
 * then overlays the top of the content.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import www.dapeibuluo.com.dapeibuluo.selfui.actionbar.ToolbarUnit;

/**
 * 带 Toolbar（layout action_bar，见 ToolbarUnit）的 Fragment。
 * Toolbar 在 createView 之前创建，createView 中即可使用 toolbarUnit。
 * getAddToolbarFirst() 为 true 时 Toolbar 位于内容上方；否则 Toolbar 悬浮覆盖在内容顶部。
 */
public abstract class ToolbarFragment extends BasePager implements ToolbarUnit.OptionsMenuCreator {

    /**
     * Assigned in initRootView, so it is null before that runs. setTitle and the style methods
     * below depend on it.
     */
    protected ToolbarUnit toolbarUnit;
    private Toolbar toolbar;

    @Override
    protected ViewGroup initRootView() {
        ViewGroup root;
        if (getAddToolbarFirst()) {
            // Toolbar-first case: the base root is reused, and the toolbar is added to it further
            // down, before this method returns.
            root = super.initRootView();
        } else {
            // FrameLayout stacks its children, so a toolbar added after the content sits on top of
            // it.
            root = new FrameLayout(activity);
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        toolbarUnit = new ToolbarUnit();
        toolbar = toolbarUnit.initToolBar(activity, root);
        initToolbar(toolbar);
        View midView = getToolBarMidView();
        if (midView != null) {
            toolbarUnit.setMidView(midView);
        }
        // Registers this fragment as the menu creator. The defaults below return no menu resource
        // and handle no items.
        toolbarUnit.setToolbarMenu(this);
        if (getAddToolbarFirst()) {
            root.addView(toolbar);
        }
        return root;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A toolbar that is still unattached, which is the overlay case, is appended last so it is
        // drawn above whatever rootView already holds.
        if (toolbar.getParent() == null) {
            rootView.addView(toolbar);
        }
        return view;
    }

    /**
     * 对 Toolbar 做额外设置
     */
    protected abstract void initToolbar(Toolbar toolbar);

    /**
     * Toolbar 中间的自定义 View，null 表示没有
     */
    protected View getToolBarMidView() {
        return null;
    }

    /**
     * Toolbar 是否排在内容之前（内容上方）；false 时覆盖在内容上
     */
    protected boolean getAddToolbarFirst() {
        return false;
    }

    public void setTitle(String title) {
        toolbarUnit.setTitle(title);
    }

    protected void setTitleSytleToolbar() {
        toolbarUnit.setTitleSytleToolbar();
    }

    protected void setTabSytleToolbar() {
        toolbarUnit.setTabSytleToolbar();
    }

    /**
     * Toolbar 菜单资源，0 表示没有菜单
     */
    @Override
    public int getOptionsMenuResId() {
        return 0;
    }

    @Override
    public void optionsMenuCreated(Menu menu) {
    }

    @Override
    public boolean optionsItemSelected(MenuItem item) {
        return false;
    }
}
