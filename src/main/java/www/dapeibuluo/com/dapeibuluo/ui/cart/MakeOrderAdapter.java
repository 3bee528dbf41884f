/*
 * Shows the order rows through a multi-type adapter that registers one delegate, and that delegate
 * draws every row; the delegate gets the display type and a back-reference to this adapter.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;

public class MakeOrderAdapter extends MultiItemTypeAdapter<CartProductBean> {
    MakeOrderDelagate delagate;

    public MakeOrderAdapter(Context context, List<CartProductBean> datas, int type) {
        super(context, datas);
        delagate = new MakeOrderDelagate(context, type);
        delagate.setAdapter(this);
        addItemViewDelegate(delagate);
    }
}
