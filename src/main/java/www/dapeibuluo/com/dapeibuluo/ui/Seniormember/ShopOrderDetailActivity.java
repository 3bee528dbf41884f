/*
 * Shows one shop order's details. The order id arrives as an intent extra and is read in
 * initIntent, then initDate passes it to ShopOrderDetailPresenter.doRequset, so orderid must
 * already be stored by then. BindData writes the order fields into the text views and turns null
 * or empty values into blank text.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.presenter.ShopOrderDetailPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/**
 * 店铺订单详情
 */

public class ShopOrderDetailActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;
    private TextView tvOrderid;
    private TextView tvType;
    private TextView tvOutput;
    private TextView tvPayway;
    private TextView tvDate;
    private TextView tvRemake;
    /**
     * The same key is written by jumpToCurrentPage and read by initIntent; both must use it for
     * the id to arrive.
     */
    private static final String EXTRA_INDEX = "EXTRA_INDEX";
    ShopOrderDetailPresenter presenter;
    String orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail);
        initView();
        initTopView();
        initDate();
    }

    public static void jumpToCurrentPage(Context context, String orderid) {
        Intent intent = new Intent(context, ShopOrderDetailActivity.class);
        intent.putExtra(EXTRA_INDEX, orderid);
        context.startActivity(intent);
    }

    public void initView() {
        mTopView = (CustomTopView) findViewById(R.id.order_detail_top_view);
        tvOrderid = (TextView) findViewById(R.id.tv_orderid);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvOutput = (TextView) findViewById(R.id.tv_output);
        tvPayway = (TextView) findViewById(R.id.tv_payway);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvRemake = (TextView) findViewById(R.id.tv_remake);
    }

    /**
     * Each null or empty argument is shown as blank text instead of "null".
     */
    public void BindData(String orderid, String out, String payway, String date, String remake) {
        tvOrderid.setText(TextUtils.isEmpty(orderid) ? "" : orderid);
        tvOutput.setText(TextUtils.isEmpty(out) ? "" : out);
        tvPayway.setText(TextUtils.isEmpty(payway) ? "" : payway);
        tvDate.setText(TextUtils.isEmpty(date) ? "" : date);
        tvRemake.setText(TextUtils.isEmpty(remake) ? "" : remake);
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean("订单详情", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();

    }

    public void initDate() {
        presenter = new ShopOrderDetailPresenter(this);
        presenter.doRequset(orderid);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // orderid is null when the intent carries no extra under EXTRA_INDEX.
        orderid = intent.getStringExtra(EXTRA_INDEX);
        return super.initIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's back id is handled; any other click is ignored.
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
