/*
 * Pages a flash-sale grid through a shared PageReq, using the same outfit-list query as the other
 * grids. Only the request fields the caller passes through setReq set it apart. request resets
 * start to 0, loadMore keeps it, and doRequest sends it. A reply with a list is bound or appended,
 * sets has-next from the server total and moves start on by 20. setReq must precede request or
 * loadMore.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.FlashSaleActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class FlashSaleActivityPresenter extends BasePresenter {
    /**
     * start here is the paging cursor that replies move forward.
     */
    PageReq req;

    public FlashSaleActivityPresenter(FlashSaleActivity activity) {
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
        ((FlashSaleActivity) activity).setRefreshing(true);
        netModel.dapeiList(req, new DataManagerUICallBack<BaseRespData<DapeiListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<DapeiListResp> data, BaseBean baseReq) {
                if (data != null && data.data != null && data.data.list != null) {
                    // A reply to offset 0 replaces the grid and later replies append to it.
                    if(((PageReq)baseReq).start == 0) {
                        ((FlashSaleActivity) activity).bindData(data.data.list);
                    } else {
                        ((FlashSaleActivity) activity).addData(data.data.list);
                    }
                    ((FlashSaleActivity) activity).setHasNext(
                            (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total).intValue())
                                    > ((FlashSaleActivity) activity).getTotalCount());
                    // A reply to start 0 sets 20. An empty total counts as 0, which makes has-next
                    // false. A reply without a list keeps start as it was.
                    req.start = ((PageReq)baseReq).start + 20;
                    return super.onUIHandleBiz(what, result, extra, data, req);
                } else {
                    return super.onUIHandleBiz(what, result, extra, data, req);
                }
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                ((FlashSaleActivity) activity).setRefreshing(false);
            }
        });
    }
}
