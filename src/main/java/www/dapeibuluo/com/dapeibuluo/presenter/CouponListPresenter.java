/*
 * Loads the user's coupon list in one call with a new, empty CouponListReq each time. The reply's
 * data goes to the screen, and a waiting dialog shows while the call runs.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.CouponListReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.CouponListActivity;

public class CouponListPresenter extends BasePresenter {
    /**
     * The activity passed in must be a CouponListActivity, because the reply callback casts to
     * that type before binding.
     */
    public CouponListPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void requestCouponList() {
        CouponListReq req = new CouponListReq();
        activity.showWaitingDialog();
        netModel.couponList(req, new DataManagerUICallBack<BaseRespPageData<CouponListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int extra, BaseRespPageData<CouponListResp> data, BaseBean req) {
                ((CouponListActivity)activity).bindData(data.data);
                return super.onUIHandleBiz(what, result, extra, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                // Closes the dialog opened before the call.
                activity.hideWaitingDialog();
            }
        });
    }

}
