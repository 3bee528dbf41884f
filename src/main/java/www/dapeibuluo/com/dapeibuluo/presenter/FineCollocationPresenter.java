/*
 * Pages a grid of outfit collocations through a shared PageReq. request restarts at offset 0 and
 * loadMore continues from the last saved offset; both go through doRequest, which sends the
 * outfit-list query. Each reply with a list either replaces the rows or appends them, decides
 * whether more remain, and advances start by 20. setReq must come first, and the activity must be
 * a FineCollocationActivity, because each callback casts to it.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.FineCollocationActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class FineCollocationPresenter extends BasePresenter {
    /**
     * Holds the paging offset between calls. It is set only through setReq and is null before
     * that.
     */
    PageReq req;

    public FineCollocationPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void request() {
        req.start = 0;
        doRequest();
    }

    public void setReq(PageReq req) {
        this.req = req;
    }

    public void loadMore() {
        doRequest();
    }

    public void doRequest() {
        ((FineCollocationActivity) activity).setRefreshing(true);
        netModel.dapeiList(req, new DataManagerUICallBack<BaseRespData<DapeiListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<DapeiListResp> data, BaseBean baseReq) {
                if (data != null && data.data != null && data.data.list != null) {
                    // The answered request's own offset decides this branch, so a reply to offset
                    // 0 clears the old rows and a later page adds to them.
                    if(((PageReq)baseReq).start == 0) {
                        ((FineCollocationActivity) activity).bindData(data.data.list);
                    } else {
                        ((FineCollocationActivity) activity).addData(data.data.list);
                    }
                    ((FineCollocationActivity) activity).setHasNext(
                            (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total).intValue())
                                    > ((FineCollocationActivity) activity).getTotalCount());
                    // A reply to start 40 sets 60. Has-next holds while the total exceeds the rows
                    // shown, such as total "70" against 60. A reply without a list leaves start
                    // unchanged.
                    req.start = ((PageReq)baseReq).start + 20;
                    return super.onUIHandleBiz(what, result, extra, data, req);
                } else {
                    return super.onUIHandleBiz(what, result, extra, data, req);
                }
            }
            @Override
            public void onUIHandle() {
                // Stops the refresh indicator set before the call.
                super.onUIHandle();
                ((FineCollocationActivity) activity).setRefreshing(false);
            }
        });
    }
}
