/*
 * Sets up the shared code screen for new-account registration: a register button, a password hint
 * for account creation, and the register type sent to the presenter. Input checks, the code
 * countdown and submit all come from BaseCodeFragment.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;

/* =======================================================
    功能描述： 手机注册
   =======================================================*/
public class MobileRegisterFragment extends BaseCodeFragment implements View.OnClickListener {

    public static MobileRegisterFragment newInstance() {
        MobileRegisterFragment mobileLoginFragment = new MobileRegisterFragment();
        return mobileLoginFragment;
    }

    @Override
    protected int getSubmitText() {
        return R.string.register;
    }

    @Override
    protected int getPasswordHint() {
        return R.string.account_pwd_input_hint;
    }

    @Override
    protected int getType() {
        // Type 0, so onResume auto-focuses the phone field.
        return BaseCodeFragment.RegisterType_Register;
    }


}
