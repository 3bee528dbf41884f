/*
 * Compound LinearLayout that inflates the layout from getLayoutId into itself and shows one
 * ProductItemBean as an image, a title and an optional price. Callers store the bean with initData
 * and then call notifyDataSetChanged to render it. A click runs jumpToPage, which subclasses may
 * override; here it opens SingleGridActivity for the bean's category.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGridActivity;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

public class CategoryCustomViewBase extends LinearLayout {
    protected Context context;
    ImageView img;
    TextView tv;
    TextView vcPrice;
    TextView vcSJF;
    protected ProductItemBean bean;

    public CategoryCustomViewBase(Context context) {
        super(context);
        initViews(context);
    }

    public CategoryCustomViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CategoryCustomViewBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. getLayoutId is a virtual call here, so overrides run before
     * subclass fields are initialized.
     */
    protected void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    protected int getLayoutId() {
        return R.layout.view_category_1;
    }

    /**
     * Each id must exist in whatever layout getLayoutId returns; otherwise the field stays null
     * and notifyDataSetChanged fails.
     */
    private void bindViews() {
        img = (ImageView) findViewById(R.id.img);
        tv = (TextView) findViewById(R.id.tv);
        vcPrice=(TextView) findViewById(R.id.vc_price);
        vcSJF=(TextView) findViewById(R.id.vc_sjf);
    }

    /**
     * Only stores the bean; nothing is redrawn until notifyDataSetChanged.
     */
    public void initData(ProductItemBean bean) {
        this.bean = bean;
    }

    /**
     * 刷新视图
     */
    public void notifyDataSetChanged() {
        // A null bean hides the whole tile.
        if (bean == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(VISIBLE);
            tv.setText(StringUtils.getText(bean.title));
            // Resetting to the loading image first keeps the previous bean's picture from showing
            // while Glide fetches the new one.
            img.setImageResource(R.drawable.bg_loading_image);
            // android.text.TextUtils treats null and "" alike, so either one hides both the price
            // and the currency sign.
            if (TextUtils.isEmpty(bean.price)) {
                vcPrice.setVisibility(View.GONE);
                vcSJF.setVisibility(View.GONE);
            } else {
                vcPrice.setVisibility(View.VISIBLE);
                vcSJF.setVisibility(View.VISIBLE);
            }
            vcPrice.setText(StringUtils.getText(bean.price));
            vcSJF.setText("￥");
            // A nonzero local drawable id takes priority over the thumb URL.
            if (bean.thumb_resid != 0) {
                img.setImageResource(bean.thumb_resid);
            } else {
                Glide.with(context).load(bean.thumb).placeholder(R.drawable.bg_loading_image).into(img);
            }
            // A fresh listener replaces the previous one on each refresh.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToPage();
                }
            });
        }
    }

    /**
     * 跳转到分类商品列表页面
     */
    protected void jumpToPage() {
        if (bean != null) {
            ProductReq req = new ProductReq();
            req.categoryid = bean.id;
            req.categoryName = bean.title;
            SingleGridActivity.jumpToCurrentPage(context, req);
        }
    }
}
