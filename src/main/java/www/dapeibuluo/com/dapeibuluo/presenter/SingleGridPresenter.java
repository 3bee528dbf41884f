/*
 * Loads the product grid for SingleGridFragment in steps of 20, using a caller-supplied ProductReq
 * whose start field holds the next offset. request resets the offset to 0 and reloads, while
 * loadMore reuses the offset moved by the last handled reply. The reply for offset 0 replaces the
 * grid, and replies for other offsets append to it.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SingleGridResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGridFragment;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class SingleGridPresenter extends BasePresenter {

    /**
     * Must be set through setReq before request or loadMore is called, because both write its
     * start field.
     */
    ProductReq req;

    public ProductReq getReq() {
        return req;
    }

    public void setReq(ProductReq req) {
        this.req = req;
    }

    SingleGridFragment fragment;

    public SingleGridPresenter(SingleGridFragment fragment) {
        // The base presenter gets the fragment's activity, while the results go to the fragment
        // itself.
        super(fragment.getBaseActivity());
        this.fragment=fragment;
    }

    public void request() {
        req.start=0;
        doRequest();
    }

    public void loadMore() {
        doRequest();
    }

    private void doRequest(){
        fragment.setRefreshing(true);
        netModel.singleGrid(req, new DataManagerUICallBack<BaseRespData<SingleGridResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<SingleGridResp> data, BaseBean sentReq) {
                if (data!=null && data.data!=null && data.data.productlist!=null){
                    if (((ProductReq)sentReq).start==0){
                        fragment.bindData(data.data.productlist);
                    } else {
                        fragment.addData(data.data.productlist);
                    }
                    // Paging continues while the numeric total exceeds fragment.getTotalCount().
                    // An empty total is read as 0, which ends paging.
                    fragment.setHasNext((TextUtils.isEmpty(data.data.total)?0:Integer.valueOf(data.data.total))>fragment.getTotalCount());
                    // Counting from the sent start keeps the step consistent: a reply for start 20
                    // sets the next start to 40.
                    req.start = ((ProductReq)sentReq).start+20;    // 每次分页20条
                    return super.onUIHandleBiz(what, result, arg2, data, req);
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                // Clears the refresh indicator that was set at the top of doRequest.
                super.onUIHandle();
                fragment.setRefreshing(false);
            }
        });
    }



}
