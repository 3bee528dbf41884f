/*
 * Supplies only the layout and the tap target; the rest of the tile is handled by
 * CategoryCustomViewBase. getLayoutId names the layout to inflate, and jumpToPage opens the
 * product page for the bound bean's id.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.CategoryCustomViewBase;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;

/**
 * Recommended product tile of the cart and search blocks (view_category_10). A tap opens the
 * product page.
 */
public class CategoryCustomView10 extends CategoryCustomViewBase {

    public CategoryCustomView10(Context context) {
        super(context);
    }

    public CategoryCustomView10(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCustomView10(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_category_10;
    }

    @Override
    protected void jumpToPage() {
        // bean is the tile's data, set through the base class. Its id selects the product to open.
        BaseProductActivity.jumpToCurrentPage(getContext(), bean.id, 0);
    }
}
