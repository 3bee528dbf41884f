/*
 * Shows the user's income summary and computes the amount offered for withdrawal. onCreate
 * registers for events, binds the views and click handlers, then creates InComeMainPresenter and
 * requests the summary; bindData fills three labels and recomputes amount. An EventBusRefresh of
 * type 0 repeats the request, so any poster of that event triggers a reload. The withdraw button
 * hands amount to WithDrawActivity, and the detail link opens InComeListActivity.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusRefresh;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeHomeResp;
import www.dapeibuluo.com.dapeibuluo.presenter.InComeMainPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * Description ==============收益页面==============
 */

public class InComeMainActivity extends CommonBaseActivity implements View.OnClickListener {

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, InComeMainActivity.class);
        context.startActivity(intent);
    }

    private CustomTopView mTopView;
    private TextView mIncomeDeatailView;
    private TextView mIncomeView;
    private TextView mOutincomeView;
    private TextView mCheckingView;
    private TextView btnWithDraw;

    InComeMainPresenter presenter;
    /**
     * Withdrawable amount, which stays 0.0 until bindData parses a response and keeps its previous
     * value when bindData gets null.
     */
    private double amount = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the presenter exists, which is why the refresh handler
        // checks presenter for null; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_main);
        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        mIncomeDeatailView = (TextView) findViewById(R.id.mIncomeDeatailView);
        mIncomeDeatailView.setOnClickListener(this);
        mIncomeView = (TextView) findViewById(R.id.mIncomeView);
        mOutincomeView = (TextView) findViewById(R.id.mOutincomeView);
        mCheckingView = (TextView) findViewById(R.id.mCheckingView);
        btnWithDraw = (TextView) findViewById(R.id.btnWithDraw);
        btnWithDraw.setOnClickListener(this);
        initTop();
        initData();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusRefresh eventBus) {
        if (eventBus != null) {
            // Only type 0 reloads, and other types are ignored.
            switch (eventBus.type) {
                case 0:
                    if (presenter != null) {
                        presenter.requestInComeInfo();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void initData() {
        presenter = new InComeMainPresenter(this);
        presenter.requestInComeInfo();
    }


    private void initTop() {
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.wdsy), this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnWithDraw:
                // Passes the amount computed from the latest response, not the text shown on screen.
                WithDrawActivity.jumpToCurrentPage(activity, amount);
                break;
            case R.id.mLeftImg://==========左侧点击=========//
                finish();
                break;
            case R.id.mIncomeDeatailView://========收益明细点击=========//
                InComeListActivity.jumpToCurrentPage(activity);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定收益详情
     */
    public void bindData(InComeHomeResp data) {
        // A null response shows zeros, with no currency sign on the main figure, and leaves amount
        // untouched.
        if (data == null) {
            mIncomeView.setText("0");
            mOutincomeView.setText("已提现总金额：¥ 0");
            mCheckingView.setText("提现待审核金额：¥ 0");
        } else {
            // The main figure shows avalibleamount, turned into text with String.valueOf before
            // the empty check, while the amount passed to withdrawal is derived from income
            // instead.
            mIncomeView.setText("¥ " + (TextUtils.isEmpty(String.valueOf(data.avalibleamount)) ? "0.00" : data.avalibleamount));
            mOutincomeView.setText("已提现总金额：¥ " + (TextUtils.isEmpty(data.outincome) ? "0.00" : data.outincome));
            mCheckingView.setText("提现待审核金额：¥ " + (TextUtils.isEmpty(data.needcheckedoutincome) ? "0.00" : data.needcheckedoutincome));
            try {
                // Withdrawable amount is income minus withdrawn minus pending: income "100",
                // outincome "30" and needcheckedoutincome "20" give 50.0. Deductions that
                // TextUtils reports as empty count as 0.0. A null income throws
                // NullPointerException and non-numeric text throws NumberFormatException, and both
                // reset amount to 0.0.
                amount = Double.valueOf(data.income)
                        - (TextUtils.isEmpty(data.outincome) ? 0.0 : Double.valueOf(data.outincome))
                        - (TextUtils.isEmpty(data.needcheckedoutincome) ? 0.0 : Double.valueOf(data.needcheckedoutincome));
            } catch (NumberFormatException | NullPointerException e) {
                amount = 0.0;
                e.printStackTrace();
            }
        }
    }
}
