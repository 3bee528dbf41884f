/*
 * Lists shipping addresses in a RecyclerView using a single delegate. The delegate gets the
 * context so its edit button can open the detail screen.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;

/**
 * 地址列表Adapter
 */
public class AddressListAdapter extends MultiItemTypeAdapter<AddressBean> {
    //=============================<1>Variables or constants===========================================

    AddressListItemDelagate delagate = new AddressListItemDelagate();

    //===========================<3>Initialize the Views==============================================
    public AddressListAdapter(Context context, List<AddressBean> datas) {
        super(context, datas);
        // Must run before rows are bound, since the delegate ignores edit taps while its context
        // is null.
        delagate.setContext(context);
        // The delegate accepts every item, so all rows use its layout.
        addItemViewDelegate(delagate);
    }

}
