/*
 * Loads the user's team list page by page into MyTeamActivity. setReq must be called before
 * request, loadMore or doRequest, because each of them writes into the shared req field. request
 * resets the offset to 0 so the response replaces the list. loadMore keeps the offset left by the
 * previous response, so its results are appended. Each call shows the waiting dialog and the
 * refresh indicator, and onUIHandle clears both.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import android.text.TextUtils;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.MyTeamReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.MyTeamListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.MyTeamActivity;

public class MyTeamPresenter extends BasePresenter {


    public MyTeamPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * Shared paging state: start is the offset of the next page, and type is overwritten by every
     * doRequest call.
     */
    private MyTeamReq req;

    public void request(String type) {
        req.start = 0;
        doRequest(type);
    }

    public void setReq(MyTeamReq req) {
        this.req = req;
    }

    public void loadMore(String type) {
        doRequest(type);
    }

    public void doRequest(String type) {
        req.type = type;
        activity.showWaitingDialog();
        ((MyTeamActivity) activity).setRefreshing(true);
        netModel.myTeam(req, new DataManagerUICallBack<BaseRespData<MyTeamListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<MyTeamListResp> data, BaseBean req) {
                if (data == null || data.data == null || data.data == null) {
                    // When the body is missing, start is not advanced, so the next loadMore asks
                    // for the same page again.
                    return super.onUIHandleBiz(what, netType, respState, data, MyTeamPresenter.this.req);
                }
                // The request echoed back to the callback decides between replace and append:
                // start 0 rebinds the list, and any other offset adds to it.
                if (((MyTeamReq) req).start == 0) {
                    ((MyTeamActivity) activity).bindData(data.data.list);
                } else {
                    ((MyTeamActivity) activity).addData(data.data.list);
                }
                ((MyTeamActivity) activity).setHasNext(
                        (TextUtils.isEmpty(data.data.total)
                                ? 0
                                : Integer.valueOf(data.data.total))
                                > ((MyTeamActivity) activity).getTotalCount() ? true : false);
                // next page starts 20 items further
                MyTeamPresenter.this.req.start = ((MyTeamReq) req).start + 20;
                // The presenter's own req is passed to the base callback, not the one echoed in
                // the callback.
                return super.onUIHandleBiz(what, netType, respState, data, MyTeamPresenter.this.req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
                ((MyTeamActivity) activity).setRefreshing(false);
            }
        });
    }
}
