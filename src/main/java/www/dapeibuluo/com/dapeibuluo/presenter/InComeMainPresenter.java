/*
 * Fetches income summary data with a fresh user request and passes the reply's data to
 * InComeMainActivity.bindData. The presenter must be built with an InComeMainActivity for that
 * cast to succeed. A waiting dialog is opened before the call and closed in onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeHomeResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.InComeMainActivity;

public class InComeMainPresenter extends BasePresenter {

	public InComeMainPresenter(CommonBaseActivity activity) {
		super(activity);
	}

	public void requestInComeInfo() {
		// A fresh request object per call; nothing is set on it here.
		BaseUserReq req = new BaseUserReq();
		activity.showWaitingDialog();
		netModel.incomehome(req, new DataManagerUICallBack<BaseRespData<InComeHomeResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime, BaseRespData<InComeHomeResp> data,
					BaseBean req) {
				((InComeMainActivity) activity).bindData(data.data);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
				// Closes the waiting dialog opened in requestInComeInfo.
				activity.hideWaitingDialog();
				super.onUIHandle();
			}
		});
	}
}
