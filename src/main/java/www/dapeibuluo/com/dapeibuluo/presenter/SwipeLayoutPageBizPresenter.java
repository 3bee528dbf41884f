/*
 * Adapts the generic swipe-refresh paging presenter to page-based requests. Subclasses only build
 * and send the request in setRequest, and one shared callback decides whether a next page exists
 * and reports each result to the fragment. hasData and the inherited curPage are the shared state.
 * A full page from a non-cache BasePageReq moves curPage to the sent page plus one, while a short,
 * empty or missing page ends paging.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.BaseDataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BasePageReq;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.SwipeRefreshPageFragment;
import www.dapeibuluo.com.dapeibuluo.selfui.presenter.SwipeLayoutPagePresenter;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public abstract class SwipeLayoutPageBizPresenter<T extends BaseResp> extends SwipeLayoutPagePresenter<T> {

    public SwipeLayoutPageBizPresenter(SwipeRefreshPageFragment<T> swipeRefreshPageFragment) {
        super(swipeRefreshPageFragment);
    }

    /**
     * Hook that runs after the base UI handling of each reply, including error replies. It is
     * empty here, and subclasses override it.
     */
    protected void onCallBackUiHandle(){

    }


    private boolean hasData;

    private DataManagerUICallBack<BaseRespPageData<T>> uiCallback=new DataManagerUICallBack<BaseRespPageData<T>>() {
        @Override
        public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespPageData<T> data, BaseBean req) {
            if (data==null || TextUtils.isEmpty(data.data)){
                hasData=false;
            } else if (data!=null && !TextUtils.isEmpty(data.data)){
                int itemLen=data.data.size();
                // A page shorter than getPageSize() is treated as the last one. For example, with
                // a size of 20, a reply of 20 items keeps paging and a reply of 13 items stops it.
                if (itemLen < getPageSize()){
                    hasData=false;
                } else {
                    hasData=true;
                }
            }

            if (curPage==0){
                // Page 0 is delivered as a refresh. The third argument is true when the request is
                // not a BasePageReq, and the last argument says whether it was a cache request,
                // with a null isCacheReq counting as false.
                swipeLayoutFragment.refreshComplete(data,true,!(req instanceof BasePageReq),getPageSize(),req!=null&&req instanceof BasePageReq&&((BasePageReq)req).isCacheReq!=null&&((BasePageReq)req).isCacheReq);
            }else{
                swipeLayoutFragment.loadMoreComplete(data,false,getPageSize());
            }

            if (hasData && req instanceof BasePageReq){
                // A cache reply never moves curPage, so the next live request asks for the same
                // page again. A live reply for page 2 sets curPage to 3.
                if (((BasePageReq) req).isCacheReq==null || !((BasePageReq) req).isCacheReq){
                    curPage=((BasePageReq) req).page.intValue()+1;
                }
            } else {
                hasData=false;
            }

            return true;
        }

        @Override
        public boolean onErrorHandle(int stateCode, String msg, BaseBean req) {
            // On an error for the first page, refreshComplete is called with no data, and the
            // fragment's isFirstPageShowError decides whether the error is shown. On later pages,
            // loadMoreComplete is called with no data.
            if (isFirstPage()){
                swipeLayoutFragment.refreshComplete(null,swipeLayoutFragment.isFirstPageShowError(),false,getPageSize(),req!=null&&req instanceof BasePageReq&&((BasePageReq)req).isCacheReq!=null&&((BasePageReq)req).isCacheReq);
            }else{
                swipeLayoutFragment.loadMoreComplete(null,false,getPageSize());
            }
            return false;
        }

        @Override
        public void onUIHandle() {
            super.onUIHandle();
            onCallBackUiHandle();
        }
    };

    @Override
    protected BaseDataManagerUICallBack<BaseRespPageData<T>> initUICallback() {
        return uiCallback;
    }

    @Override
    public boolean hasNextPage() {
        return hasData;
    }



    @Override
    protected final void doRequest(int curPage, int pageSize, boolean isAuto, BaseDataManagerUICallBack<BaseRespPageData<T>> uiCallBack) {
        // The uiCallBack argument is not passed on. setRequest always receives this class's own
        // callback, so every reply goes through the paging logic above.
        setRequest(curPage,pageSize,isAuto,uiCallback);
    }

    protected abstract void setRequest(int curPage,int pageSize,boolean isAuto, DataManagerUICallBack<BaseRespPageData<T>> uiCallBack);


}
