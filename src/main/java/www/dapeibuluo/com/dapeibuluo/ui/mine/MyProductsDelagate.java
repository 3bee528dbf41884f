/*
 * Binds one product cell with thumbnail, title and price, and opens the product page when the
 * image is tapped. The cart view is always hidden, and isForViewType accepts every item, so all
 * items share this layout.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class MyProductsDelagate implements ItemViewDelegate<ProductItemBean> {

    Context context;
    int type ;
    public MyProductsDelagate(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.view_category_9;
    }

    @Override
    public boolean isForViewType(ProductItemBean item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final ProductItemBean productItemBean, int position) {


        holder.setVisible(R.id.mCartView, false);
        ImagesUtils.load(productItemBean.thumb, (ImageView) holder.getView(R.id.img),R.color.color_f2f2f2);
        holder.setText(R.id.tv, productItemBean.title);
        holder.setText(R.id.mPriceView, productItemBean.price);
        // The price text and the currency-symbol view share the same test, so an empty price hides
        // both and a non-empty one shows both.
        holder.setVisible(R.id.mPriceView, !TextUtils.isEmpty(productItemBean.price));
        holder.setText(R.id.vc_sjf,"\uffe5");
        holder.setVisible(R.id.vc_sjf, !TextUtils.isEmpty(productItemBean.price));


        holder.setOnClickListener(R.id.img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard tests id, while the page is opened with productid and this delegate's
                // type; an item whose id is 0 does nothing when tapped.
                if (productItemBean.id!=0){
                    BaseProductActivity.jumpToCurrentPage(context,Integer.valueOf(productItemBean.productid), type);


                }

            }
        });

    }

}
