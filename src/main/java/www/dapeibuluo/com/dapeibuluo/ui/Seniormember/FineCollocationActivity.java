/*
 * Lists collocation entries from a FineCollocationPresenter in a one-column grid, with
 * pull-to-refresh and load-more at the end of the list. onCreate sets up the views first and then
 * creates the presenter with this activity and a PageReq. The presenter drives the screen through
 * bindData to replace items, addData to append, setHasNext, setRefreshing and getTotalCount. While
 * the swipe spinner shows, load-more is not triggered, so only one page request runs at a time.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.FineCollocationPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DapeiGirdAdapter;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class FineCollocationActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    DapeiGirdAdapter dapeiGirdAdapter;
    /**
     * Starts at -1. Before any scroll the idle check computes -1 + 1 = 0, which matches only an
     * empty adapter.
     */
    private int lastVisibleItem = -1;
    /**
     * Load-more stays off until setHasNext(true) is called.
     */
    private boolean hasNext;
    FineCollocationPresenter presenter;
    /**
     * Handed to the presenter in initDate through setReq.
     */
    PageReq req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the daily recommendation layout, so the view ids below are that layout's ids.
        setContentView(R.layout.activity_daily_recommended);
        initView();
        initTopView();
        // Comes after initView because the request may reach bindData, which needs
        // dapeiGirdAdapter to exist.
        initDate();
    }

    public void initDate() {
        req = new PageReq();
        presenter = new FineCollocationPresenter(this);
        presenter.setReq(req);
        presenter.request();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, FineCollocationActivity.class);
        context.startActivity(intent);
    }

    public void initView() {
        mTopView = (CustomTopView) findViewById(R.id.daily_top_view);
        srl = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        srl.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                // Sends the same request that initDate sends.
                presenter.request();
            }
        });
        // Offsets the spinner 24dp down, converted to pixels, for example 48px at a density of
        // 2.0.
        srl.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        /*load more*/
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Requires an idle list whose last visible position is the final item. For
                // example, with 8 items, position 7 gives 7 + 1 = 8.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && dapeiGirdAdapter != null
                        && lastVisibleItem + 1 == dapeiGirdAdapter.getItemCount()) {
                    // Skipped while the spinner shows, so a refresh and a load-more never start
                    // together.
                    if (hasNext && !srl.isRefreshing()) {
                        // Setting the spinner first keeps repeated idle events from calling
                        // loadMore again until setRefreshing(false).
                        srl.setRefreshing(true);
                        LogUtil.d("加载更多");
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Reads gridLayoutManager when the callback runs, after the field has been set
                // below.
                lastVisibleItem = gridLayoutManager
                        .findLastVisibleItemPosition();
            }
        });
        // A span count of 1 gives one entry per row.
        gridLayoutManager = new GridLayoutManager(activity, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Built with a null list plus the WAY_FINE mode. getTotalCount reports 0 until data
        // arrives.
        dapeiGirdAdapter = new DapeiGirdAdapter(activity, null, DapeiGirdAdapter.WAY_FINE);
        mRecyclerView.setAdapter(dapeiGirdAdapter);
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.jingpindapei), R.drawable.menu_cart, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    public void setHasNext(boolean b) {
        this.hasNext = b;
    }

    /**
     * The null guard makes the call harmless before the refresh layout is found.
     */
    public void setRefreshing(boolean b) {
        if (this.srl != null)
            this.srl.setRefreshing(b);
    }

    /**
     * Clears first so the new list takes the place of any old items.
     */
    public void bindData(ArrayList<ProductItemBean> list) {
        if (dapeiGirdAdapter != null)
            dapeiGirdAdapter.clear();
        dapeiGirdAdapter.setList(list);
        dapeiGirdAdapter.notifyDataSetChanged();
    }

    public void addData(ArrayList<ProductItemBean> list) {
        dapeiGirdAdapter.addData(list);
    }

    /**
     * Returns 0 if the adapter or its list is null; otherwise it returns the held item count.
     */
    public int getTotalCount() {
        if (dapeiGirdAdapter != null && dapeiGirdAdapter.getList() != null)
            return dapeiGirdAdapter.getList().size();
        else
            return 0;
    }


    @Override
    public void onClick(View v) {
        // Handles only the top-bar back and cart buttons.
        switch (v.getId()) {
            case R.id.mLeftImg://返回
                this.finish();
                break;
            case R.id.mRightImg://购物车
                MainActivity.jumpToCurrentPage(FineCollocationActivity.this, 3);
                break;
        }
    }
}
