/*
 * Asks the server for app update information and passes the reply's data to
 * MainActivity.updataApp, so the activity given must be a MainActivity.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AppUpdataResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;

public class MainPresenter extends BasePresenter {

	public MainPresenter(CommonBaseActivity activity) {
		super(activity);
	}

	public void updataRequest() {
		// No waiting dialog is shown for this request, and onUIHandle is not overridden.
		netModel.appUpdata(new DataManagerUICallBack<BaseRespData<AppUpdataResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<AppUpdataResp> data, BaseBean req) {
				((MainActivity) activity).updataApp(data.data);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}
		});
	}

}
