/*
 * Runs a screen for a phone number, an SMS verification code and a password, shared by the
 * register, forgot-password and other code-checking screens. Subclasses supply the submit label,
 * password hint, type and union id, and choose whether the phone and password rows show. Tapping
 * the get-code button starts a 60-second countdown on that button and asks MobileRegisterPresenter
 * to send a code. Submitting checks the fields locally before passing them to the same presenter.
 * The presenter is built in initDatas and gets the type and union id once, so those overrides must
 * not depend on state set later.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.presenter.login.MobileRegisterPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.ConfirmAlertDialog;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/**
 * 包括验证码及密码
 * 修改是否绑定支付宝
 * 修改支付密码
 */

public abstract class BaseCodeFragment extends BaseMobileFragment implements View.OnClickListener {
    /**
     * Screen type codes returned by getType and passed to the presenter; onResume skips
     * auto-focusing the phone field for codes 5, 6 and 7.
     */
    public static final int RegisterType_Register = 0;              //注册
    public static final int RegisterType_ForgetPassword = 1;       //忘记密码
    public static final int RegisterType_WxRegister = 2;           //微信注册
    public static final int CONSTACT_CHANGE_PHONE = 3;                      //验证码(更换手机号)
    public static final int CONSTACT_CHANGE_PWD = 4;                      //验证码(更换密码)
    public static final int CHECK_TYPE_CHANGE_PHONE_BY_CHECK_VERY = 5;                      //更换手机号验证验证码
    public static final int CHECK_TYPE_BIND_ALIPAY = 6;                      //验证码修改是否绑定支付宝
    public static final int CHECK_TPYE_SET_PAY_PASSWORD = 7;                      //验证码修改支付密码
    /**
     * Total countdown length in milliseconds, so the resend button stays locked for 60 seconds.
     */
    public static final int SECOND = 60000;                         //我们通常用到的一秒要用1000表示,一分就应该进制过来用60000表示
    /**
     * Public so the static TimeCount can reach it through its weak reference to update the label
     * and clickable state.
     */
    public TextView tv_get_code;
    public TextView tv_not_get_code;
    private ImageView iv_clear;
    private EditText edt_phone_number;
    private EditText edt_password;
    private TextView tv_register;
    private TextView tv_phone_contry;
    private EditText edt_code;
    private ImageView iv_eye;
    private ImageView iv_password_clear;
    private TimeCount timeCount;
    /**
     * Passed to TimeCount and to clickBindBtn in showBindMobileDialog; nothing in this class
     * assigns it, so its value depends on outside callers.
     */
    public int areaCode;
    protected MobileRegisterPresenter presenter;


    /**
     * Inflates the shared register layout; initViews must run before initDatas because initDatas
     * wires listeners onto the views it finds.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initViews(view);
        initDatas();
        return view;
    }

    protected void initViews(View view) {
        tv_phone_contry = (TextView) view.findViewById(R.id.tv_phone_contry);
        edt_phone_number = (EditText) view.findViewById(R.id.edt_phone_number);
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        edt_password = (EditText) view.findViewById(R.id.edt_password);
        iv_eye = (ImageView) view.findViewById(R.id.iv_eye);
        tv_register = (TextView) view.findViewById(R.id.tv_register);
        tv_not_get_code = (TextView) view.findViewById(R.id.tv_not_get_code);
        tv_get_code = (TextView) view.findViewById(R.id.tv_get_code);
        edt_code = (EditText) view.findViewById(R.id.edt_code);
        // getSubmitText is abstract, so every subclass must return a valid string resource here.
        tv_register.setText(getString(getSubmitText()));
        tv_register.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        iv_password_clear = (ImageView) view.findViewById(R.id.iv_password_clear);
        // Hiding the row only changes visibility; edt_phone_number is still found and used, so
        // getMobile reads an empty field unless a subclass overrides it.
        if (!showPhoneLayout()) {
            view.findViewById(R.id.ll_phone).setVisibility(View.GONE);
            view.findViewById(R.id.divider_phone).setVisibility(View.GONE);
        }
        if (!showPasswordLayout()) {
            view.findViewById(R.id.ll_password).setVisibility(View.GONE);
            view.findViewById(R.id.divider_password).setVisibility(View.GONE);
        }
        // 0 means no hint override, so the layout's own hint is kept.
        if (getPasswordHint() != 0) {
            edt_password.setHint(getPasswordHint());
        }
    }

    protected boolean showPhoneLayout() {
        return true;
    }

    protected boolean showPasswordLayout() {
        return true;
    }

    protected abstract int getSubmitText();

    /**
     * The timer is created once per view and reused for every code request; the presenter is told
     * the screen type right away.
     */
    protected void initDatas() {
        setClearView(edt_phone_number, iv_clear);
        setClearView(edt_password, iv_password_clear);
        setSeeView(edt_password, iv_eye);
        setCountryClick(tv_phone_contry);
        presenter = new MobileRegisterPresenter(this);
        timeCount = new TimeCount(areaCode, SECOND, 1000, BaseCodeFragment.this);
        presenter.setTypeAndUnionId(getType(), getUnionId());
        edt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME "done" action or a hardware Enter key submits; returning true
                // consumes every editor action, including ones that do not submit.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    register();
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // With an empty number only a toast shows; otherwise the label is cleared, the
                // countdown starts (the first tick disables the button) and the send request goes
                // out.
                if (TextUtils.isEmpty(getMobile())) {
                    ToastUtils.showToast(R.string.account_phone_input_hint);
                } else {
                    tv_get_code.setText("");
                    timeCount.start();
                    presenter.clickSendCode(getMobile());
                }
                break;
            case R.id.tv_register:
                register();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty mobile, mobile failing isMobile,
     * empty code, then the password. When isChangePhone is true, both password checks are skipped
     * and whatever the password field holds, possibly empty, is submitted. A password must be 6 to
     * 18 characters inclusive, so "abcde" (5) is rejected and "abcdef" (6) passes.
     */
    private void register() {
        String mobile = getMobile();
        String code = edt_code.getText().toString();
        String password = edt_password.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(R.string.account_phone_input_hint);
        } else if (!TextUtils.isMobile(mobile)) {
            ToastUtils.showToast(R.string.toaster_please_enter_right_mobile);
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.toaster_please_enter_code);
        } else if (TextUtils.isEmpty(password) && !isChangePhone()) {
            ToastUtils.showToast(R.string.toaster_please_enter_password);
        } else if (!(password.length() >= 6 && password.length() <= 18) && !isChangePhone()) {
            ToastUtils.showToast(R.string.toaster_please_enter_right_password);
        } else {
            presenter.clickSubmit(mobile, code, password);
        }
    }

    /**
     * Calls onFinish directly to restore the "get again" label and make the button clickable at
     * once, then cancels the timer so no later tick locks it again.
     */
    public void resetSendBtn() {
        timeCount.onFinish();
        timeCount.cancel();
    }

    /**
     * Makes the code field focusable, focuses it and asks the input method to show the keyboard;
     * SHOW_IMPLICIT lets the system decline.
     */
    public void edtCodeGetForce() {
        edt_code.setFocusable(true);
        edt_code.setFocusableInTouchMode(true);
        edt_code.requestFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_code, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Countdown that drives the get-code button text and clickability; the weak reference lets the
     * fragment be collected while the timer is still running.
     */
    static class TimeCount extends CountDownTimer {
        final WeakReference<BaseCodeFragment> fragment;

        public TimeCount(int areaCode, long millisInFuture, long countDownInterval, BaseCodeFragment baseFragment) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            fragment = new WeakReference<BaseCodeFragment>(baseFragment);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (fragment != null) {
                // Updates are skipped once the fragment has been collected or its button is not
                // set, so a finish after the screen is gone does nothing.
                if (fragment != null && fragment.get() != null && fragment.get().tv_get_code != null) {
                    fragment.get().tv_get_code.setTextColor(fragment.get().tv_get_code.getContext().getResources().getColor(R.color.color_ff4b65));
                    fragment.get().tv_get_code.setText(R.string.phone_verify_get_verify_num_again);
                    fragment.get().tv_get_code.setClickable(true);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (fragment != null) {
                if (fragment != null && fragment.get() != null && fragment.get().tv_get_code != null) {
                    // Whole seconds left, rounded down: 59400 ms left gives 59, shown as the
                    // re-send text followed by "(59S)".
                    long leftSec = (millisUntilFinished / 1000);
                    fragment.get().tv_get_code.setTextColor(fragment.get().tv_get_code.getContext().getResources().getColor(R.color.color_bdbdbd));
                    fragment.get().tv_get_code.setText(fragment.get().tv_get_code.getContext().getString(R.string.re_send) + "(" + leftSec + "S)");
                    // The button stays unclickable on every tick until onFinish or resetSendBtn
                    // re-enables it.
                    fragment.get().tv_get_code.setClickable(false);
                }
            }
        }
    }

    protected int getPasswordHint() {
        return 0;
    }

    /**
     * -1 is the default when a subclass has no type; it matches none of the constants above, so
     * onResume still focuses the phone field.
     */
    protected int getType() {
        return -1;
    }

    protected String getUnionId() {
        return "";
    }

    /**
     * Default source of the mobile number for sending the code and for submit; subclasses that
     * hide the phone row can override it.
     */
    protected String getMobile() {
        return edt_phone_number.getText().toString();
    }

    /**
     * 获取验证码后
     *
     * @param next_op_token 是否绑定
     * @param content       是否绑定时提示语
     * @param mobile        要更换的手机号   用于更换手机号码时验证绑定
     */
    public void showBindMobileDialog(final String next_op_token, String content, final String mobile) {
        // On confirm, the token, the current areaCode and the mobile are handed to clickBindBtn;
        // dismissing the dialog sends nothing.
        showDialog(ConfirmAlertDialog.newInstance(content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.clickBindBtn(next_op_token, areaCode, mobile);
            }
        }));
    }

    /**
     * True skips both password checks in register.
     */
    protected boolean isChangePhone() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The password clear icon is hidden each time the screen resumes.
        iv_password_clear.setVisibility(View.INVISIBLE);
        // The focus change is posted 100 ms later to the main-thread handler; for the
        // phone-change-check, Alipay-bind and pay-password types, focus is left where it is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getType() != CHECK_TYPE_CHANGE_PHONE_BY_CHECK_VERY
                        && getType() != CHECK_TYPE_BIND_ALIPAY
                        && getType() != CHECK_TPYE_SET_PAY_PASSWORD) {
                    edt_phone_number.setFocusableInTouchMode(true);
                    edt_phone_number.requestFocus();
                    // Moves the cursor after the last character so typing appends to a prefilled
                    // number.
                    edt_phone_number.setSelection(edt_phone_number.getText().length()); //将光标移动最后一个字符后面
                }

            }
        }, 100);
    }


    public void submitSuccess() {
    }
}
