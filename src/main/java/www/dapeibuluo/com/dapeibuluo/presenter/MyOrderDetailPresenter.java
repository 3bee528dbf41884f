/*
 * Loads one order's details by id and passes the reply's data to MyOrderDetailActivity.bindData.
 * The presenter must therefore be built with that activity. A waiting dialog is shown before the
 * request and hidden in onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyOrderDetailActivity;

public class MyOrderDetailPresenter extends BasePresenter {

	public MyOrderDetailPresenter(CommonBaseActivity activity) {
		super(activity);
	}

	public void getOrderDetail(String orderid) {
		OrderDetailReq req = new OrderDetailReq();
		// The caller's order id is sent unchanged as ordersid.
		req.ordersid = orderid;
		activity.showWaitingDialog();
		netModel.orderdetail(req, new DataManagerUICallBack<BaseRespData<OrderDetailResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime, BaseRespData<OrderDetailResp> data,
					BaseBean req) {
				((MyOrderDetailActivity) activity).bindData(data.data);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}
			
			@Override
			public void onUIHandle() {
				// Hides the dialog opened in getOrderDetail.
				activity.hideWaitingDialog();
				super.onUIHandle();
			}
		});
	}
}
