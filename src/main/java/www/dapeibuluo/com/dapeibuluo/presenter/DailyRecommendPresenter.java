/*
 * Feeds a paged grid of recommended products. request resets the shared req's offset to 0 and
 * loadMore keeps it; both call doRequest, which sets the category to 55 and sends the grid query.
 * Each reply replaces or extends the list, depending on the offset it answered, updates whether
 * more rows remain and moves the offset on by 20. setReq must run first, and the activity must be
 * a DailyRecommendedActivity, because every callback casts to it.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SingleGridResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.DailyRecommendedActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class DailyRecommendPresenter extends BasePresenter {
    ProductReq req;

    public DailyRecommendPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void request() {
        req.start = 0;
        doRequest();
    }

    public void setReq(ProductReq req) {
        this.req = req;
    }

    public void loadMore() {
        doRequest();
    }

    public void doRequest() {
        ((DailyRecommendedActivity) activity).setRefreshing(true);
        // Overwrites any category the caller set on req, on every request.
        req.categoryid = 55;
        netModel.singleGrid(req, new DataManagerUICallBack<BaseRespData<SingleGridResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<SingleGridResp> data, BaseBean baseReq) {
                if (data != null && data.data != null && data.data.productlist != null) {
                    // A reply to offset 0 replaces the list and later replies append. Has-next is
                    // true while the numeric total exceeds the item count; an empty total counts
                    // as 0.
                    if(((ProductReq)baseReq).start == 0) {
                        ((DailyRecommendedActivity) activity).bindData(data.data.productlist);
                    } else {
                        ((DailyRecommendedActivity) activity).addData(data.data.productlist);
                    }
                    ((DailyRecommendedActivity) activity).setHasNext(
                            (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total).intValue())
                                    > ((DailyRecommendedActivity) activity).getTotalCount());
                    // A reply to start 20 sets start to 40. A reply without a product list leaves
                    // start where it was.
                    req.start = ((ProductReq)baseReq).start + 20;
                    return super.onUIHandleBiz(what, result, extra, data, req);
                } else {
                    return super.onUIHandleBiz(what, result, extra, data, req);
                }
            }
            @Override
            public void onUIHandle() {
                super.onUIHandle();
                ((DailyRecommendedActivity) activity).setRefreshing(false);
            }
        });
    }
}
