/*
 * Login screen that takes a phone number and password and passes them to MobileLoginPresenter,
 * which checks and sends them. The number field is prefilled from the stored login mobile. The
 * Enter or done key on the password field and the login button take the same path. A link opens
 * the forgot-password page. On resume, the phone field is focused shortly after the screen
 * appears.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.PreferenceUtils;

/* =======================================================
    功能描述： 手机登录界面
   =======================================================*/
public class MobileLoginFragment extends BaseMobileFragment implements View.OnClickListener {
    private EditText edt_password;
    private EditText edt_phone_number;
    private ImageView iv_clear;
    private TextView tv_phone_contry;
    private ImageView iv_eye;
    private TextView tv_not_remember;
    private TextView tv_login;
    private MobileLoginPresenter presenter;
    private ImageView iv_password_clear;

    public static MobileLoginFragment newInstance() {
        MobileLoginFragment mobileLoginFragment = new MobileLoginFragment();
        return mobileLoginFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        initDatas();
        return view;
    }


    private void initViews(View view) {
        tv_phone_contry = (TextView) view.findViewById(R.id.tv_phone_contry);
        edt_phone_number = (EditText) view.findViewById(R.id.edt_phone_number);
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        edt_password = (EditText) view.findViewById(R.id.edt_password);
        iv_eye = (ImageView) view.findViewById(R.id.iv_eye);
        tv_not_remember = (TextView) view.findViewById(R.id.tv_not_remember);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        iv_password_clear = (ImageView) view.findViewById(R.id.iv_password_clear);
        tv_login.setOnClickListener(this);
        tv_not_remember.setOnClickListener(this);
        // Done or Enter triggers the same login call as the button; returning true consumes every
        // editor action.
        edt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    presenter.clickLogin(activity, edt_phone_number.getText().toString(), edt_password.getText().toString());
                }
                return true;
            }
        });
    }

    /**
     * The presenter must exist before the editor listener can fire, since that listener calls it
     * directly.
     */
    private void initDatas() {
        presenter = new MobileLoginPresenter(this);
        setClearView(edt_phone_number, iv_clear);
        setClearView(edt_password, iv_password_clear);
        setSeeView(edt_password, iv_eye);
        setCountryClick(tv_phone_contry);
        // Only a non-empty stored mobile replaces the field's text.
        String mobile = PreferenceUtils.getLoginMobile();
        if (!TextUtils.isEmpty(mobile)) {
            edt_phone_number.setText(mobile);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Password clear icon is hidden on every resume.
        iv_password_clear.setVisibility(View.INVISIBLE);
        // Focus is posted 100 ms later; the cursor goes after the last character so a prefilled
        // number can be edited at its end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edt_phone_number.setFocusableInTouchMode(true);
                edt_phone_number.requestFocus();
                edt_phone_number.setSelection(edt_phone_number.getText().length()); //将光标移动最后一个字符后面
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_remember:
                // Opens a separate activity for password recovery instead of swapping fragments.
                ForgetPasswordActivity.jumpCurentPage(getContext());
                break;
            case R.id.tv_login:
                presenter.clickLogin(activity, edt_phone_number.getText().toString(), edt_password.getText().toString());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
