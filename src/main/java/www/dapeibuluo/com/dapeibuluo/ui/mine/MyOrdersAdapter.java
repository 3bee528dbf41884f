package www.dapeibuluo.com.dapeibuluo.ui.mine;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;

/**
 * Renders OrderListBean rows through a single delegate, MyOrdersDelagate, which is given the
 * activity as its context before being registered as the adapter's only item view type.
 */
public class MyOrdersAdapter extends MultiItemTypeAdapter<OrderListBean> {

    MyOrdersDelagate delagate = new MyOrdersDelagate();

    public MyOrdersAdapter(CommonBaseActivity activity, List<OrderListBean> datas) {
        super(activity, datas);
        delagate.setContext(activity);
        addItemViewDelegate(delagate);
    }
}
