/*
 * Fetches an order's details with a waiting dialog shown and binds them to the service choice
 * screen by casting the shared activity to ServiceChooseActivity.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.ServiceChooseActivity;

public class ServicesChoosePresenter extends BasePresenter {

    public ServicesChoosePresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void getOrderDetail(String orderid){
        OrderDetailReq req=new OrderDetailReq();
        req.ordersid=orderid;
        activity.showWaitingDialog();
        // The reply body is bound without a null check, and the base handling runs afterwards.
        netModel.orderdetail(req, new DataManagerUICallBack<BaseRespData<OrderDetailResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<OrderDetailResp> data, BaseBean req) {
                ((ServiceChooseActivity)activity).bindDta(data.data);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                // The dialog is hidden before the base handling, as in the other order-detail
                // presenters.
                activity.hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }
}
