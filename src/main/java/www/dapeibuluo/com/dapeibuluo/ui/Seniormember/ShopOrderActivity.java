/*
 * Lists shop orders in a recycler view, filtered by three tabs that set type to "", "1" or "0".
 * Every presenter call (request, doRequest, loadMore) passes the current type. setRefreshing,
 * setHasNext, bindData, addData and getTotalCount are the public methods this activity offers to
 * the presenter. In onCreate, allChecked runs before initData, so its refresh finds presenter null
 * and does nothing; initData then sends the first request with type "". Scrolling to the last row
 * loads the next page only while hasNext is true and no refresh is running.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ShopOrderReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ShopOrderListResp;
import www.dapeibuluo.com.dapeibuluo.presenter.ShopOrderPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.EmptyRecycleView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 店铺订单的页面
 */

public class ShopOrderActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;

    ShopOrderPresenter presenter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Stays -1 until the first onScrolled call, so the load-more check cannot match before any
     * scroll.
     */
    private int lastVisibleItem = -1;
    ShopOrderListAdapter adapter;
    private TextView allView, payedView, payNotView;
    private View allLine, payedLine, payNotLine;
    private EmptyRecycleView mRecyclerView;
    /**
     * Starts false, so no page is loaded on scroll until setHasNext(true) is called.
     */
    private boolean hasNext;
    private SwipeRefreshLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        initView();
        initTopView();
        allChecked();
        initData();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, ShopOrderActivity.class);
        context.startActivity(intent);
    }

    ShopOrderReq req;

    public void initData() {
        req = new ShopOrderReq();
        presenter = new ShopOrderPresenter(this);
        presenter.setReq(req);
        // This is the first real request; it uses the "" type set by allChecked just before.
        presenter.request(type);
    }

    public void initView() {
        emptyView = (SwipeRefreshLayout) findViewById(R.id.id_empty_view);
        mTopView = (CustomTopView) findViewById(R.id.shop_order_top_view);
        allView = (TextView) findViewById(R.id.all_view);
        payedView = (TextView) findViewById(R.id.payed_view);
        payNotView = (TextView) findViewById(R.id.pay_not_view);
        allLine = findViewById(R.id.all_line);
        payedLine = findViewById(R.id.payed_line);
        payNotLine = findViewById(R.id.pay_not_line);
        allView.setOnClickListener(this);
        payedView.setOnClickListener(this);
        payNotView.setOnClickListener(this);
        mRecyclerView = (EmptyRecycleView) findViewById(R.id.shop_order_recycle);
        so_srl = (SwipeRefreshLayout) findViewById(R.id.so_srl);
        so_srl.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        so_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                // Both refresh layouts reload the current tab through doRequest. Wiring the same
                // refresh to both means pull-to-refresh works whether the list or the empty view
                // is showing.
                presenter.doRequest(type);
            }
        });
        // Converts 24dp to pixels for the spinner's end offset; at a display density of 2 this is
        // 48 pixels.
        so_srl.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        emptyView.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        emptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.doRequest(type);
            }
        });

        emptyView.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling has stopped on the last row. With 20
                // items, that means lastVisibleItem is 19. The hasNext and isRefreshing checks
                // prevent a second loadMore while one is running, and showing the spinner here
                // marks that a load has started.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        adapter != null && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (hasNext && !so_srl.isRefreshing()) {
                        so_srl.setRefreshing(true);
                        LogUtil.d("加载更多");
                        presenter.loadMore(type);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The layout manager is set before the adapter, and onScrolled reads it to track
        // lastVisibleItem.
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with a null list; getTotalCount treats that case as zero.
        adapter = new ShopOrderListAdapter(this, null);
        adapter.setOnItemClickListener(new ShopOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current list, and that order's id is passed to
                // the detail page.
                ShopOrderDetailActivity.jumpToCurrentPage(ShopOrderActivity.this,
                        adapter.getList().get(position).id);

            }
        });
        // emptyView is registered as the recycler's empty view, which is why it gets the same
        // refresh wiring as so_srl.
        mRecyclerView.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean("店铺订单", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();

    }

    public void setHasNext(boolean next) {
        hasNext = next;
    }

    private SwipeRefreshLayout so_srl;

    /**
     * Each layout is null-checked because this may be called while views are missing.
     */
    public void setRefreshing(boolean refreshing) {
        if (so_srl != null) {
            so_srl.setRefreshing(refreshing);
        }
        if (emptyView != null) {
            emptyView.setRefreshing(refreshing);
        }

    }

    public void bindData(ArrayList<ShopOrderListResp> list) {
        // Clears the adapter, sets the new list and redraws everything, so earlier pages are
        // dropped. addData is the method that appends pages.
        if (adapter != null) {
            adapter.clear();
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    public void addData(ArrayList<ShopOrderListResp> list) {
        adapter.addData(list);
    }

    public int getTotalCount() {
        // Returns 0 before any data is bound, for example while the list is still null.
        return adapter != null && adapter.getList() != null ? adapter.getList().size() : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.all_view:
                allChecked();
                break;
            case R.id.payed_view:
                payedChecked();
                break;
            case R.id.pay_not_view:
                payNotChecked();
                break;
        }
    }

    /**
     * Holds the active tab's filter: "" for all, "1" for payed_view, "0" for pay_not_view.
     */
    private String type;

    public void allChecked() {
        allView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        payedView.setTextColor(getResources().getColor(R.color.color_333333));
        payNotView.setTextColor(getResources().getColor(R.color.color_333333));
        allLine.setVisibility(View.VISIBLE);
        payedLine.setVisibility(View.GONE);
        payNotLine.setVisibility(View.GONE);
        type = "";
        refresh();

    }

    public void payedChecked() {
        allView.setTextColor(getResources().getColor(R.color.color_333333));
        payedView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        payNotView.setTextColor(getResources().getColor(R.color.color_333333));
        allLine.setVisibility(View.GONE);
        payedLine.setVisibility(View.VISIBLE);
        payNotLine.setVisibility(View.GONE);
        type = "1";
        refresh();
    }

    public void payNotChecked() {
        allView.setTextColor(getResources().getColor(R.color.color_333333));
        payedView.setTextColor(getResources().getColor(R.color.color_333333));
        payNotView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        allLine.setVisibility(View.GONE);
        payedLine.setVisibility(View.GONE);
        payNotLine.setVisibility(View.VISIBLE);
        type = "0";
        refresh();
    }

    /**
     * Does nothing until initData has created the presenter.
     */
    public void refresh() {
        if (presenter != null) {
            presenter.request(type);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this page, for example from the detail screen, reloads the current tab.
        refresh();
    }
}
