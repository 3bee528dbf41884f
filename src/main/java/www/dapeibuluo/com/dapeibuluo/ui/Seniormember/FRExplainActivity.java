/*
 * Shows a fixed explanation page whose only logic is a titled top bar with a back button that
 * closes the screen.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class FRExplainActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frexplain);
        initView();
        initTopView();
    }

    /**
     * Opens this screen from any caller with no extras, because the page needs no input.
     */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, FRExplainActivity.class);
        context.startActivity(intent);
    }

    public void initView() {
        mTopView = (CustomTopView) findViewById(R.id.fr_top_view);
    }

    private void initTopView() {
        // Passes null where the other top bars pass a cart icon.
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.frsm), null, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Back is the only handled id; any other click falls through and does nothing.
        switch (v.getId()) {
            case R.id.mLeftImg://返回
                this.finish();
                break;
        }
    }
}
