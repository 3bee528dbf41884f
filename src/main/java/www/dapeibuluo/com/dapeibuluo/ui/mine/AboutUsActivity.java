/*
 * Shows a static information page whose only dynamic content is the installed app version, read
 * from the ClientInfo singleton and prefixed with "V ". onCreate inflates the layout and looks up
 * both views before initTopView and initData run, because those two methods write through the
 * fields. The activity passes itself to CustomTopBean as the click listener, and its onClick
 * closes the page when the view with id mLeftImg is clicked.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/**
 * 关于我们页面
 */

public class AboutUsActivity extends CommonBaseActivity implements View.OnClickListener {


    /**
     * Starts the page with a plain explicit intent that carries no extras.
     */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    private CustomTopView mTopView;
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        mVersion = (TextView) findViewById(R.id.mVersion);

        initTopView();//头部
        initData();

    }

    private void initData() {
        // The version name goes through StringUtils.getText before concatenation, so the label
        // always starts with "V " whatever that helper returns.
        mVersion.setText("V " + StringUtils.getText(ClientInfo.getInstance().apkVerName));
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean("关于我们", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg://==========左侧点击=========//
                finish();
                break;

            default:
                break;
        }
    }
}
