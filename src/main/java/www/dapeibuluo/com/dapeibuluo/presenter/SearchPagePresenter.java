/*
 * Drives the search screen: a product search and a dapei list search, both with paging, plus a
 * cart fetch. request starts a fresh search by replacing both request objects with start 0.
 * loadMore repeats the search on the same objects, whose start the callbacks advance by 20 after
 * each page. pro_type selects the list: 0 queries products through proreq, 1 queries the dapei
 * list through pagereq, and any other value sends nothing. Results go to the SearchPageActivity,
 * which also reports the loaded row counts used to decide whether more pages exist.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.CartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SingleGridResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class SearchPagePresenter extends BasePresenter {
    /**
     * A narrower-typed reference to the screen, so SearchPageActivity methods can be called
     * without casts.
     */
    SearchPageActivity activity;
    /**
     * proreq and pagereq are null until request or setReq is called, so loadMore needs one of
     * those calls first.
     */
    ProductReq proreq;
    PageReq pagereq; //搭配列表
    /**
     * Holds the last cart response, which is stored before it is bound to the screen.
     */
    CartResp cartResp;

    public SearchPagePresenter(SearchPageActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Both request objects are recreated, so filters and paging from an earlier search are
     * dropped. For example, after two pages start was 40, and here it becomes 0 again.
     */
    public void request(String keyword, int pro_type, int sort, int maxPrice, int minPrice) {
        proreq = new ProductReq();
        pagereq = new PageReq();
        proreq.start = 0;
        pagereq.start = 0;
        doDPSearchRequest(keyword, pro_type, sort, maxPrice, minPrice);
    }


    public void loadMore(String keyword, int pro_type, int sort, int maxPrice, int minPrice) {
        doDPSearchRequest(keyword, pro_type, sort, maxPrice, minPrice);
    }


    /**
     * Lets the caller supply its own request objects, which carry their paging position and
     * filters into later loadMore calls.
     */
    public void setReq(ProductReq proreq, PageReq pagereq) {
        this.proreq = proreq;
        this.pagereq = pagereq;
    }

    public void doRequest() {
        CartReq req = new CartReq();
        activity.showWaitingDialog();
        netModel.cartList(req, new DataManagerUICallBack<BaseRespData<CartResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<CartResp> data, BaseBean req) {
                cartResp = data.data;
                activity.bindDatas(cartResp);

                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
            }
        });
    }


    public void doDPSearchRequest(String keyword, int pro_type, int sort, int maxPrice, int minPrice) {
        switch (pro_type) {
            case 0:
                activity.setRefreshing(true);
                proreq.keyword = keyword;
                proreq.sort = sort;
                proreq.categoryid = 0;
                // A price of 0 means "leave as is". After request this keeps the new ProductReq's
                // default. On loadMore it keeps whatever limit an earlier call set.
                if (maxPrice != 0) {
                    proreq.maxprice = maxPrice;
                }
                if (minPrice != 0) {
                    proreq.minprice = minPrice;
                }
                activity.showWaitingDialog();
                netModel.singleGrid(proreq, new DataManagerUICallBack<BaseRespData<SingleGridResp>>() {
                    @Override
                    public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<SingleGridResp> data, BaseBean req) {
                        if (data != null && data.data != null && data.data.productlist != null) {
                            // A start of 0 replaces the list, and any other value appends to it.
                            // After binding, start on the request is advanced by 20 for the next
                            // page.
                            if (((ProductReq) req).start.intValue() == 0) {
                                activity.bindListDatas(data.data);
                            } else {
                                activity.addListDatas(data.data);
                            }
                            // The server total is compared with the screen's row count read after
                            // this page is bound. For example, total "45" with 40 rows gives true.
                            // An empty total counts as 0, so no next page is reported.
                            activity.setSHasNext(
                                    (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total)) > activity.getDPinTotalCount()
                            );
                            ((ProductReq) req).start += 20;
                            return super.onUIHandleBiz(
                                    what, result, arg2, data, proreq
                            );
                        } else {
                            // When the body or product list is missing, nothing is bound and start
                            // stays the same, so the next loadMore asks for the same page again.
                            return super.onUIHandleBiz(what, result, arg2, data, proreq);
                        }
                    }

                    @Override
                    public void onUIHandle() {
                        // The dialog and the refresh indicator are both cleared here.
                        super.onUIHandle();
                        activity.hideWaitingDialog();
                        activity.setRefreshing(false);
                    }
                });


                break;
            case 1:
                // Only the keyword is applied to the dapei list. The sort and price arguments are
                // not used in this branch.
                pagereq.search = keyword;
                activity.setRefreshingdpei(true);
                activity.showWaitingDialog();
                netModel.dapeiList(pagereq, new DataManagerUICallBack<BaseRespData<DapeiListResp>>() {
                    @Override
                    public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<DapeiListResp> data, BaseBean req) {
                        if (data != null && data.data != null && data.data.list != null) {
                            if (((PageReq) req).start.intValue() == 0) {
                                activity.bindDPeiListDatas(data.data);
                            } else {
                                activity.addDPeiListDatas(data.data);
                            }
                            activity.setDhasNext(
                                    (TextUtils.isEmpty(data.data.total) ? 0 : Integer.valueOf(data.data.total)) > activity.getDPeiTotalCount()
                            );
                            // The next start is computed from the request that came back. For
                            // example, 20 becomes 40, and it is stored on pagereq for loadMore.
                            pagereq.start = ((PageReq) req).start.intValue() + 20;
                            return super.onUIHandleBiz(what, result, arg2, data, pagereq);
                        } else {
                            return super.onUIHandleBiz(what, result, arg2, data, pagereq);
                        }
                    }

                    @Override
                    public void onUIHandle() {
                        super.onUIHandle();
                        // The dapei list refresh indicator is cleared here.
                        activity.hideWaitingDialog();
                        activity.setRefreshingdpei(false);
                    }
                });
                break;
        }

    }
}
