/*
 * Loads the paged list for TabDapeiFragment in steps of 20 through a caller-supplied PageReq. A
 * reply for offset 0 replaces the list and other replies append to it. Each reply also passes its
 * thumbhot and thumbtime to the fragment's top area.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.TabDapeiFragment;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class TabDapeiPresenter extends BasePresenter {

    /**
     * Supplied by setReq and required before request, loadMore or doRequest is called. Its start
     * field holds the next offset.
     */
    PageReq req;
    TabDapeiFragment fragment;

    public TabDapeiPresenter(TabDapeiFragment fragment) {
        super(fragment.getBaseActivity());
        this.fragment=fragment;
    }

    public void setReq(PageReq req){
        this.req=req;
    }

    public void request() {
        req.start=0;
        doRequest();
    }

    public void loadMore() {
        doRequest();
    }

    public void doRequest(){
        fragment.setRefreshing(true);
        netModel.dapeiList(req, new DataManagerUICallBack<BaseRespData<DapeiListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<DapeiListResp> data, BaseBean sentReq) {
                if (data!=null && data.data!=null && data.data.list!=null){
                    // A reply for offset 0 replaces the list, and any other offset appends to it.
                    if (((PageReq)sentReq).start==0){
                        fragment.bindData(data.data.list);
                    } else {
                        fragment.addData(data.data.list);
                    }
                    // More pages remain while the numeric total exceeds getTotalCount(). An empty
                    // total counts as 0, which turns hasNext off.
                    fragment.setHasNext((TextUtils.isEmpty(data.data.total)?0:Integer.valueOf(data.data.total))>fragment.getTotalCount());
                    //绑定数据到顶部
                    fragment.bindTopData(data.data.thumbhot,data.data.thumbtime);
                    // The next offset is the sent one plus 20, so the offsets run 0, then 20, then
                    // 40.
                    req.start=((PageReq)sentReq).start+20;    // 每次分页20条
                    return super.onUIHandleBiz(what, result, arg2, data, req);
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                // Clears the refresh indicator that was set at the start of doRequest.
                fragment.setRefreshing(false);
            }
        });
    }







}
