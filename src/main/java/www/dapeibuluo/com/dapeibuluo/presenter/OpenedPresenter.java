/*
 * Backs OpenedActivity, the page that PayPresenter.getVipInfo opens when the vip flag is 1.
 * doRequest loads the income summary and passes only its income field to OpenedActivity.bindData.
 * It shows the waiting dialog at the start, and onUIHandle hides it. rontToken calls the rontToken
 * endpoint and, on reply, opens a Rong IM customer-service chat with the given service id,
 * labelled with the current user's name.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeHomeResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RontTokenResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.OpenedActivity;

public class OpenedPresenter extends BasePresenter {

    public OpenedPresenter(CommonBaseActivity activity) {
        super(activity);
    }


    public void doRequest() {
        activity.showWaitingDialog();
        BaseUserReq req = new BaseUserReq();
        netModel.incomehome(req, new DataManagerUICallBack<BaseRespData<InComeHomeResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<InComeHomeResp> data, BaseBean req) {
                ((OpenedActivity)activity).bindData(data.data.income);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                // super.onUIHandle runs first, then the dialog shown at the start of doRequest is
                // hidden.
                activity.hideWaitingDialog();
            }
        });
    }

    /**
     * The response body is never read, because the reply only triggers the chat. kfid is final so
     * that the anonymous callback can capture it.
     */
    public void rontToken(final String kfid){
        netModel.rontToken(new DataManagerUICallBack<BaseRespData<RontTokenResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<RontTokenResp> data, BaseBean req) {
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = csBuilder.nickName(MyApplication.getInstance().getCurrentUserName()).build();
                // The chat title passed here is a fixed literal, and the nickname comes from the
                // application's current user at reply time.
                RongIM.getInstance().startCustomerServiceChat(activity, kfid, "在线客服", csInfo);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }
        });
    }
}
