/*
 * Backs the shared code-and-password fragment for two flows chosen by registerType: 0 registers a
 * new account and 1 resets a forgotten password. setTypeAndUnionId must run first, since both the
 * code request and the submit branch on registerType. Both flows show the fragment's waiting
 * dialog, hide it in onUIHandle, and on success post EventBusLogin(2) on the default EventBus.
 */
package www.dapeibuluo.com.dapeibuluo.presenter.login;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusLogin;
import www.dapeibuluo.com.dapeibuluo.beans.req.ForgetPwdReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.GetValiCodeReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RegisterReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.selfui.presenter.AbsBaseFragmentPresenter;
import www.dapeibuluo.com.dapeibuluo.ui.login.BaseCodeFragment;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class MobileRegisterPresenter extends AbsBaseFragmentPresenter<BaseCodeFragment> {

    //获取验证码走向类型  0 注册  1 忘记密码
    private int registerType;
    private String unionid;

    public MobileRegisterPresenter(BaseCodeFragment fragment) {
        super(fragment);
    }

    /**
     * registerType stays 0 until this is called, so a fragment that never calls it runs the
     * register flow.
     */
    public void setTypeAndUnionId(int registerType, String unionid) {
        this.registerType = registerType;
        this.unionid = unionid;
    }

    /**
     * 点击发送验证码
     */
    public void clickSendCode(String mobile) {
        GetValiCodeReq req = new GetValiCodeReq();
        req.phone = mobile;
        // registerType 0 asks for code type 1 and 1 asks for type 2; any other value leaves
        // valicodetype as the request object had it.
        switch (registerType) {
            case 0:
                req.valicodetype = 1;
                break;
            case 1:
                req.valicodetype = 2;
                break;
        }

        // Success only shows a toast; no waiting dialog is shown for this request.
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

    /**
     * ui界面点击提交按钮
     */
    public void clickSubmit(String mobile, String code, String password) {
        // Any registerType other than 0 or 1 submits nothing.
        switch (registerType) {
            case 0:
                //注册
                httpRegister(mobile, code, password);
                break;
            case 1:
                //忘记密码
                httpForgetPwd(mobile, code, password);
                break;
        }
    }

    //修改登录密码
    public void httpChangePwd(String code, String password) {
    }

    //点击了绑定帐号
    public void clickBindBtn(String next_op_token, int areaCode, String mobile) {
    }

    //忘记密码
    private void httpForgetPwd(String mobile, String code, final String password) {

        // The phone, the new password and the received code are sent together in one request.
        ForgetPwdReq req = new ForgetPwdReq();
        req.phone = mobile;
        req.password = password;
        req.verifycode = code;
        fragment.showWaitingDialog();
        netModel.forgetPwd(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                // After a reset the user is told to log in again and the fragment is finished;
                // register, below, does not finish it.
                ToastUtils.showToast("密码修改成功,请重新登录");
                EventBus.getDefault().post(new EventBusLogin(2));
                ((BaseCodeFragment) (fragment)).finish();
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                ((BaseCodeFragment) (fragment)).hideWaitingDialog();
                super.onUIHandle();
            }
        });

    }

    // 用户注册，真实的注册
    private void httpRegister(String mobile, String code, String pwd) {
        fragment.showWaitingDialog();
        RegisterReq req = new RegisterReq();
        // The mobile number doubles as the username, and valicodetype 1 matches the code type that
        // clickSendCode requests in register mode.
        req.username = mobile;
        req.password = pwd;
        req.verifycode = code;
        req.valicodetype = 1;
        netModel.register(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                ToastUtils.showToast("注册成功,请手动登录");
                EventBus.getDefault().post(new EventBusLogin(2));
                // Registration does not log the user in; the toast asks for a manual login.
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                ((BaseCodeFragment) (fragment)).hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }

    //修改手机号
    public void httpChangePhone(int areaCode, String phone, String code) {
    }

    private void saveMobile(String mobile) {
    }

    private void checkPhone(String code) {
    }
}
