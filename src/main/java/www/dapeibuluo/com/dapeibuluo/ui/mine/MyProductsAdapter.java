/*
 * Product grid adapter with one item type: every item goes through a single MyProductsDelagate
 * built with the context and the type, which that delegate passes on when a product page is
 * opened.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;

public class MyProductsAdapter extends MultiItemTypeAdapter<ProductItemBean> {

    MyProductsDelagate delagate ;
    public MyProductsAdapter(Context context, List<ProductItemBean> datas, int type) {
        super(context, datas);
        delagate = new MyProductsDelagate(context, type);
        addItemViewDelegate(delagate);
    }
}
