/*
 * Shows the online customer service screen from the conversation layout, with a top bar titled
 * "在线客服". The activity passes itself into the top bar's bean and implements the click handler, so
 * taps on the left image close the screen.
 */
package www.dapeibuluo.com.dapeibuluo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/**
 * 在线客服
 */
public class ConversationActivity extends FragmentActivity implements View.OnClickListener {

    //=========================<1>Variables or constants============================
    CustomTopView mTopView;
    //=======================<3>initialize the views===============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        // The bean takes the title and this activity as its second argument, so the bar's clicks
        // are expected to reach onClick below.
        CustomTopBean customTopBean = new CustomTopBean("在线客服", this);

        mTopView.initData(customTopBean);
        // initData only hands over the bean; this call applies it to the bar.
        mTopView.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the left image is handled; any other id falls through and does nothing.
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
