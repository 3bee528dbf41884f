/*
 * Category tile that reuses the base view's layout and rendering, but when clicked it posts a
 * main-tab event instead of opening the category product list.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusMainTab;

public class CategoryCustomView1 extends CategoryCustomViewBase {

    public CategoryCustomView1(Context context) {
        super(context);
    }

    public CategoryCustomView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCustomView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Called from the base constructor before this class's fields exist, so it must return a
        // constant.
        return R.layout.view_category_1;
    }

    /**
     * 通知主页切换标签页
     */
    @Override
    protected void jumpToPage() {
        EventBus.getDefault().post(new EventBusMainTab(1));
    }
}
