/*
 * Shows an order-confirmation page for cart products passed in through Intent extras, with an
 * address header, a running total, an optional coupon and a submit button. initIntent reads the
 * list, total and type, and onCreate binds the views before initDatas builds the list adapter.
 * initDatas either asks the presenter for a cart discount on the joined product ids, which comes
 * back through bindDiscount, or shows the intent total as it is; both paths then call
 * presenter.initDatas. EventBus events set the address header, close the page or apply a coupon,
 * and the order button recomputes the coupon-adjusted amount and passes it to presenter.makeOrder.
 * Leaving through the back key or the top icon sends a cart-delete request for every listed
 * product.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusAddress;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusCoupon;
import www.dapeibuluo.com.dapeibuluo.beans.req.DeleteCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.presenter.MakeOrderPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.mine.CouponListActivity;

public class MakeOrderActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * 页面列表
     */
    ArrayList<CartProductBean> list;
    /**
     * Base amount from the intent; bindDiscount subtracts from it and the row delegate overwrites
     * it on a quantity change, while coupon amounts are derived from it without being stored back.
     */
    double total;
    /**
     * One of DAPEI, DANPIN or CART, handed to the adapter; the row delegate shows its quantity
     * stepper only for DANPIN.
     */
    int type;

    SelectedAddressView selectedAddressView;

    /**
     * 控件
     */
    private RelativeLayout mTopView;
    private ImageView mIconSearch;
    private TextView mCartView;
    private TextView mTitleView;
    private LinearLayout mBottomView;
    private TextView mOrderBtn;
    private RecyclerView mRecyclerView;
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_TOTAL = "EXTRA_TOTAL";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    public static final int DAPEI = 1;
    public static final int DANPIN = 2;
    public static final int CART = 3;

    MakeOrderPresenter presenter;
    public TextView mTotalView;

    MakeOrderAdapter adapter;
    AddressBean addressBean;
    LinearLayout mCouponView;
    TextView mVisibleCouponnView;
    StringBuffer gwcId;

    /**
     * The list travels as a Serializable extra and is read back with getSerializableExtra in
     * initIntent.
     */
    public static void jumpToCurrentPage(Context context, ArrayList<CartProductBean> list, double total, int type) {
        Intent intent = new Intent(context, MakeOrderActivity.class);
        intent.putExtra(EXTRA_LIST, list);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists and unregistered in onDestroy, so the subscribers
        // below receive events for the whole life of the page.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_cart_order_sure);

        mTopView = (RelativeLayout) findViewById(R.id.mTopView);
        mIconSearch = (ImageView) findViewById(R.id.mIconSearch);
        mIconSearch.setOnClickListener(this);
        mCartView = (TextView) findViewById(R.id.mCartView);
        mTitleView = (TextView) findViewById(R.id.mTitleView);
        mBottomView = (LinearLayout) findViewById(R.id.mBottomView);
        mOrderBtn = (TextView) findViewById(R.id.mOrderBtn);
        mOrderBtn.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mTotalView = (TextView) findViewById(R.id.mTotalView);
        mCouponView = (LinearLayout) findViewById(R.id.mCouponView);
        mVisibleCouponnView = (TextView) findViewById(R.id.mVisibleCouponnView);
        mCouponView.setOnClickListener(this);
        mSelectedCouponView = (TextView) findViewById(R.id.mSelectedCouponView);
        // Must run after the views above are bound, because it writes to mTotalView and attaches
        // the RecyclerView adapter.
        initDatas();

    }

    /**
     * Only type 1 with a non-null address rebuilds the header; any other type is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusAddress eventBus) {
        if (eventBus != null) {
            switch (eventBus.type) {
                case 1:
                    if (eventBus.addressBean != null) {
                        initTop(eventBus.addressBean);
                    }
                    break;
            }
        }
    }

    /**
     * Type 0 closes this page; other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusClose eventBus) {
        if (eventBus != null) {
            switch (eventBus.type) {
                case 0:
                    finish();
                    break;
            }
        }
    }

    TextView mSelectedCouponView;
    CouponListResp selectCoupon;

    /**
     * A coupon type of "0" is used as a multiplier (total 100, amount "0.8" gives 80.0), and any
     * other type is subtracted (100 minus "15" gives 85.0). If an amount does not parse, the label
     * is still updated but the total text keeps its old value.
     */
    @Subscribe
    public void onEventMainThread(EventBusCoupon eventBus) {
        if (eventBus != null) {
            selectCoupon = eventBus.resp;
            mSelectedCouponView.setText("使用优惠券：" + ("0".equals(selectCoupon.type) ? "" : "¥") + selectCoupon.amounttxt);

            double a = total;
            try {
                if (selectCoupon != null) {
                    if ("0".equals(selectCoupon.type)) {
                        a = total * Double.valueOf(selectCoupon.amount);
                    } else {
                        a = total - Double.valueOf(selectCoupon.amount);
                    }
                    // Rounds to two decimals by formatting to a string and parsing it back, so the
                    // display drops trailing zeros, for example "¥ 80.0".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    a = Double.valueOf(df.format(a));
                }

                mTotalView.setText("¥ " + a);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event handler touches views after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With products present, their ids are joined by commas (ids 3 and 7 give "3,7") and sent to
     * the presenter for a discount; otherwise the intent total is shown unchanged.
     */
    private void initDatas() {
        presenter = new MakeOrderPresenter(this);
        adapter = new MakeOrderAdapter(activity, list, type);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        if(list != null && list.size() > 0) {
            gwcId = new StringBuffer();
            for(int i=0; i<list.size(); i++) {
                gwcId.append(list.get(i).id + ",");
            }
            // Removes the trailing comma; the list is non-empty here, so the buffer has at least
            // one character.
            gwcId = gwcId.deleteCharAt(gwcId.length() - 1);
            presenter.getShoppingCartDiscount(gwcId.toString());
        }
        else {
            mTotalView.setText("¥ " + total);
            presenter.initDatas();
        }
    }

    int discount;
    /**
     * Called with the cart discount: total 200 and discount 30 show "¥ 170.0". A non-zero discount
     * also hides the coupon row in initValidCoupon, and presenter.initDatas is called here just as
     * it is on the no-list path.
     */
    public void bindDiscount(int discount) {
        total -= discount;
        this.discount = discount;
        mTotalView.setText("¥ " + total);
        presenter.initDatas();
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // Returns true only when a non-empty product list was passed in.
        list = (ArrayList<CartProductBean>) intent.getSerializableExtra(EXTRA_LIST);
        total = intent.getDoubleExtra(EXTRA_TOTAL, 0);
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        return list != null && !list.isEmpty();
    }

    /**
     * Each call builds a fresh header view and wraps the original adapter, not the previous
     * wrapper, so repeated calls replace the header rather than stacking them. A null address
     * gives a header without data, and that null is what makeOrder later receives.
     */
    public void initTop(AddressBean addressBean) {
        this.addressBean = addressBean;
        selectedAddressView = new SelectedAddressView(this);
        if (addressBean != null) {
            selectedAddressView.initData(addressBean);
        }
        selectedAddressView.notifyDataSetChanged();

        if (adapter != null) {
            HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
            mHeaderAndFooterWrapper.addHeaderView(selectedAddressView);
            mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }

    }

    /**
     * The coupon row is offered only when no cart discount was applied, and it shows the count the
     * caller supplies.
     */
    public void initValidCoupon(int count) {
        if(discount == 0) {
            mCouponView.setVisibility(View.VISIBLE);
            mVisibleCouponnView.setText("可用优惠券" + count + "张");
        }
        else
            mCouponView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Deletes the listed cart items first and then lets the base class handle the key as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            deleteProduct();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mOrderBtn:
                // Same coupon arithmetic as the coupon event. If parsing fails, the plain total is
                // submitted. The amount goes out as a string such as "85.0", together with the
                // adapter's rows, which carry any memo and quantity edits made in the list.
                double a = total;
                try {
                    if (selectCoupon != null) {
                        if ("0".equals(selectCoupon.type)) {
                            a = total * Double.valueOf(selectCoupon.amount);
                        } else {
                            a = total - Double.valueOf(selectCoupon.amount);
                        }
                        DecimalFormat df = new DecimalFormat("######0.00");
                        a = Double.valueOf(df.format(a));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                presenter.makeOrder(addressBean, (ArrayList) adapter.getDatas(), a + "", selectCoupon);
                break;
            case R.id.mIconSearch:
                // The top icon acts as a back button: it deletes the listed cart items, then
                // closes the page.
                deleteProduct();
                finish();
                break;
            case R.id.mCouponView:
                // The chosen coupon comes back through the EventBusCoupon subscriber above.
                CouponListActivity.jumpToCurrentPage(activity, true);
                break;
        }
    }

    /**
     * 删除购物车内单品
     * 在返回按钮和系统返回键处调用
     */
    public void deleteProduct() {
        // Sends one delete request per product. The callback only defers to its base handling, so
        // the page neither waits for nor reacts to the results.
        for (CartProductBean bean : list) {
            DeleteCartReq req = new DeleteCartReq();
            req.id = Integer.valueOf(bean.id);
            netModel.deleteCart(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                @Override
                public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<EmptyData> resp, BaseBean req) {
                    return super.onUIHandleBiz(what, result, arg2, resp, req);
                }
            });
        }
    }

    /**
     * A single instance, built when the activity is, that is used for every delete request.
     */
    NetModel netModel = new NetModel();
}
