/*
 * Drives a product page for BaseProductActivity, where type 1 selects the dapei URL and request
 * codes and any other value selects the product ones. request logs a view for logged-in users and,
 * outside type 1, loads the detail and binds it. clickZan toggles the cached favorite flag,
 * updates the view and sends a like. commentListRequest loads a small comment page, and clickCart
 * and clickBuyNow open the activity's pop-up. The cached detail responses are shared state:
 * clickZan does nothing until the matching one is set.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.CommentListReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductTraceReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ZanReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductDetailResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;

/**
 * @describe ：单品页的presenter
 */

public class BaseProductPresenter extends BasePresenter {
    ProductDetailResp productDetailResp;
    DapeiDetailResp dapeiDetailResp;
    int pid;
    int type;
    /**
     * Shadows the base field with the concrete activity type, so bindData, setFavView and showPop
     * need no casts; both fields hold the object given to the constructor.
     */
    BaseProductActivity activity;
    /**
     * getDetailUrl appends pid to one of these two base URLs.
     */
    public static final String URL_PRODUCT = "http://m.shop.example/dp/home/product/";
    public static final String URL_DAPEI = "http://m.shop.example/dp/home/dapeidetail/";

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * pid and type are set in the constructor, so they are ready before any request method runs.
     */
    public BaseProductPresenter(BaseProductActivity activity, int id,int type) {
        super(activity);
        this.activity = activity;
        setPid(id);
        setType(type);
    }

    public void request() {
        // The view log is sent only for a logged-in user; its callback adds no handling of the
        // result.
        if (MyApplication.getInstance().isLogin()) {
            ProductTraceReq req1 = new ProductTraceReq();
            // topicid is pid as a string. Type 1 maps to "1", and every other type, such as 0 or
            // 2, maps to "0".
            req1.topicid = "" + pid;
            switch (type) {
                case 1:
                    req1.type = "1";
                    break;
                default:
                    req1.type = "0";
                    break;
            }
            netModel.readLog(req1, new DataManagerUICallBack<BaseRespData<EmptyData>>() {


                @Override
                public void onUIHandle() {
                    super.onUIHandle();

                }

                @Override
                public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<EmptyData> respBean, BaseBean baseBean) {
                    return super.onUIHandleBiz(reqTag, mCurPage, totalPage, respBean, baseBean);
                }
            });
        }
        // For type 1 the switch does nothing, so no detail is loaded and productDetailResp stays
        // null; other types set productid and call singleDetail.
        ProductDetailReq req = new ProductDetailReq();
        switch (type) {
            case 1:
                break;
            default:
                req.productid = pid;
                netModel.singleDetail(req, new DataManagerUICallBack<BaseRespData<ProductDetailResp>>() {
                    @Override
                    public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<ProductDetailResp> respBean, BaseBean baseBean) {
                        // The response data is cached before binding, so clickZan can later toggle
                        // its favorite flag.
                        productDetailResp = respBean.data;
                        activity.bindData(productDetailResp);
                        return super.onUIHandleBiz(reqTag, mCurPage, totalPage, respBean, baseBean);
                    }
                });
                break;
        }

    }

    /**
     * Example: type 0 with pid 42 gives URL_PRODUCT followed by 42, and type 1 gives URL_DAPEI
     * followed by 42.
     */
    public String getDetailUrl() {
        String url;
        switch (type) {
            case 1:
                url = URL_DAPEI + pid;
                break;
            default:
                url = URL_PRODUCT + pid;
                break;
        }
        return url;
    }

    public void clickZan() {
        // Without account info, the login screen opens instead of a like being sent.
        if (MyApplication.getInstance().getAccountUserInfo() == null) {
            ChooseLoginActivity.jumpToCurrentPage(activity);
        } else {
            switch (type) {
                case 1:
                    if (dapeiDetailResp != null) {
                        // The flag is flipped locally and shown at once, before the request. The
                        // empty like callback adds no handling, so the request's result does not
                        // change the flag.
                        if (dapeiDetailResp.info.favorite == 1) {
                            dapeiDetailResp.info.favorite = 0;
                        } else {
                            dapeiDetailResp.info.favorite = 1;
                        }
                        activity.setFavView(dapeiDetailResp.info.favorite);
                        ZanReq req = new ZanReq();
                        req.id = dapeiDetailResp.info.id;
                        // This branch sends type 1, while the product branch sends 0.
                        req.type = 1;
                        req.userid = MyApplication.getInstance().getCurrentUid();
                        req.tokenid = MyApplication.getInstance().getToken();
                        netModel.like(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                        });
                    }
                    break;
                default:
                    if (productDetailResp != null) {
                        if (productDetailResp.info.favorite == 1) {
                            productDetailResp.info.favorite = 0;
                        } else {
                            productDetailResp.info.favorite = 1;
                        }
                        activity.setFavView(productDetailResp.info.favorite);
                        ZanReq req = new ZanReq();
                        // The product info id is converted with Integer.valueOf, which throws
                        // NumberFormatException if it is not numeric.
                        req.id = Integer.valueOf(productDetailResp.info.id);
                        req.type = 0;
                        req.userid = MyApplication.getInstance().getCurrentUid();
                        req.tokenid = MyApplication.getInstance().getToken();
                        netModel.like(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                        });
                    }
                    break;
            }
        }
    }
    public void commentListRequest(){
        // Requests from start 0 with pagesize "3", rate "1" and type "0" for this pid as a string.
        CommentListReq req = new CommentListReq();
        req.type = "0";
        req.productid = String.valueOf(pid);
        req.start = 0;
        req.rate ="1";
        req.pagesize="3";

        netModel.commentList(req, new DataManagerUICallBack<BaseRespData<CommentInfoResp>>(){

            @Override
            public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<CommentInfoResp> respBean, BaseBean baseBean) {
                // The comment list goes straight to the activity; respBean.data must be present.
                activity.bindCommentList(respBean.data.commentList);
                return super.onUIHandleBiz(reqTag, mCurPage, totalPage, respBean, baseBean);
            }


        });

    }
    public void clickCart(){
        // Adding to the cart requires login; showPop gets 0 here, while clickBuyNow passes 1.
        if (MyApplication.getInstance().getAccountUserInfo() == null) {
            ChooseLoginActivity.jumpToCurrentPage(activity);
        } else {
            activity.showPop(0);
        }
    }

    /**
     * Unlike clickCart, this does not check login before opening the pop-up.
     */
    public void clickBuyNow() {

        activity.showPop(1);
    }
}
