/*
 * A compound LinearLayout that inflates view_order_product into itself and shows one
 * CartProductBean's thumbnail, title, color, size, price and quantity. The caller stores the bean
 * with initData and then calls notifyDataSetChanged to render it; a null bean hides the whole
 * view.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.selfui.view.XRoundImageView;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

public class ViewOrderProduct extends LinearLayout {
    private XRoundImageView img;
    private TextView mTitleView;
    private TextView mSizeView;
    private TextView mStyleView;
    private TextView mPriceView;
    private TextView mCountView;
    CartProductBean bean;

    /**
     * Each of the three constructors ends in initView, so the child views are bound whether the
     * view is built in code or inflated from XML.
     */
    public ViewOrderProduct(Context context) {
        super(context);
        initView(context);
    }

    public ViewOrderProduct(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewOrderProduct(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below search this view directly.
        LayoutInflater.from(context).inflate(R.layout.view_order_product, this, true);
        img = (XRoundImageView) findViewById(R.id.img);
        mTitleView = (TextView) findViewById(R.id.mTitleView);
        mStyleView = (TextView) findViewById(R.id.mStyleView);
        mSizeView = (TextView) findViewById(R.id.mSizeView);
        mPriceView = (TextView) findViewById(R.id.mPriceView);
        mCountView = (TextView) findViewById(R.id.mCountView);
    }

    /**
     * Only stores the bean; nothing on screen changes until notifyDataSetChanged is called.
     */
    public void initData(CartProductBean bean){
        this.bean = bean;
    }

    public void notifyDataSetChanged(){
        // With no bean the whole row is GONE, so it takes up no space in its parent.
        if(bean == null){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            // When product is null, the image and title are not touched and keep whatever an
            // earlier bean put there.
            if (bean.product != null){
                ImagesUtils.load(bean.product.thumb, img, R.color.color_f2f2f2);
                mTitleView.setText(StringUtils.getText(bean.product.title));
            }
            mStyleView.setText("款式: " + StringUtils.getText(bean.colorname));
            mSizeView.setText("尺码: " + StringUtils.getText(bean.sizename));
            mPriceView.setText("¥ " + StringUtils.getText(bean.price));
            // num is joined to an empty string to make text, so a quantity of 3 is shown as "数量:
            // 3".
            mCountView.setText("数量: " + StringUtils.getText(""+bean.num));
        }
    }

}
