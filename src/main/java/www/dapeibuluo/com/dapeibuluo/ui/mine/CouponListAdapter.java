/*
 * Adapts coupon responses to rows through a single CouponListDelegate, which holds the context and
 * the selection flag that the rows read.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;

public class CouponListAdapter extends MultiItemTypeAdapter<CouponListResp> {

    CouponListDelegate delegate = new CouponListDelegate();
    private boolean selectAble;

    /**
     * Forwards the flag to the delegate; call this after construction, since the constructor
     * passes the default false.
     */
    public void setSelectAble(boolean selectAble) {
        this.selectAble = selectAble;
        delegate.setSelectAble(selectAble);
    }

    public CouponListAdapter(Context context, List<CouponListResp> datas) {
        super(context, datas);
        delegate.setContext(context);
        delegate.setSelectAble(selectAble);
        addItemViewDelegate(delegate);
    }
}
