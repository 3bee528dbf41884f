/*
 * Handles cash withdrawal. getCode asks for a verification code sent to the logged-in user's own
 * mobile number, and withdraw submits that code with the amount and the target account. On a
 * successful withdrawal the activity closes and an EventBusRefresh(0) event is posted on the
 * default EventBus.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusRefresh;
import www.dapeibuluo.com.dapeibuluo.beans.req.GetFeeReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.GetValiCodeReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class WithDrawPresenter extends BasePresenter {
    public WithDrawPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void getCode(){
        GetValiCodeReq req = new GetValiCodeReq();
        // The phone number comes from the stored account, so a user must be logged in.
        // valicodetype 3 differs from the 1 and 2 sent by the register and forgot-password flows.
        req.phone = MyApplication.getInstance().getAccountUserInfo().mobile;
        req.valicodetype = 3;
        netModel.getvalicode(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                ToastUtils.showToast("验证码已发送,请注意查收");
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
            }
        });
    }

    public void withdraw(String code,String cash,String account){
        GetFeeReq req = new GetFeeReq();
        req.code = code;
        // The amount string goes into the request's total field unchanged.
        req.total = cash;
        req.account = account;
        activity.showWaitingDialog();
        netModel.getfee(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                ToastUtils.showToast("提现成功");
                // The toast, finish and event happen only in onUIHandleBiz; the dialog is hidden
                // in onUIHandle.
                activity.finish();
                EventBus.getDefault().post(new EventBusRefresh(0));
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                activity.hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }
}
