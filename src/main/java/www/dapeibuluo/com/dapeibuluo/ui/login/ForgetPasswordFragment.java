/*
 * Sets up the shared code screen for password recovery: a "complete" button, a recovery password
 * hint, and the forgot-password type sent to the presenter.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import www.dapeibuluo.com.dapeibuluo.R;

/* =======================================================
    功能描述： 忘记密码
   =======================================================*/
public class ForgetPasswordFragment extends BaseCodeFragment {
    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        return forgetPasswordFragment;
    }

    @Override
    protected int getSubmitText() {
        return R.string.complete;
    }

    @Override
    protected int getPasswordHint() {
        return R.string.account_forgetpwd_input_hint;
    }

    @Override
    protected int getType() {
        // Type 1, so onResume still auto-focuses the phone field.
        return BaseCodeFragment.RegisterType_ForgetPassword;
    }
}
