/*
 * Shows the page that offers opening a membership. Tapping the open button creates a
 * NotOpenPresenter and calls OpenVip on it. The activity is registered with the default EventBus
 * for its whole lifetime, registering in onCreate and unregistering in onDestroy, so that a close
 * event of type 3 can finish it from elsewhere.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.presenter.NotOpenPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class NotOpenAvtivity extends CommonBaseActivity implements View.OnClickListener {

    private CustomTopView mTopView;
    private ImageButton openView;
    private NotOpenPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and onDestroy unregisters before
        // super.onDestroy, so the subscription spans the whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_open_avtivity);
        initView();
        initTopView();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, NotOpenAvtivity.class);
        context.startActivity(intent);
    }

    public void initView() {
        openView = (ImageButton) findViewById(R.id.open_view);
        openView.setOnClickListener(this);
        mTopView = (CustomTopView) findViewById(R.id.not_open_top_view);
    }

    // Closes this page when a close event of type 3 arrives
    @Subscribe
    public void onEventMainThread(EventBusClose eventBusClose) {
        if (eventBusClose != null) {
            // Other close types are ignored, so only type 3 closes this screen.
            switch (eventBusClose.type) {
                case 3:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void initTopView() {
        // The bean receives this activity, so the top bar's back button reaches onClick as
        // mLeftImg.
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.kthy), this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.open_view:
                // A new presenter is created on every tap, replacing the earlier one held in the
                // field.
                presenter = new NotOpenPresenter(this);
                presenter.OpenVip();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
