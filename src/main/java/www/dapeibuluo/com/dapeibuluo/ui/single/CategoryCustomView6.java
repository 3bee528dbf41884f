/*
 * A category tile that uses the view_category_6 layout and centers its content, leaving everything
 * else to CategoryCustomViewBase.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.CategoryCustomViewBase;

public class CategoryCustomView6 extends CategoryCustomViewBase {

    /**
     * CategoryRightAdapter builds each right-hand tile with this constructor.
     */
    public CategoryCustomView6(Context context) {
        super(context);
    }

    public CategoryCustomView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCustomView6(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs the base setup first, then centers the children.
     */
    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_category_6;
    }

}
