package www.dapeibuluo.com.dapeibuluo.selfui.actionbar;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * 为 TabLayout 的每个 Tab 提供自定义 View 的 PagerAdapter（见 TabToolBarFragment）
 */
public abstract class TabViewPageAdapter extends PagerAdapter {

    /**
     * 第 position 个 Tab 的自定义 View
     */
    public abstract View getTabView(int position);
}
