/*
 * Loads the user's order list for a given state one page at a time. The first page goes to
 * ShopOrderActivity.bindData and later pages go to addData. The shared req carries the paging
 * offset: request resets it to 0, and each handled reply moves it 20 past the offset that was
 * sent, so loadMore picks up after the last reply. setReq must run first, since every path writes
 * into req.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShopOrderReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ShopOrderResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.ShopOrderActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 我的订单
 */
public class ShopOrderPresenter extends BasePresenter {

    public ShopOrderPresenter(CommonBaseActivity activity) {
        super(activity);
    }
    private ShopOrderReq req;
    public void request(String state) {
        req.start=0;
        doRequest(state);
    }

    public void setReq(ShopOrderReq req){
        this.req=req;
    }

    public void loadMore(String state) {
        doRequest(state);
    }

    public void doRequest(String state){
        req.state=state;
        ((ShopOrderActivity)activity).setRefreshing(true);
        activity.showWaitingDialog();
        netModel.shopOrder(req, new DataManagerUICallBack<BaseRespData<ShopOrderResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<ShopOrderResp> data, BaseBean sentReq) {
                // Nothing is bound and the offset stays put unless data, data.data and orderlist
                // are all present.
                if (data!=null && data.data!=null && data.data.orderlist!=null){
                    // The choice follows the offset of the request that was sent: a reply for
                    // offset 0 replaces the list, and any other offset appends to it.
                    if ( ((ShopOrderReq)sentReq).start==0){
                        ((ShopOrderActivity) activity).bindData(data.data.orderlist);
                    } else {
                        ((ShopOrderActivity)activity).addData(data.data.orderlist);
                    }
                    ((ShopOrderActivity)activity).setHasNext((TextUtils.isEmpty(data.data.total)?0:Integer.valueOf(data.data.total))>((ShopOrderActivity)activity).getTotalCount());
                    // The line above keeps hasNext true while the numeric total exceeds the
                    // activity's getTotalCount, and an empty total counts as 0. The next offset
                    // counts from the sent request, so a reply for start 40 sets start to 60.
                    req.start = ((ShopOrderReq)sentReq).start+20;    // 每次分页20条
                    return super.onUIHandleBiz(what, result, arg2, data,req);
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                // Turns off the refresh indicator and the waiting dialog that doRequest turned on,
                // after the base handling has run.
                super.onUIHandle();
                ((ShopOrderActivity)activity).setRefreshing(false);
                activity.hideWaitingDialog();
            }
        });
    }


}
