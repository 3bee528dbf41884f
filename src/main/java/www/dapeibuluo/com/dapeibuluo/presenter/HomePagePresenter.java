/*
 * Loads the home page in two independent streams: a one-shot page request whose result goes to the
 * fragment's bindDatas, and a paged list driven by the shared PageReq field. setReq must be called
 * before requestY, loadMore or requestYXMD, since all three read or write that object. requestY
 * rewinds the page offset to 0 and loadMore keeps it. The paged callback uses the offset to choose
 * between replacing and appending rows, then advances it by 20 for the next call.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.HomePageResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.HomePageFragment;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class HomePagePresenter extends BasePresenter {

	HomePageFragment fragment;

	public HomePagePresenter(HomePageFragment fragment) {
		super(fragment.getBaseActivity());
		this.fragment = fragment;
	}

	/**
	 * Shared paging state: its start field is reset by requestY and advanced by the paged
	 * callback.
	 */
	PageReq req;

	public void setReq(PageReq req) {
		this.req = req;
	}

	/**
	 * 重新加载
	 */
	public void requestY() {
		// A start of 0 is what makes the callback call bindData and replace the rows rather than
		// append them.
		req.start = 0;
		requestYXMD();
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		requestYXMD();
	}

	public void request() {
		activity.showWaitingDialog();
		netModel.homePageList(new DataManagerUICallBack<BaseRespData<HomePageResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<HomePageResp> data, BaseBean req) {
				LogUtil.d("data.toString()):");
				LogUtil.d(data.toString());
				fragment.bindDatas(data.data);
				return super.onUIHandleBiz(what, resultType, requesttime, data, req);
			}

			@Override
			public void onUIHandle() {
				activity.hideWaitingDialog();
			}

		});
	}

	public void requestYXMD() {
		// The refresh indicator and the waiting dialog are both cleared again in onUIHandle below.
		fragment.mView5Layout.setRefreshing(true);
		activity.showWaitingDialog();
		netModel.dapeiList(req, new DataManagerUICallBack<BaseRespData<DapeiListResp>>() {

			@Override
			public boolean onUIHandleBiz(int what, int resultType, int requesttime,
					BaseRespData<DapeiListResp> data, BaseBean req) {

				if (data != null && data.data != null && data.data.list != null) {

					// The branch is chosen by the start of the request handed to this callback,
					// not by the current field value.
					if (((PageReq) req).start == 0) {
						fragment.mView5Layout.bindData(data.data.list);
					}
					else {
						fragment.mView5Layout.addData(data.data.list);
					}

					// An empty total counts as 0. For example, a total of "45" with 40 rows shown
					// gives 45 > 40, so more pages exist.
					fragment.mView5Layout
							.setHasNext((TextUtils.isEmpty(data.data.total) ? 0 : Integer
									.valueOf(data.data.total)) > fragment.mView5Layout
									.getTotalCount());
					// The page step is 20. For example, a reply for start 20 sets the next start
					// to 40.
					HomePagePresenter.this.req.start = ((PageReq) req).start + 20;
				}

				return super.onUIHandleBiz(what, resultType, requesttime, data, HomePagePresenter.this.req);
			}

			@Override
			public void onUIHandle() {
				super.onUIHandle();
				fragment.mView5Layout.setRefreshing(false);
				activity.hideWaitingDialog();

			}

		});
	}
}
