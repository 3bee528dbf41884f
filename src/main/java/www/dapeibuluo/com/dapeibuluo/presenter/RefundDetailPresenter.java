/*
 * Loads the order and its refund status for the refund detail screen, then switches that screen
 * into the state matching the server's reply. getOrderDetail binds the order. doStateRequest first
 * hands the status to initBottomData. It then calls at most one state method chosen by rtype and
 * rstate, and also calls stateGB when state is "8". Both requests show the waiting dialog before
 * sending and hide it in onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RefundStateReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RefundStateResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.RefundDetailActivity;

public class RefundDetailPresenter extends BasePresenter {

    public RefundDetailPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void getOrderDetail(String orderid) {
        OrderDetailReq req = new OrderDetailReq();
        req.ordersid = orderid;
        // The dialog is hidden in onUIHandle, before the base handling runs.
        activity.showWaitingDialog();
        netModel.orderdetail(req, new DataManagerUICallBack<BaseRespData<OrderDetailResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<OrderDetailResp> data, BaseBean req) {
                ((RefundDetailActivity) activity).bindDta(data.data);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                activity.hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }

    public void doStateRequest(String orderid) {
        RefundStateReq req = new RefundStateReq();
        req.orderid = orderid;
        activity.showWaitingDialog();
        netModel.refundState(req, new DataManagerUICallBack<BaseRespData<RefundStateResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<RefundStateResp> data, BaseBean req) {
                ((RefundDetailActivity) activity).initBottomData(data.data);
                // This check does not depend on the rtype branches below, so stateGB and one
                // type-specific state method can both run for the same reply.
                if(data.data.state.equals("8")){
                    ((RefundDetailActivity) activity).stateGB();
                }
                // rtype is matched against exact text labels. In this first branch only rstate
                // "1", "3", "4" and "5" call a method. Any other rtype or rstate calls no state
                // method. For example, rtype "换货" with rstate "2" reaches stateHHExamine.
                if (data.data.rtype.equals("仅退款")) {
                    if(data.data.rstate.equals("1")){
                        ((RefundDetailActivity) activity).stateTKWaiting();
                    }else if(data.data.rstate.equals("3")){
                        ((RefundDetailActivity) activity).stateTKRefuse();
                    }else if(data.data.rstate.equals("4")){
                        ((RefundDetailActivity) activity).stateRefunding();
                    }else if(data.data.rstate.equals("5")){
                        ((RefundDetailActivity) activity).stateTKSuccess();
                    }
                } else if (data.data.rtype.equals("退货退款")) {
                    // For this type, rstate "2" also has its own method, so the values "1" to "5"
                    // each select one.
                    if(data.data.rstate.equals("1")){
                        ((RefundDetailActivity) activity).stateTHWaiting();
                    }else if(data.data.rstate.equals("2")){
                        ((RefundDetailActivity) activity).stateTHExamine();
                    }else if(data.data.rstate.equals("3")){
                        ((RefundDetailActivity) activity).stateTHRefuse();
                    }else if(data.data.rstate.equals("4")){
                        ((RefundDetailActivity) activity).stateTHding();
                    }else if(data.data.rstate.equals("5")){
                        ((RefundDetailActivity) activity).stateTHSuccess();
                    }
                } else if (data.data.rtype.equals("换货")) {
                    if(data.data.rstate.equals("1")){
                        ((RefundDetailActivity) activity).stateHHWaiting();
                    }else if(data.data.rstate.equals("2")){
                        ((RefundDetailActivity) activity).stateHHExamine();
                    }else if(data.data.rstate.equals("3")){
                        ((RefundDetailActivity) activity).stateHHRefuse();
                    }else if(data.data.rstate.equals("4")){
                        ((RefundDetailActivity) activity).stateHHing();
                    }else if(data.data.rstate.equals("5")){
                        ((RefundDetailActivity) activity).stateHHSuccess();
                    }
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                // The base handling runs before the dialog is hidden, which is the reverse of the
                // order in getOrderDetail.
                super.onUIHandle();
                activity.hideWaitingDialog();
            }
        });
    }
}
