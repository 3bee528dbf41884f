/*
 * Queries logistics information for an order and shows it in a LogisticsQueryActivity. It reuses a
 * single ExpressInfoReq that setReq must supply before doRequest runs. doRequest edits that object
 * in place and turns on the activity's refresh state. The reply's nested data goes to bindData,
 * and onUIHandle turns refreshing off and clears the activity's adapter when one exists.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import android.text.TextUtils;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ExpressInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.LogisticsQueryResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.LogisticsQueryActivity;

public class LogisticsQueryPresenter extends BasePresenter {

	public LogisticsQueryPresenter(CommonBaseActivity activity) {
		super(activity);
	}

	/**
	 * Kept across calls, so fields written by one doRequest stay set for the next unless
	 * overwritten.
	 */
	ExpressInfoReq req;

	public void setReq(ExpressInfoReq req) {
		this.req = req;
	}

	public void doRequest(String ordersCode, String expressname, String ordersid) {
		// An order id takes precedence: when one is given, only ordersid is set. Otherwise the
		// code and express name are used, and any earlier order id is cleared.
		if (TextUtils.isEmpty(ordersid)) {
			// The code and expressname fields are left as they were when an order id is given.
			req.ordersid = null;
			req.code = ordersCode;
			req.expressname = expressname;
		}
		else {
			req.ordersid = ordersid;
		}
		((LogisticsQueryActivity) activity).setRefreshing(true);
		// The activity must be a LogisticsQueryActivity, as both callbacks cast to it.
		netModel.expressInfo(req, new DataManagerUICallBack<BaseRespData<LogisticsQueryResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<LogisticsQueryResp> data, BaseBean req) {

				((LogisticsQueryActivity) activity).bindData(data.data.data);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
				super.onUIHandle();
				((LogisticsQueryActivity) activity).setRefreshing(false);
				// The adapter may be absent, hence the null check before clearing it and notifying
				// the change.
				if (((LogisticsQueryActivity) activity).adapter != null) {
					((LogisticsQueryActivity) activity).adapter.clear();
					((LogisticsQueryActivity) activity).adapter.notifyDataSetChanged();
				}
			}

		});
	}
}
