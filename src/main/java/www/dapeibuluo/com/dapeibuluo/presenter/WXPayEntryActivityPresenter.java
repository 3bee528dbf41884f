/*
 * Asks the server for the user's VIP status and opens the matching membership page: vip equal to 1
 * opens OpenedActivity, and any other value opens NotOpenAvtivity. No waiting dialog is shown
 * around this request.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipInfoResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.NotOpenAvtivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.OpenedActivity;

public class WXPayEntryActivityPresenter extends BasePresenter {
    public WXPayEntryActivityPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void getVipInfo() {
        netModel.vipInfo(new DataManagerUICallBack<BaseRespData<VipInfoResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<VipInfoResp> data, BaseBean req) {
                // data.data is read without a null check, so the response must carry a body for
                // either page to open.
                if(data.data.vip ==  1){
                    OpenedActivity.jumpToCurrentPage(activity);
                }else {
                    NotOpenAvtivity.jumpToCurrentPage(activity);
                }
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }
        });
    }
}
