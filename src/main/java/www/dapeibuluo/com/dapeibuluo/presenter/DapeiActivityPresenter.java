/*
 * Pages an outfit grid through a shared PageReq. request sets start to 0 before doRequest, and
 * loadMore sends whatever offset the last reply left. Each reply with a list is bound or appended,
 * and has-next compares the server total with the grid's item count. start then becomes the
 * answered offset plus 20. req comes only from setReq, so setReq must run before any request.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiGridActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class DapeiActivityPresenter extends BasePresenter {
    /**
     * start in this object is the paging cursor and carries over between calls.
     */
    PageReq req;

    public DapeiActivityPresenter(DaPeiGridActivity activity) {
        super(activity);
    }

    public void setReq(PageReq req) {
        this.req = req;
    }

    public void request() {
        req.start = 0;
        doRequest();
    }

    public void loadMore() {
        doRequest();
    }

    public void doRequest() {
        ((DaPeiGridActivity) activity).setRefreshing(true);
        netModel.dapeiList(req, new DataManagerUICallBack<BaseRespData<DapeiListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<DapeiListResp> data, BaseBean baseReq) {
                if (data != null && data.data != null && data.data.list != null) {
                    // Uses the offset of the answered request, so a reply to offset 0 replaces the
                    // list instead of appending to it.
                    if(((PageReq)baseReq).start == 0) {
                        ((DaPeiGridActivity) activity).bindData(data.data.list);
                    } else {
                        ((DaPeiGridActivity) activity).addData(data.data.list);
                    }
                    ((DaPeiGridActivity) activity).setHasNext(
                            (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total).intValue())
                                    > ((DaPeiGridActivity) activity).getTotalCount());
                    // A reply to start 0 with total "50" and 20 items shown keeps has-next true
                    // and moves start to 20. A reply without a list keeps start, so the next
                    // loadMore repeats that page.
                    req.start = ((PageReq)baseReq).start + 20;
                    return super.onUIHandleBiz(what, result, extra, data, req);
                } else {
                    return super.onUIHandleBiz(what, result, extra, data, req);
                }
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                ((DaPeiGridActivity) activity).setRefreshing(false);
            }
        });
    }
}
