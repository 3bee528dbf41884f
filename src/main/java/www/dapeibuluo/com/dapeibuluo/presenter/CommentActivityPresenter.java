/*
 * Drives a paged comment list for one product. request resets the shared req to offset 0 and
 * loadMore keeps the offset left by the last reply; both then run commentListRequest, which fills
 * req and sends it. Each reply replaces or extends the activity's rows, sets whether more remain
 * and moves the offset on by 20. setReq must run before request or loadMore, because req is never
 * created here.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.CommentListReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentInfoResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.CommentListActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class CommentActivityPresenter extends BasePresenter {
    CommentListActivity activity;

    public void setPid(int pid) {
        this.pid = pid;
    }

    int pid;

    public void setReq(CommentListReq req) {
        this.req = req;
    }

    /**
     * The paging cursor lives in start and is shared between calls and the reply callback.
     */
    CommentListReq req;
    public void request(String type,String rate){
        req.start = 0;
        commentListRequest(type,rate);
    }

    public void loadMore(String type,String rate){
        commentListRequest(type,rate);
    }
    public CommentActivityPresenter(CommentListActivity activity, int pid) {
        super(activity);
        this.activity = activity;
        setPid(pid);
    }


    /**
     * 商品评论列表接口
     */
    public void commentListRequest(String type,String rate) {
        // Every call overwrites these request fields, so whatever the caller stored under them is
        // replaced; start stays as request or the last reply set it. The page size is 20 rows.
        req.type = type;
        req.productid=String.valueOf(pid);
        req.pagesize="20";
        req.rate = rate;
        activity.setRefreshing(true);

        netModel.commentList(req, new DataManagerUICallBack<BaseRespData<CommentInfoResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<CommentInfoResp> data, BaseBean baseReq) {
                if (data != null && data.data != null && data.data.commentList != null) {
                    // Checks the offset of the request this reply answers, so a reply to offset 0
                    // replaces the list and any later page appends.
                    if(((CommentListReq)baseReq).start == 0) {
                        activity.bindData(data.data.commentList);
                    } else {
                        activity.addData(data.data.commentList);
                    }
                    // More pages exist while the server total exceeds the rows now shown: total
                    // "45" with 40 rows gives true, and with 45 rows gives false. An empty total
                    // counts as 0; any other total must parse as an integer.
                    activity.setHasNext(
                            (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total).intValue())
                                    > activity.getTotalCount());
                    // The answered offset plus 20, so a reply to 0 sets 20. A reply without a list
                    // leaves start as it was, and loadMore then asks for that page again.
                    req.start = ((CommentListReq)baseReq).start + 20;
                    return super.onUIHandleBiz(what, result, extra, data, req);
                } else {
                    return super.onUIHandleBiz(what, result, extra, data, req);
                }
            }
            @Override
            public void onUIHandle() {
                super.onUIHandle();
                // Ends the refresh indicator started before the call.
                activity.setRefreshing(false);
            }
        });
    }
}
