/*
 * Hosts the login and register fragments in one container and switches between them with a radio
 * group at the top. The first tab is register when no login mobile is stored, and login otherwise.
 * The activity listens on EventBus while it exists. An EventBusLogin of type 2 switches to the
 * login tab. Leaving through the back view or the back key posts EventBusClose(6) before
 * finishing. A logout tip passed in the intent is shown as a dialog on open.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusLogin;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.util.PreferenceUtils;

/* =======================================================
    功能描述： 手机注册,登录页面
   =======================================================*/


public class ChooseLoginActivity extends CommonBaseActivity {
    private RadioButton rb_login;
    private RadioButton rb_register;
    private MobileLoginFragment loginFragment;
    private MobileRegisterFragment registerFragment;
    private RelativeLayout mBackView;
    /**
     * Intent extra key for the optional tip shown when the page opens.
     */
    private static final String INTENT_LOGOUT_TIP = "logout_tip";

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, ChooseLoginActivity.class);
        // The new-task flag lets this be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets no new-task flag, so the caller should pass an Activity context.
     */
    public static void jumpToCurrentPage(Context activity, String tip) {
        Intent intent = new Intent(activity, ChooseLoginActivity.class);
        intent.putExtra(INTENT_LOGOUT_TIP, tip);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the two must stay paired so events are
        // not delivered to a destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login);
        // Both fragments are created once and reused on every tab switch.
        loginFragment = MobileLoginFragment.newInstance();
        registerFragment = MobileRegisterFragment.newInstance();
        initViews();

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventBusLogin eventBusLogin) {
        if (eventBusLogin != null) {
            switch (eventBusLogin.type) {
                // Only type 2 is handled; other types are ignored.
                case 2:
                    rb_login.setChecked(true);
                    replaceFragment(R.id.container, loginFragment);
                    break;
            }
        }
    }

    private void initViews() {
        mBackView = (RelativeLayout) findViewById(R.id.mBackView);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusClose(6));
                finish();
            }
        });

        RadioGroup rg_top = (RadioGroup) findViewById(R.id.rg_top);
        rb_login = (RadioButton) findViewById(R.id.rb_login);
        rb_register = (RadioButton) findViewById(R.id.rb_register);
        // The listener is attached before the initial setChecked below, so checking a button there
        // also runs this switch.
        rg_top.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_login:
                        replaceFragment(R.id.container, loginFragment);
                        break;
                    case R.id.rb_register:
                        replaceFragment(R.id.container, registerFragment);
                        break;
                }
            }
        });
        String mobile = PreferenceUtils.getLoginMobile();
        if (TextUtils.isEmpty(mobile)) {
            rb_register.setChecked(true);
            replaceFragment(R.id.container, registerFragment);
        } else {
            rb_login.setChecked(true);
            replaceFragment(R.id.container, loginFragment);
        }

        // The tip dialog shows only when the extra is present and non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_LOGOUT_TIP))) {
            showTipDialog(getIntent().getStringExtra(INTENT_LOGOUT_TIP));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts the same close event as the back view; false is returned for every key,
        // including back.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            EventBus.getDefault().post(new EventBusClose(6));
            finish();
        }

        return false;
    }
}
