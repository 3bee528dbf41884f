/*
 * Fetches the income list with a fresh paging request and hands the reply's data to the owning
 * InComeListActivity. The activity passed in must therefore be an InComeListActivity, or the cast
 * in the callback fails. The waiting dialog opened before the call is closed in onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserPageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.InComeListActivity;

public class InComeListPresenter extends BasePresenter {

	public InComeListPresenter(CommonBaseActivity activity) {
		super(activity);
	}

	public void requestList() {
		// A new request object is made for each call, so no paging offset carries over between
		// calls.
		BaseUserPageReq req = new BaseUserPageReq();
		activity.showWaitingDialog();
		netModel.incomeList(req, new DataManagerUICallBack<BaseRespPageData<InComeListResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime, BaseRespPageData<InComeListResp> data,
					BaseBean req) {
				((InComeListActivity) activity).bindData(data.data);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
				// Hides the dialog shown just before the request was sent.
				activity.hideWaitingDialog();
				super.onUIHandle();
			}
		});
	}
}
