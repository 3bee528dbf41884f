/*
 * Loads one of two product lists for a MyProductsActivity, with the endpoint chosen by page type.
 * The product type is sent as a string and also handed back with the results to bindListData, so
 * the activity knows which list they belong to. A waiting dialog is shown before either request
 * and hidden in that request's onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.MyProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyProductsActivity;

public class MyProductsPresenter extends BasePresenter {

	public MyProductsPresenter(CommonBaseActivity activity) {
		super(activity);
	}

	public void doRequest(int page_type, int pro_type) {
		MyProductReq req = new MyProductReq();

		// The type is turned into its decimal string. For example, 2 becomes "2".
		req.type = "" + pro_type;
		activity.showWaitingDialog();
		// Page type 0 requests myFav, and every other value falls through to default and requests
		// myReadLog.
		switch (page_type) {
			case 0:
				netModel.myFav(req, new DataManagerUICallBack<BaseRespPageData<ProductItemBean>>() {

					@Override
					public boolean onUIHandleBiz(int what, int resultType, int requesttime,
							BaseRespPageData<ProductItemBean> data, BaseBean req) {
						((MyProductsActivity) activity).bindListData(data.data, pro_type);
						return super.onUIHandleBiz(what, resultType, requesttime, data, req);
					}

					@Override
					public void onUIHandle() {
						activity.hideWaitingDialog();
						super.onUIHandle();
					}
				});
				break;
			default:
				// Same callback handling as the myFav branch; only the endpoint differs.
				netModel.myReadLog(req, new DataManagerUICallBack<BaseRespPageData<ProductItemBean>>() {

					@Override
					public boolean onUIHandleBiz(int what, int resultType, int requesttime,
							BaseRespPageData<ProductItemBean> data, BaseBean req) {
						((MyProductsActivity) activity).bindListData(data.data, pro_type);
						return super.onUIHandleBiz(what, resultType, requesttime, data, req);
					}

					@Override
					public void onUIHandle() {
						activity.hideWaitingDialog();
						super.onUIHandle();
					}
				});
				break;
		}
	}
}
