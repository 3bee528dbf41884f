/*
 * Shows an order's products and lets the user choose one of three after-sale panels, each of which
 * opens RefundApplyActivity with a code of 0, 1 or 2 and the order id. onCreate registers with
 * EventBus, finds the views, asks ServicesChoosePresenter for the order detail and then sets up
 * the top bar. bindDta takes the order detail response and draws one ViewOrderProduct per product.
 * The page also listens for EventBusClose type 4, which closes it and forwards a type 5 event, and
 * it unregisters in onDestroy.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.presenter.ServicesChoosePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.ViewOrderProduct;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/**
 * Description: 选择售后服务类型
 */
public class ServiceChooseActivity extends CommonBaseActivity implements View.OnClickListener {


    private CustomTopView mTopView;
    private ServicesChoosePresenter presenter;

    private String orderId;
    /**
     * Key for the order id extra. jumpToCurrentPage writes under it and initIntent reads under it,
     * so both must keep using this same field.
     */
    private static String EXTRA_ORDERID;

    //订单信息
    private LinearLayout mProducts;
    private LinearLayout ll_jtk;
    //退货退款
    private LinearLayout ll_thtk;
    //换货
    private LinearLayout ll_hh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any view work lets a close event posted while this page is alive
        // reach onEventMainThread. The unregister in onDestroy is its pair.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_service_choose_layout);
        // initView must run first, because bindDta draws the order into mProducts and initTopView
        // uses mTopView.
        initView();
        initData();
        initTopView();
    }

    /**
     * 跳转到当前页面
     *
     * @param context
     * @param orderId
     */
    public static void jumpToCurrentPage(Context context, String orderId) {
        Intent intent = new Intent(context, ServiceChooseActivity.class);
        intent.putExtra(EXTRA_ORDERID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        orderId = intent.getStringExtra(EXTRA_ORDERID);
        return super.initIntent(intent);
    }

    /**
     * 接受到事件
     *
     * @param eventBusClose
     */
    @Subscribe
    public void onEventMainThread(EventBusClose eventBusClose) {
        if (eventBusClose != null) {
            switch (eventBusClose.type) {
                // Type 4 closes this page and then posts type 5, which passes the close on to
                // whatever subscribes to that type. Every other type is ignored.
                case 4:
                    finish();
                    EventBus.getDefault().post(new EventBusClose(5));
                    break;

            }

        }

    }

    public void initView() {
        mTopView = (CustomTopView) findViewById(R.id.sc_top_view);
        ll_jtk = (LinearLayout) findViewById(R.id.jtk_view);
        ll_thtk = (LinearLayout) findViewById(R.id.thtk_view);
        ll_hh = (LinearLayout) findViewById(R.id.hh_view);
        ll_jtk.setOnClickListener(this);
        ll_thtk.setOnClickListener(this);
        ll_hh.setOnClickListener(this);

        mProducts = (LinearLayout) findViewById(R.id.mProducts);
    }

    public void initData() {
        presenter = new ServicesChoosePresenter(this);
        // orderId is the value initIntent read from the launching intent.
        presenter.getOrderDetail(orderId);
    }

    /**
     * 初始化顶部view
     */
    private void initTopView() {
        // This activity is passed into the bean as the listener, so onClick also handles the top
        // bar's mLeftImg and mRightImg ids.
        CustomTopBean topBean = new CustomTopBean("选择服务类型", R.drawable.menu_cart, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }

    /**
     * 绑定订单数据
     *
     * @param resp
     */
    public void bindDta(OrderDetailResp resp) {
        // Clearing first means a second response replaces the product rows instead of appending to
        // them.
        mProducts.removeAllViews();
        for (CartProductBean bean : resp.info.productlist) {
            ViewOrderProduct viewOrderProduct = new ViewOrderProduct(activity);
            viewOrderProduct.initData(bean);
            viewOrderProduct.notifyDataSetChanged();
            mProducts.addView(viewOrderProduct);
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
            // The code tells RefundApplyActivity which panel was chosen: 0 for jtk_view, 1 for
            // thtk_view (return and refund) and 2 for hh_view (exchange).
            case R.id.jtk_view:
                RefundApplyActivity.jumpToCurrentPage(this, 0, orderId);
                break;
            case R.id.thtk_view:
                RefundApplyActivity.jumpToCurrentPage(this, 1, orderId);
                break;
            case R.id.hh_view:
                RefundApplyActivity.jumpToCurrentPage(this, 2, orderId);
                break;

            //顶部视图
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mRightImg:
                // Opens MainActivity with the argument 3 instead of going back to the order.
                MainActivity.jumpToCurrentPage(this, 3);
                break;
        }
    }
}
