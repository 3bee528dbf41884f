/*
 * Binds income records to rows through one InComeListDelegate that handles every item; unlike the
 * coupon adapter, it passes the delegate no context or flags.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeListResp;

public class InComeListAdapter extends MultiItemTypeAdapter<InComeListResp> {

    InComeListDelegate delegate = new InComeListDelegate();

    public InComeListAdapter(Context context, List<InComeListResp> datas) {
        super(context, datas);
        addItemViewDelegate(delegate);
    }
}
