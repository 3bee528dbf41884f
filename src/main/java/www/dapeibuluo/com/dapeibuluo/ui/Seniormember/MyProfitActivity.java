/*
 * Shows the member's earnings summary and routes to the income-detail and withdrawal screens.
 * onCreate wires the views, then the top bar, then creates a MyProfitPersenter and fires its
 * request; bindData is the public entry that fills the five amount fields. The available-amount
 * field also feeds the withdrawal screen, so its text doubles as shared state between bindData and
 * onClick.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.presenter.MyProfitPersenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.InComeListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.WithDrawActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class MyProfitActivity extends CommonBaseActivity implements View.OnClickListener {

    private CustomTopView mTopView;
    private TextView tx_view;
    private TextView symx_view;
    //可提现收益
    private TextView mprofit;
    //已提现总金额
    private TextView ytx_profit;
    //未审核
    private TextView wsh_profit;
    //已审核
    private TextView ysh_profit;
    //已审核总额
    private TextView yshe_profit;

    private MyProfitPersenter persenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profit);
        initView();
        initTopView();
        initData();
    }

    /*
        请求接口数据
     */
    public void initData() {
        persenter = new MyProfitPersenter(this);
        persenter.doRequest();
    }

    /*
        初始化Vew控件
     */
    public void initView() {
        symx_view = (TextView) findViewById(R.id.symx_view);
        symx_view.setOnClickListener(this);

        tx_view = (TextView) findViewById(R.id.tx_view);
        tx_view.setOnClickListener(this);

        mTopView = (CustomTopView) findViewById(R.id.myprofit_top_view);

        mprofit = (TextView) findViewById(R.id.mIncome);

        ytx_profit = (TextView) findViewById(R.id.ytx_profit);

        wsh_profit = (TextView) findViewById(R.id.wsh_profit);

        ysh_profit = (TextView) findViewById(R.id.ysh_profit);

        yshe_profit = (TextView) findViewById(R.id.yshe_profit);
    }

    /**
     * Empty values are shown blank, except the available amount, which falls back to "0.00" so
     * that onClick can still parse it.
     */
    public void bindData(String avalibleamount, String outincome, String needcheckedoutincome, String unreceiveamount, String receiveamount) {
        mprofit.setText(TextUtils.isEmpty(avalibleamount) ? "0.00" : avalibleamount);
        // Non-empty values get the R.string.ytxzje label prepended, so the label is hidden
        // entirely when the amount is missing.
        ytx_profit.setText(TextUtils.isEmpty(outincome) ? "" : getResources().getString(R.string.ytxzje) + outincome);
        wsh_profit.setText(TextUtils.isEmpty(needcheckedoutincome) ? "" : needcheckedoutincome);
        ysh_profit.setText(TextUtils.isEmpty(unreceiveamount) ? "" : unreceiveamount);
        yshe_profit.setText(TextUtils.isEmpty(receiveamount) ? "" : receiveamount);
    }

    private void initTopView() {
        // The bean receives this activity, so top-bar taps arrive in onClick under the mLeftImg
        // and mRightImg ids.
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.wdsy), R.drawable.menu_cart, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent it = new Intent(context, MyProfitActivity.class);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mRightImg:
                // Opens MainActivity with 3 as the second argument.
                MainActivity.jumpToCurrentPage(this, 3);
                break;
            case R.id.symx_view:
                InComeListActivity.jumpToCurrentPage(activity);
                break;
            case R.id.tx_view:
                // The displayed available amount is parsed back into a double, with "0.00" first
                // turned into "0". For example, "12.50" becomes 12.5 and "0.00" becomes 0.0.
                WithDrawActivity.jumpToCurrentPage(activity, Double.valueOf(mprofit.getText().toString().equals("0.00") ? "0" : mprofit.getText().toString()));
                break;
        }
    }
}
