/*
 * Submits the courier details for a refund and loads the list of courier companies for the form.
 * doRequest copies its six arguments into a RefundWLReq and calls refundWL. On state 1 it shows a
 * success toast, posts EventBusRefresh(1) and closes the activity. On any other state it shows a
 * failure toast and keeps the form open. getWLGS fetches the express company list and hands it to
 * PackageInfoActivity.bandData.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusRefresh;
import www.dapeibuluo.com.dapeibuluo.beans.req.RefundWLReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ExpressListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseListRespData;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.PackageInfoActivity;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class PackageInfoPresenter extends BasePresenter {
    public PackageInfoPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * The arguments are stored exactly as given, and none is checked or trimmed before sending.
     */
    public void doRequest(String orderid, String rexpressid, String rexpresscode, String rphone, String rmemo2, String rpath2) {
        RefundWLReq req = new RefundWLReq();
        req.orderid = orderid;
        req.rexpresscode = rexpresscode;
        req.rexpressid = rexpressid;
        req.rphone = rphone;
        req.rmemo2 = rmemo2;
        req.rpath2 = rpath2;
        netModel.refundWL(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<EmptyData> data, BaseBean req) {
                // Only state 1 counts as success. Any other value, including 0, leaves the user on
                // the page to submit again.
                if (data.state == 1) {
                    ToastUtils.showToast("提交成功");
                    EventBus.getDefault().post(new EventBusRefresh(1));
                    activity.finish();
                } else {
                    ToastUtils.showToast("提交失败");
                }

                return super.onUIHandleBiz(what, netType, respState, data, req);
            }
        });
    }
    /**
     * The response uses the list wrapper BaseListRespData, so data.data is passed to the activity
     * as the whole list.
     */
    public void getWLGS() {
        netModel.expressList(new DataManagerUICallBack<BaseListRespData<ExpressListResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseListRespData<ExpressListResp> data, BaseBean req) {
                ((PackageInfoActivity) activity).bandData(data.data);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }
        });
    }
}
