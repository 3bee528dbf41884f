/*
 * Category tile that gives CategoryCustomViewBase its layout, view_category_8, centres its content
 * after the base setup, and opens the product page for the bound item when tapped.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.CategoryCustomViewBase;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 今日搭配自定义分类品牌类
 */

public class CategoryCustomView8 extends CategoryCustomViewBase {

    public CategoryCustomView8(Context context) {
        super(context);
    }

    public CategoryCustomView8(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCustomView8(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_category_8;
    }

    @Override
    protected void jumpToPage() {
        LogUtil.d("跳转到搭配详情");
        // bean comes from the base class and must be bound before a tap arrives; this passes 1 as
        // the third argument, while DapeiDetailAdapter opens the same page with 0.
        BaseProductActivity.jumpToCurrentPage(getContext(),bean.id,1);
    }
}
