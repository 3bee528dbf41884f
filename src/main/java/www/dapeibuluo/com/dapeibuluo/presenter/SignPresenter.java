/*
 * Performs the sign-in. It sends a user request, shows a waiting dialog while the request is
 * pending, and passes the response's data to SignActivity.bindData.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SignResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.SignActivity;

/**
 * 签到
 */
public class SignPresenter extends BasePresenter {

    public SignPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void sign(){
        // A plain BaseUserReq is sent, and no fields are set on it here.
        BaseUserReq req=new BaseUserReq();
        activity.showWaitingDialog();
        // The callback casts the activity to SignActivity, so this presenter must be built with
        // one.
        netModel.sign(req, new DataManagerUICallBack<BaseRespData<SignResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<SignResp> data, BaseBean req) {
                // 绑定数据
                ((SignActivity)activity).bindData(data.data);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                // Hides the dialog opened in sign before passing control on to the base handling.
                activity.hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }


}
