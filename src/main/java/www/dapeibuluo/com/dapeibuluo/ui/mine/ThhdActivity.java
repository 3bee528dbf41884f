/*
 * Shows a screen with a top bar titled by R.string.thhd and a tappable image that opens
 * VideoPlayerActivity. onCreate binds both views and wires the image to this activity before
 * filling the top bar; onClick then closes the screen for mLeftImg or opens the player for vp.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class ThhdActivity extends CommonBaseActivity implements View.OnClickListener {
    CustomTopView mTopView;
    ImageView vp;

    /**
     * Starts this screen with an intent that carries no extras, so onCreate needs nothing from the
     * caller.
     */
    public static void jumpToCurrentPage(Context context){
        Intent intent = new Intent(context,ThhdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thhd);
        mTopView = (CustomTopView) findViewById(R.id.vip_top_view);
        vp = (ImageView) findViewById(R.id.vp);

        vp.setOnClickListener(this);
        initTopView();
    }

    private void initTopView(){
        // The activity passes itself into CustomTopBean as well as serving as the image's
        // listener; onClick tells the sources apart only by view id.
        CustomTopBean topBean = new CustomTopBean(getResources().getString(R.string.thhd),this);
        mTopView.initData(topBean);
        // initData only hands over the bean, so notifyDataSetChanged must follow for the title to
        // appear.
        mTopView.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.vp:
                // Opens the player as a new screen; this one stays on the back stack underneath
                // it.
                VideoPlayerActivity.jumpToCurrentPage(this);
                break;
        }
    }
}
