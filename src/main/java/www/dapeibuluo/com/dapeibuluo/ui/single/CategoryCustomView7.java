/*
 * A category tile with the view_category_7 layout and centered content. Its jumpToPage override
 * opens BaseProductActivity for the bound bean's id and logs the jump first.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.CategoryCustomViewBase;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class CategoryCustomView7 extends CategoryCustomViewBase {

    public CategoryCustomView7(Context context) {
        super(context);
    }

    public CategoryCustomView7(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCustomView7(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_category_7;
    }

    /**
     * bean is the item held by the base class; it must be set before this runs, or reading bean.id
     * throws.
     */
    @Override
    protected void jumpToPage() {
        LogUtil.d("跳转到商品详情");
        BaseProductActivity.jumpToCurrentPage(getContext(), bean.id, 0);
    }
}
