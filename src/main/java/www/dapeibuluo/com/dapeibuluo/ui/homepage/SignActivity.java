/*
 * Runs the daily check-in screen. A SignPresenter built on this activity sends a sign request as
 * soon as the screen opens and again on each tap of the sign button. bindData turns a non-null
 * SignResp into the signed button image and a message about the streak. The top bar is titled
 * through CustomTopView, and onClick closes the screen when it gets the mLeftImg view.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SignResp;
import www.dapeibuluo.com.dapeibuluo.presenter.SignPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class SignActivity extends CommonBaseActivity implements View.OnClickListener {

    private ImageView btnSign;
    private CustomTopView mTopView;
    private TextView mSignText;

    SignPresenter presenter;

    /**
     * Static entry point so other screens can open check-in from any Context without building the
     * Intent themselves.
     */
    public static final void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        btnSign = (ImageView) findViewById(R.id.btnSign);
        mSignText = (TextView)findViewById(R.id.mSignText);

        presenter = new SignPresenter(this);
        // The request goes out on open, before any tap, so the result can be shown without user
        // action.
        presenter.sign();
        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sign();
            }
        });

        mTopView = (CustomTopView) findViewById(R.id.sign_top_View);
        initTopView();
    }

    private void initTopView() {
        // The activity is passed along with the title, and its onClick handles the mLeftImg id.
        CustomTopBean bean = new CustomTopBean("每日签到",this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }


    public void bindData(SignResp data){
        if(data != null){
            // Any non-null response switches to the signed image, whatever the streak value is.
            btnSign.setImageResource(R.drawable.signed);
            // Streaks from 1 to 4 count toward the 5-day coupon, so continuity 3 shows 5-3 = 2
            // days left. Days 6 to 14 count toward 15, so 8 shows 7 left. Day 1 gets its own
            // branch only to use wording without 连续. A value of 0 or less, or above 15, matches no
            // branch and leaves the text unchanged.
            if (data.continuity == 1){
                mSignText.setText("你已经签到"+data.continuity+"天，再签到"+(5-data.continuity)+"天可获得一张95折全场通用券");
            }else if(data.continuity == 5){
                mSignText.setText("你已经连续签到"+data.continuity+"天，今天签到已获得一张95折全场通用券");
            }else if(data.continuity < 5 && data.continuity > 1){
                mSignText.setText("你已经连续签到"+data.continuity+"天，再签到"+(5-data.continuity)+"天可获得一张95折全场通用券");
            }else if(data.continuity < 15 && data.continuity > 5){
                mSignText.setText("你已经连续签到"+data.continuity+"天，再签到"+(15-data.continuity)+"天可获得一张90折全场通用券");
            }else if(data.continuity == 15 ){
                mSignText.setText("你已经连续签到"+data.continuity+"天，今天签到已获得一张90折全场通用券");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only mLeftImg is handled, and it closes the screen. Other ids fall through with no
            // action.
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
