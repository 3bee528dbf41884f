/*
 * Shows one order's details. The order id and an optional state code come from the intent, and
 * initIntent gives false when the id is null or empty. The refund area is visible only when the
 * state is "5". MyOrderDetailPresenter.getOrderDetail is requested with the id, and bindData fills
 * the status, the logged-in user, the product rows, the total and a multi-line record. The
 * activity is registered with EventBus from onCreate to onDestroy: an EventBusClose of type 5
 * posts EventBusOrder(0) and closes the screen, and the refund button opens ServiceChooseActivity
 * for this order.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusOrder;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.presenter.MyOrderDetailPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.ServiceChooseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * Description:我的订单详情
 */
public class MyOrderDetailActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;
    private TextView mOrderState;
    private TextView mUserView;
    private TextView mAddressView;
    private LinearLayout mProducts;
    private TextView mCountView;
    private TextView mPriceView;
    private TextView mOrderRecord;
    private Button refundView;
    private LinearLayout llRefundView;

    String orderid;
    String state;

    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    public static final String EXTRA_STATE = "EXTRA_STATE";

    MyOrderDetailPresenter presenter;

    /**
     * This overload sets no state extra, so state stays null and the refund area is hidden.
     */
    public static void jumpToCurrentPage(Context context, String orderid) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderid);
        context.startActivity(intent);
    }

    public static void jumpToCurrentPage(Context context, String orderid,String state) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderid);
        intent.putExtra(EXTRA_STATE,state);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {

        orderid = intent.getStringExtra(EXTRA_ORDER_ID);
        state = intent.getStringExtra(EXTRA_STATE);
        // The result is false for a null or empty id, true otherwise.
        return !TextUtils.isEmpty(orderid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is paired with the unregister in onDestroy, so events stop arriving
        // once the activity is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_order_detail);

        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        mOrderState = (TextView) findViewById(R.id.mOrderState);
        mUserView = (TextView) findViewById(R.id.mUserView);
        mAddressView = (TextView) findViewById(R.id.mAddressView);
        mProducts = (LinearLayout) findViewById(R.id.mProducts);
        mCountView = (TextView) findViewById(R.id.mCountView);
        mPriceView = (TextView) findViewById(R.id.mPriceView);
        mOrderRecord = (TextView) findViewById(R.id.mOrderRecord);
        refundView = (Button) findViewById(R.id.refund_view);
        refundView.setOnClickListener(this);

        llRefundView = (LinearLayout) findViewById(R.id.ll_refund);
        // The constant-first equals is null-safe, so a missing state simply hides the refund area.
        if ("5".equals(state)){
            llRefundView.setVisibility(View.VISIBLE);
        }else {
            llRefundView.setVisibility(View.GONE);
        }


        initTop();

        initData();


    }

    private void initTop() {
        CustomTopBean bean = new CustomTopBean("订单详情", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    private void initData() {
        presenter = new MyOrderDetailPresenter(this);
        presenter.getOrderDetail(orderid);
    }

    public void bindData(OrderDetailResp resp) {
        // Missing data or a missing logged-in user makes this return silently, leaving the views
        // as they were laid out.
        if (resp == null || resp.info == null) {
            return;
        }
        User user = MyApplication.getInstance().getAccountUserInfo();
        if (user == null) {
            return;
        }
        mOrderState.setText(StringUtils.getOrderState(resp.info.state, resp.info.rypte, resp.info.rstate));
        // The name and mobile come from the current account, not from the order response, and are
        // separated by three spaces.
        mUserView.setText(user.nickName + "   " + user.mobile);
        mAddressView.setText("");
        // For an order with 3 products this reads "共 3 件".
        mCountView.setText("共 " + resp.info.productlist.size() + " 件");
        // Clearing first keeps a repeated bindData from stacking duplicate product rows.
        mProducts.removeAllViews();
        for (CartProductBean bean : resp.info.productlist) {
            ViewOrderProduct viewOrderProduct = new ViewOrderProduct(activity);
            viewOrderProduct.initData(bean);
            viewOrderProduct.notifyDataSetChanged();
            mProducts.addView(viewOrderProduct);
        }
        mPriceView.setText("¥ " + resp.info.total);
        // The fields are joined with "\n", so the record shows one field per line; null fields
        // appear as the text "null".
        mOrderRecord.setText("订单编号：" + resp.info.orderno + "\n交易编号：" + resp.info.tradeno + "\n快递单号：" + resp.info.erpresscode + "\n快递名称：" + resp.info.expressname + "\n支付时间：" + resp.info.paytime);
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event, whatever
     * the method's name.
     */
    @Subscribe
    public void onEventMainThread(EventBusClose eventBusClose) {
        if (eventBusClose == null) {
            return;
        }
        switch (eventBusClose.type) {
            case 5:
                // 刷新订单
                EventBus.getDefault().post(new EventBusOrder(0));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.refund_view:
                // Passes the order id from the intent on to the refund flow.
                ServiceChooseActivity.jumpToCurrentPage(this,orderid);
                break;
        }
    }
}
