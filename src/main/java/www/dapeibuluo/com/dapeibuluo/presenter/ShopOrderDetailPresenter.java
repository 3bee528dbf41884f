/*
 * Requests the detail of one shop order by its order id and passes five fields of the returned
 * info to the owning ShopOrderDetailActivity for display.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShopOrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ShopOrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.ShopOrderDetailActivity;

public class ShopOrderDetailPresenter extends BasePresenter {


    public ShopOrderDetailPresenter(CommonBaseActivity activity) {
        super(activity);
    }


    /**
     * Holds the latest request, and each doRequset call replaces it with a new one.
     */
    ShopOrderDetailReq req;

    public void doRequset(String orderid){
        req=new ShopOrderDetailReq();
        req.orderid=orderid;
        // The callback casts the activity to ShopOrderDetailActivity, so the presenter must be
        // built with that activity, and the reply must carry data.data.info, whose id, total,
        // paytype, ctime and memo are read in that order.
        netModel.shopOrderDetail(req, new DataManagerUICallBack<BaseRespData<ShopOrderDetailResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<ShopOrderDetailResp> data, BaseBean req) {
                ((ShopOrderDetailActivity)activity).BindData(data.data.info.id, data.data.info.total, data.data.info.paytype, data.data.info.ctime, data.data.info.memo);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }
}
