/*
 * Loads the order list for the selected tab of a MyOrdersFragment and passes the reply's orderlist
 * to the fragment's bindDatas. The base presenter gets the fragment's activity for its dialogs. A
 * tab index is turned into a state filter string before the request is sent.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderListReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListResultResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyOrdersFragment;

public class MyOrdersFragmentPresenter extends BasePresenter {

	MyOrdersFragment fragment;

	public MyOrdersFragmentPresenter(MyOrdersFragment fragment) {
		super(fragment.getBaseActivity());
		this.fragment = fragment;
	}

	public void doRequest(int select_value) {
		OrderListReq req = new OrderListReq();
		// Tabs 0 to 5 map to state "", "0", "1", "2", "5" and "6". For example, tab 4 sends "5".
		// Any other value leaves state as the new request has it.
		switch (select_value) {
			case 0:
				req.state = "";
				break;
			case 1:
				req.state = "0";
				break;
			case 2:
				req.state = "1";
				break;
			case 3:
				req.state = "2";
				break;
			case 4:
				req.state = "5";
				break;
			case 5:
				req.state = "6";
				break;
			default:
				break;
		}
		// The dialog is closed in onUIHandle below.
		activity.showWaitingDialog();
		netModel.getOrderList(req, new DataManagerUICallBack<BaseRespData<OrderListResultResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<OrderListResultResp> data, BaseBean req) {
				fragment.bindDatas(data.data.orderlist);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
				activity.hideWaitingDialog();
				super.onUIHandle();
			}
		});
	}
}
