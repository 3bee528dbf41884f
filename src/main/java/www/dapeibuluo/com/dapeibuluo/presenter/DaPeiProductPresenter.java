/*
 * Backs an outfit detail screen chosen by pid. request records a browsing trace when a user is
 * logged in and then loads the detail, which is kept in dapeiDetailResp for later clicks. clickZan
 * flips the favourite flag on that kept detail and sends a like. clickCart and clickBuyNow open a
 * popup, commentListRequest loads a short comment preview, and getDetailUrl builds a page address
 * from pid. Clicking like does nothing until a detail reply has been stored.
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
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiProductActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;

public class DaPeiProductPresenter extends BasePresenter {
    /**
     * Null until the detail reply arrives; clickZan reads it and changes it.
     */
    DapeiDetailResp dapeiDetailResp;
    int pid;
    DaPeiProductActivity activity;

    String url = "";
    public static final String URL_DAPEI = "http://m.outfitshop.example/dp/home/dapeidetail/";

    public DaPeiProductPresenter(DaPeiProductActivity activity, int pid) {
        super(activity);
        this.activity = activity;
        setPid(pid);
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void request() {
        //先请求浏览足迹接口
        if(MyApplication.getInstance().isLogin()) {
            ProductTraceReq req = new ProductTraceReq();
            req.topicid = "" + pid;
            req.type = "1";
            // The trace reply is not used; both overrides only hand off to the base callback.
            netModel.readLog(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                @Override
                public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<EmptyData> data, BaseBean req) {
                    return super.onUIHandleBiz(what, result, extra, data, req);
                }

                @Override
                public void onUIHandle() {
                    super.onUIHandle();
                }
            });
        }
        // The detail request goes out whether or not the user is logged in.
        ProductDetailReq req = new ProductDetailReq();
        req.dapeiid = pid;
        netModel.dapeiDetail(req, new DataManagerUICallBack<BaseRespData<DapeiDetailResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<DapeiDetailResp> data, BaseBean req) {
                dapeiDetailResp = data.data;
                activity.bindData(dapeiDetailResp);
                return super.onUIHandleBiz(what, result, extra, data, req);
            }
        });
    }

    public void clickZan() {
        // Checks login through the account info being present, while request uses isLogin.
        if(MyApplication.getInstance().getAccountUserInfo() == null) {
            ChooseLoginActivity.jumpToCurrentPage(activity);
        } else {
            if(dapeiDetailResp != null) {
                // A flag of 1 becomes 0 and any other value becomes 1. The view is updated before
                // the like is sent, and the like callback adds nothing to the base handling.
                if(dapeiDetailResp.info.favorite == 1) {
                    dapeiDetailResp.info.favorite = 0;
                } else {
                    dapeiDetailResp.info.favorite = 1;
                }
                activity.setFavView(dapeiDetailResp.info.favorite);
                ZanReq req = new ZanReq();
                // The like targets the id held in the stored detail, not pid.
                req.id = dapeiDetailResp.info.id;
                req.type = 1;
                req.userid = MyApplication.getInstance().getCurrentUid();
                req.tokenid = MyApplication.getInstance().getToken();
                netModel.like(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {});
            }
        }
    }

    public void clickCart() {
        //是否登录
        if(MyApplication.getInstance().getAccountUserInfo() == null) {
            ChooseLoginActivity.jumpToCurrentPage(activity);
        } else {
            activity.showPop(0);
        }
    }

    public void clickBuyNow() {
        activity.showPop(1);
    }

    public void commentListRequest() {
        CommentListReq req = new CommentListReq();
        req.type = "1";
        req.rate = "1";
        req.productid= String.valueOf(pid);
        req.start =0;
        // A preview of the first three comments from offset 0, not the 20-row pages of the full
        // list.
        req.pagesize="3";
        netModel.commentList(req, new DataManagerUICallBack<BaseRespData<CommentInfoResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespData<CommentInfoResp> data, BaseBean req) {
                activity.bindCommentList(data.data.commentList,data.data.total);
                return super.onUIHandleBiz(what,result,extra,data,req);
            }
        });
    }
    public String getDetailUrl(){
        // Appends pid to the fixed base, so pid 42 gives the base followed by "42". The result is
        // also kept in url.
        url = URL_DAPEI + pid;
        return url;
    }
}
