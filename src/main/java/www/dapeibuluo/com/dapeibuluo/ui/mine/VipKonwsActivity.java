/*
 * Shows a static screen whose only live part is a top bar titled by R.string.hyxz. onCreate
 * inflates activity_vip_konws, binds the top bar and fills it; onClick finishes the activity when
 * the view with id mLeftImg is clicked.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class VipKonwsActivity extends CommonBaseActivity implements View.OnClickListener {

    CustomTopView mTopView;

    /**
     * Launches the screen with an intent that carries no extras.
     */
    public static void jumpToCurrentPage(Context context){
        Intent intent = new Intent(context,VipKonwsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_konws);

        mTopView = (CustomTopView) findViewById(R.id.vip_top_view);
        initTopView();
    }

    private void initTopView(){
        // The activity is passed as the bean's second argument; onClick handles only mLeftImg.
        CustomTopBean topBean = new CustomTopBean(getResources().getString(R.string.hyxz),this);
        mTopView.initData(topBean);
        // Must follow initData for the title to be drawn.
        mTopView.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
        }
    }

}
