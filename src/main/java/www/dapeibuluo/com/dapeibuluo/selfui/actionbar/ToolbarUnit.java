/*
 * Builds a Toolbar from a layout and keeps references to its parts so callers can set the title, a
 * left image, the middle tab or custom area, and an options menu. initToolBar must run first,
 * because it inflates the toolbar and caches the child views that every other method reads. The
 * middle area switches between tab style and title style by showing or hiding one container.
 * setToolbarMenu inflates a menu resource, lets the creator adjust it, uses reflection to make
 * popup icons visible, and sends item clicks back to the creator.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.actionbar;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.SizeUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/**
 * 类描述： 创建ToolBar：描述 Toolbar 的组成：
 * 该图描述了 Toolbar 简洁的结构，理论上，一个Toolbar由以下几部分组成：
 * 导航按钮（navigation button）、应用Logo（application logo）、标题（title）、副标题（subtitle）、
 * 动作菜单（action Menu）、定制视图（Custom view）。
 * <p/>
 * Toolbar 既可像ActionBar那样方便的使用，也可像普通的ViewGroup那样灵活的自由设置布局。
 * <p/>
 */
public final class ToolbarUnit {

    private static final String TAG = "ToolbarUnit";
    private TabLayout tabLayout;
    private LinearLayout midView;
    private TextView customTitleView;
    private View middleLayout;
    private ViewStub midViewStub;
    private ImageView mLeftImg;
    // 顶层
    private Toolbar toolbar;

    /**
     * 初始化ToorBar
     *
     * @param context
     * @param parent
     * @return
     */
    public Toolbar initToolBar(Context context, ViewGroup parent) {
        // With attachToRoot false, the parent only supplies layout params and the caller must add
        // the returned view itself; when called through initToolBar(Context) the parent is null,
        // so the root's layout attributes are not applied.
        toolbar = (Toolbar) LayoutInflater.from(context).inflate(R.layout.action_bar, parent, false);
        // 替换ActionBar的时候，必须覆盖默认标题，否则默认会显示应用名称
        toolbar.setTitle("");
        initToolbarBackground(toolbar);
        middleLayout = toolbar.findViewById(R.id.middle);
        // The TabLayout is looked up inside middleLayout, so setTitleSytleToolbar hides the tabs
        // by hiding that container.
        tabLayout = (TabLayout) middleLayout.findViewById(R.id.tabLayout);
        // MODE_FIXED spreads all tabs across the width at once instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The stub stays unexpanded until setMidView first needs it.
        midViewStub = (ViewStub) toolbar.findViewById(R.id.midView);
        customTitleView = (TextView) toolbar.findViewById(R.id.customTitleView);
        mLeftImg = (ImageView) toolbar.findViewById(R.id.mLeftImg);

        return toolbar;
    }

    public void setLeftImg(int res) {
        // A resource id of 0 hides the image; any other id shows that drawable.
        if (res == 0)
            mLeftImg.setVisibility(View.GONE);
        else {
            mLeftImg.setImageResource(res);
            mLeftImg.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftImgClick(View.OnClickListener listener) {
        // A null listener hides the image rather than clearing the listener, so any listener set
        // earlier stays attached.
        if (listener != null) {
            mLeftImg.setOnClickListener(listener);
        } else {
            mLeftImg.setVisibility(View.GONE);
        }
    }

    public Toolbar initToolBar(Context context) {
        return initToolBar(context, null);
    }

    /**
     * 设置公用的ToolbarBg
     *
     * @param toolbar
     */
    public void initToolbarBackground(Toolbar toolbar) {
        // 如果有特殊的toolbar还需要更换背景色请参照@super方法实现setBackgroundDrawable()
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        customTitleView.setText(StringUtils.getText(title));
    }

	/* ToolbarTab与Toolbar转换 */

    /**
     * 设置成Title样式的ToolBar(不需要Tab)
     */
    public void setTitleSytleToolbar() {
        middleLayout.setVisibility(View.GONE);
    }

    /**
     * 设置成Tab样式的ToolBar(不需要Title)
     */
    public void setTabSytleToolbar() {
        middleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取TabLayout
     *
     * @return
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setMidView(View view) {
        // A ViewStub can be inflated only once, so the inflated view is cached in midView and
        // later calls reuse it; the stub's layout root must be a LinearLayout for this cast.
        if (midView == null)
            midView = (LinearLayout) midViewStub.inflate();
        // Clearing first means each call replaces the previous middle view instead of stacking
        // views.
        midView.removeAllViews();
        midView.addView(view);
    }

    /**
     * 设置弹出菜单图标可见性
     *
     * @param menu
     */
    public void setPopupMenuIconVisible(Menu menu) {
        // Menus that are not a MenuBuilder are left unchanged.
        if (MenuBuilder.class.isInstance(menu)) {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            menuBuilder.setShortcutsVisible(true);
            try {
                // getDeclaredMethod looks only at methods declared on the menu's exact runtime
                // class, so if the lookup or call fails the exception is only logged and icons
                // stay hidden.
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menuBuilder, true);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }

    @Deprecated
    public void setPopupMenuWidth(final int limit) {
        // 通过反射修改Toolbar的mMenuView中mPresenter的宽度限制，来设置Popup的宽度。
        try {
            // Walks Toolbar.mMenuView, then its mPresenter, then sets mWidthLimitSet and
            // mWidthLimit; limit is in dp and is converted to pixels, and any failure along the
            // chain is only logged.
            Field field = toolbar.getClass().getDeclaredField("mMenuView");
            field.setAccessible(true);
            ActionMenuView amv = (ActionMenuView) field.get(toolbar);
            field = amv.getClass().getDeclaredField("mPresenter");
            field.setAccessible(true);
            Object mPresenter = field.get(amv);
            field = mPresenter.getClass().getDeclaredField("mWidthLimitSet");
            field.setAccessible(true);
            field.set(mPresenter, true);
            field = mPresenter.getClass().getDeclaredField("mWidthLimit");
            field.setAccessible(true);
            field.set(mPresenter, SizeUtils.dip2px(limit));
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * 设置ToolbarMenu菜单
     */
    public void setToolbarMenu(final OptionsMenuCreator creator) {
        // A null creator or a resource id of 0 or less leaves the current menu and click listener
        // untouched.
        if (creator != null) {
            final int optionsMenuResId = creator.getOptionsMenuResId();
            if (optionsMenuResId > 0) {
                Menu menu = toolbar.getMenu();
                // inflateMenu adds items to whatever the menu already holds, so clearing first
                // stops repeated calls from duplicating items.
                menu.clear();
                toolbar.inflateMenu(optionsMenuResId);
                // menu is the toolbar's own menu object, so the creator sees the items just
                // inflated.
                creator.optionsMenuCreated(menu);
                setPopupMenuIconVisible(menu);
                // Replaces any previous listener; the creator's return value tells the toolbar
                // whether the click was consumed.
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return creator.optionsItemSelected(item);
                    }
                });
            }
        }
    }

    /**
     * 返回ToorBar
     *
     * @return
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * MenuItem创建回调接口
     */
    public interface OptionsMenuCreator {
        /**
         * 获取菜单资源文件ID
         *
         * @return
         */
        int getOptionsMenuResId();

        /**
         * MenuItem被选择时：true:拦截Toolbar操作 false：不拦截Toolbar操作
         *
         * @param item
         */
        boolean optionsItemSelected(MenuItem item);

        /**
         * 当MenuItem创建完成的时候
         *
         * @param menu
         */
        void optionsMenuCreated(Menu menu);
    }

    public void setMiddleLayoutClick(View.OnClickListener listener) {
        // A null listener is ignored, so a previously set listener is kept.
        if (listener != null) {
            middleLayout.setOnClickListener(listener);
        }
    }
}
