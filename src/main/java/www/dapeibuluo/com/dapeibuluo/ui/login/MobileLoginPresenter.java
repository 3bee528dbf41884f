/*
 * Handles the phone login request: checks for empty input, sends a LoginReq and acts on the reply.
 * The activity's waiting dialog is shown before the request and hidden in the UI callback. A reply
 * counts as a login only if it carries a user with a non-empty tokenid. It then stores the user,
 * posts EventBusLogin(0), requests a Rong token and closes the activity.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusLogin;
import www.dapeibuluo.com.dapeibuluo.beans.req.LoginReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.presenter.RongTokenPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.selfui.presenter.AbsBaseFragmentPresenter;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/* =======================================================
    功能描述： 手机登录逻辑处理类
   =======================================================*/
public class MobileLoginPresenter extends AbsBaseFragmentPresenter<MobileLoginFragment> {
    /**
     * Built with the fragment's base activity and used after a successful login to fetch the Rong
     * token.
     */
    RongTokenPresenter rongTokenPresenter;

    public MobileLoginPresenter(MobileLoginFragment activity) {
        super(activity);
        rongTokenPresenter = new RongTokenPresenter(activity.getBaseActivity());
    }

    public void clickLogin(final CommonBaseActivity activity, String phone, String pwd) {
        // Checks stop at the first empty field: phone first, then password; nothing is sent while
        // either is empty.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.set_telephone);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(R.string.toaster_please_enter_pwd);
        } else {
            LoginReq req = new LoginReq();
            req.username = phone;
            req.password = pwd;
            activity.showWaitingDialog();
            netModel.login(req, new DataManagerUICallBack<BaseRespData<User>>() {
                @Override
                public void onUIHandle() {
                    super.onUIHandle();
                    activity.hideWaitingDialog();
                }

                @Override
                public boolean onUIHandleBiz(int what, int oper, int code, BaseRespData<User> respData, BaseBean baseBean) {
                    // A reply without data, or with an empty tokenid, shows the failure toast and
                    // leaves the activity open.
                    if (respData != null && respData.data != null && !TextUtils.isEmpty(respData.data.tokenid)) {
                        MyApplication.getInstance().setUserInfo(respData.data);
                        EventBus.getDefault().post(new EventBusLogin(0));
                        rongTokenPresenter.getRongToken();
                        // The activity is closed only after the user info is stored and the login
                        // event is posted.
                        activity.finish();
                    } else {
                        ToastUtils.showToast("登录失败");
                    }
                    // Both branches return the superclass's result, so its default handling still
                    // runs.
                    return super.onUIHandleBiz(what, oper, code, respData, baseBean);

                }
            });

        }
    }
}
