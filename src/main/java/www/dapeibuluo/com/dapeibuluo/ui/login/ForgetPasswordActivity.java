/*
 * Hosts the password-recovery form. onCreate sets the top bar title with this activity as its
 * click listener, then places a ForgetPasswordFragment in the container view. onClick handles only
 * the top bar's back image, which closes the screen.
 */
package www.dapeibuluo.com.dapeibuluo.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/* =======================================================
    功能描述： 忘记密码
   =======================================================*/
public class ForgetPasswordActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras; the fragment holds the whole form.
     */
    public static void jumpCurentPage(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        CustomTopView mTopView = (CustomTopView) findViewById(R.id.forget_top_view);
        mTopView.initData(new CustomTopBean("忘记密码", this));
        mTopView.notifyDataSetChanged();
        replaceFragment(R.id.forget_container, ForgetPasswordFragment.newInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image in the top bar reaches this method because the activity was passed to
            // CustomTopBean.
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
