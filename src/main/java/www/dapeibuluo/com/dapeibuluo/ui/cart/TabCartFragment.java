/*
 * Runs the shopping-cart tab as a lazily loaded pager fragment that owns a TabCartAdapter and a
 * TabCartPresenter, and asks the presenter for cart data only when the user is logged in. The
 * result returns through bindDatas, which resets the current selection, re-checks products listed
 * in MyApplication's selectedPids, fills the list and the view below it, and may open checkout
 * straight away. bindBottomCount keeps the select-all icon, the checkout count and the price in
 * step with the adapter's checked items, and it requests a discount when items are checked. Row
 * actions call back through autoCheckAll, and an EventBus event of type 0 reloads the cart.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartResp;
import www.dapeibuluo.com.dapeibuluo.presenter.TabCartPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class TabCartFragment extends BasePager implements View.OnClickListener {
    private RelativeLayout mTopView;
    private ImageView mIconBack;
    TextView mEditView;
    private TextView mTitleView;
    private RelativeLayout mBottomView;
    private ImageView mImgCheck;
    private TextView tvSelectAll;
    private TextView mBtnCal;
    private TextView mAllPrice;
    private RecyclerView rvTop;
    /**
     * Holds the comma-joined ids of the checked cart items; bindBottomCount rebuilds it each time
     * some item is checked.
     */
    private StringBuffer gwcId;
    private RelativeLayout mEmptyLayout;
    private ImageView mEmptyImg;
    /**
     * Filled from resp.rplist on each bindDatas.
     */
    private CartCustomView9 mView5Layout;

    /**
     * Both stay null until lazyFetchData runs initDatas. Some callers check for null, but
     * initEverentment, bindDiscount and allCheckView assume both exist.
     */
    TabCartAdapter adapter;
    TabCartPresenter presenter;

    public TabCartFragment() {
    }

    public static TabCartFragment newInstance() {
        TabCartFragment fragment = new TabCartFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIconBack:
                finish();
                break;
            case R.id.mEditView:
                if (adapter != null) {
                    // Flips edit mode; the rebind that notifyDataSetChanged starts lets each row
                    // show or hide its delete button and relabel mEditView.
                    adapter.setEditMode(!adapter.getEditMode());
                    adapter.notifyDataSetChanged();
                    mEditView.setVisibility(adapter.getDatas().size() > 0 ? View.VISIBLE : View.GONE);
                }
                break;

            case R.id.mImgCheck:
            case R.id.tvSelectAll:
                // presenter is null until initDatas runs, so any exception raised here is printed
                // and the click is dropped.
                try {
                    presenter.checkAll();
                    bindBottomCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mBtnCal:
                // Checkout opens only with at least one checked item, and it receives the checked
                // list, the checked total and 3.
                if (adapter != null && adapter.getCheckList() != null && !adapter.getCheckList().isEmpty()) {
                    MakeOrderActivity.jumpToCurrentPage(activity, adapter.getCheckList(), adapter.getCheckedTotal(), 3);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole life, even between view teardown and recreation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come only from the host that
        // attaches it.
        View view = inflater.inflate(R.layout.fragment_tab_cart, null);
        initView(view);
        return view;
    }

    @Override
    protected void lazyFetchData() {
        initDatas();
    }

    private void initView(View view) {
        mTopView = ((RelativeLayout) view.findViewById(R.id.mTopView));
        mIconBack = ((ImageView) view.findViewById(R.id.mIconBack));
        mIconBack.setOnClickListener(this);
        mEditView = ((TextView) view.findViewById(R.id.mEditView));
        mEditView.setOnClickListener(this);
        mTitleView = ((TextView) view.findViewById(R.id.mTitleView));
        mBottomView = ((RelativeLayout) view.findViewById(R.id.mBottomView));
        mImgCheck = ((ImageView) view.findViewById(R.id.mImgCheck));
        mImgCheck.setOnClickListener(this);
        tvSelectAll = ((TextView) view.findViewById(R.id.tvSelectAll));
        tvSelectAll.setOnClickListener(this);
        mBtnCal = ((TextView) view.findViewById(R.id.mBtnCal));
        mBtnCal.setOnClickListener(this);
        mAllPrice = ((TextView) view.findViewById(R.id.mAllPrice));
        rvTop = ((RecyclerView) view.findViewById(R.id.rv_top));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvTop.setLayoutManager(layoutManager);
        rvTop.setHasFixedSize(true);
        // With nested scrolling off and auto-measure on, the list measures to its full content
        // height instead of scrolling on its own.
        rvTop.setNestedScrollingEnabled(false);
        rvTop.setItemAnimator(new DefaultItemAnimator());
        mEmptyLayout = ((RelativeLayout) view.findViewById(R.id.mEmptyLayout));
        mEmptyImg = ((ImageView) view.findViewById(R.id.mEmptyImg));
        mView5Layout = ((CartCustomView9) view.findViewById(R.id.mView5Layout));

        // The back icon is hidden when this activity is the root of its task, since finish would
        // leave no screen to return to.
        if (getActivity().isTaskRoot()) {
            mIconBack.setVisibility(View.GONE);
        } else {
            mIconBack.setVisibility(View.VISIBLE);
        }
    }

    private void initDatas() {
        // The adapter starts with an empty list; bindDatas replaces its data when the response
        // arrives.
        adapter = new TabCartAdapter(activity, new ArrayList<CartProductBean>());
        adapter.setTabCartFragment(this);
        rvTop.setAdapter(adapter);
        presenter = new TabCartPresenter(this);
        // No request is made for a logged-out user, so the list stays empty.
        if (presenter != null && MyApplication.getInstance().isLogin()) {
            presenter.doRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The cart reloads each time the tab becomes visible. Before lazyFetchData the presenter
        // is null and no request is sent, and before createView mEditView is null.
        if (isVisibleToUser) {
            if (presenter != null && MyApplication.getInstance().isLogin()) {
                presenter.doRequest();
            }
            if (mEditView != null) {
                mEditView.setVisibility(adapter != null && adapter.getDatas().size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusClose eventBus) {
        if (eventBus != null) {
            // Only type 0 triggers a reload; every other type is ignored.
            switch (eventBus.type) {
                case 0:
                    if (presenter != null && MyApplication.getInstance().isLogin()) {
                        presenter.doRequest();
                    }
                    break;
            }
        }
    }

    /**
     * Clears the old selection state and leaves edit mode before new data replaces the list.
     */
    public void initEverentment() {
        presenter.checkAll();
        bindBottomCount();
        adapter.setEditMode(false);
    }

    public void bindDatas(CartResp resp) {
        if (resp != null) {
            // This runs against the previous data, before setDatas swaps in resp.list.
            initEverentment();

            mEditView.setVisibility(adapter.getDatas() != null && adapter.getDatas().size() > 0 ? View.VISIBLE : View.GONE);
            // For each preselected id, the first product in resp.list with that productid is
            // marked checked. Ids with no match are skipped.
            if (MyApplication.getInstance().selectedPids != null && MyApplication.getInstance().selectedPids.size() > 0) {
                for (Integer spid : MyApplication.getInstance().selectedPids) {
                    for (CartProductBean bean : resp.list) {
                        if (bean.productid == spid) {
                            bean.checked = true;
                            break;
                        }
                    }
                }
            }

            adapter.setDatas(resp.list);
            adapter.notifyDataSetChanged();
            // When resp.list has no items, the empty layout replaces the list.
            if (TextUtils.isEmpty(resp.list)) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                rvTop.setVisibility(View.GONE);
            } else {
                mEmptyLayout.setVisibility(View.GONE);
                rvTop.setVisibility(View.VISIBLE);
            }
            mView5Layout.initData(resp.rplist);
            mView5Layout.notifyDataSetChanged();
            // With preselected ids, checkout opens straight away. selectedPids is cleared first so
            // the next bind does not jump again. If nothing ended up checked, the method runs
            // bindBottom, returns early and selectedPids is kept.
            if (MyApplication.getInstance().selectedPids != null && MyApplication.getInstance().selectedPids.size() > 0) {
                if (adapter == null || adapter.getCheckList() == null || adapter.getCheckList().isEmpty()) {
                    bindBottom(resp);
                    return;
                }
                MyApplication.getInstance().selectedPids = null;
                MakeOrderActivity.jumpToCurrentPage(activity, adapter.getCheckList(), adapter.getCheckedTotal(), 3);
            }
            // Runs after a checkout jump too, so the bottom bar is still refreshed from resp.
            bindBottom(resp);
        }
    }

    private void bindBottom(CartResp resp) {
        if (resp != null) {
            // The response's allCheck flag sets the icon and is passed to adapter.checkAll before
            // the count and price are recomputed.
            allCheckView(resp.allCheck);
            bindBottomCount();
        }
    }

    public void bindBottomCount() {
        mEditView.setVisibility(adapter.getDatas() != null && adapter.getDatas().size() > 0 ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            if (mImgCheck != null)
                mImgCheck.setImageResource(adapter.getCheckedCount() == adapter.getItemCount() && adapter.getItemCount() > 0 ? R.drawable.checked : R.drawable.check);
            mBtnCal.setText("结算（" + adapter.getCheckedCount() + "）");
            if (adapter.getCheckList() != null && adapter.getCheckList().size() > 0) {
                // Builds the id list: ids 5 and 9 give "5,9,", and deleteCharAt drops the trailing
                // comma to give "5,9". The size check guarantees at least one character to delete.
                gwcId = new StringBuffer();
                for (int i = 0; i < adapter.getCheckList().size(); i++) {
                    gwcId.append(adapter.getCheckList().get(i).id + ",");
                }
                gwcId = gwcId.deleteCharAt(gwcId.length() - 1);
                // The price text is not set in this branch; bindDiscount sets it from the
                // discount.
                presenter.getShoppingCartDiscount(gwcId.toString());
            } else {
                // With nothing checked, no discount request is made and the checked total is shown
                // as is.
                mAllPrice.setText("¥ " + adapter.getCheckedTotal() + "");
            }
        }
    }

    public void bindDiscount(int discount) {
        // Subtracts the discount from the checked total; a total of 200 with a discount of 30
        // shows 170.
        mAllPrice.setText("¥ " + (adapter.getCheckedTotal() - discount) + "");
    }

    /**
     * Called by rows after a check toggle or a quantity change; it refreshes the bottom bar
     * through bindBottomCount.
     */
    public void autoCheckAll() {
        if (adapter != null) {
            if (adapter.getCheckedCount() == adapter.getItemCount()) {

            }
            bindBottomCount();
        }
    }

    /**
     * The icon is set first, then adapter.checkAll applies the same flag to the rows.
     */
    public void allCheckView(boolean checked) {
        if (mImgCheck != null)
            mImgCheck.setImageResource(checked ? R.drawable.checked : R.drawable.check);
        adapter.checkAll(checked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
