/*
 * Shows products from a DailyRecommendPresenter in a two-column grid, with pull-to-refresh and
 * load-more when the list is scrolled to its end. onCreate builds the views first and creates the
 * presenter last, giving it this activity and a ProductReq. bindData, setHasNext, setRefreshing,
 * addData and getTotalCount are the presenter's way back into the screen. bindData replaces the
 * grid, addData appends to it, and getTotalCount reports how many items are held. The swipe
 * spinner also works as a busy flag: load-more is skipped while it shows.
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
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.DailyRecommendPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGirdAdapter;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class DailyRecommendedActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    SingleGirdAdapter singleGirdAdapter;
    /**
     * -1 until the first scroll callback. Since -1 + 1 is 0, an idle event before any scroll
     * matches only an empty adapter.
     */
    private int lastVisibleItem = -1;
    /**
     * Starts false, so no page after the first is requested until setHasNext(true) is called.
     */
    private boolean hasNext;
    DailyRecommendPresenter presenter;
    /**
     * Passed to the presenter through setReq in initDate.
     */
    ProductReq req;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.activity_daily_recommended);
        initView();
        initTopView();
        // Runs last because its request may lead to bindData, which needs the adapter that
        // initView creates.
        initDate();
    }

    public void initDate() {
        req = new ProductReq();
        presenter = new DailyRecommendPresenter(this);
        presenter.setReq(req);
        presenter.request();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, DailyRecommendedActivity.class);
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
                // Repeats the same first request that initDate sends.
                presenter.request();
            }
        });
        // Places the refresh circle 24dp below the top. applyDimension turns that into pixels, so
        // at a density of 3.0 it is 72px.
        srl.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        /*load more*/
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Fires only when scrolling stops with the last cell on screen. For example, with
                // 20 items and last visible position 19, 19 + 1 equals 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && singleGirdAdapter != null
                        && lastVisibleItem + 1 == singleGirdAdapter.getItemCount()) {
                    // A running refresh or an earlier load-more keeps the spinner on, which blocks
                    // a second request here.
                    if (hasNext && !srl.isRefreshing()) {
                        // The spinner is turned on before loadMore so that later idle events are
                        // ignored until setRefreshing(false) is called.
                        srl.setRefreshing(true);
                        LogUtil.d("加载更多");
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // gridLayoutManager is read when the callback runs, which is after initView
                // assigns it below.
                lastVisibleItem = gridLayoutManager
                        .findLastVisibleItemPosition();
            }
        });
        gridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The adapter starts with a null list, and getTotalCount treats that case as 0.
        singleGirdAdapter = new SingleGirdAdapter(activity, null);
        mRecyclerView.setAdapter(singleGirdAdapter);
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.mrtj), R.drawable.menu_cart, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    public void setHasNext(boolean b) {
        this.hasNext = b;
    }

    /**
     * The null check lets callers use this before initView has found the layout.
     */
    public void setRefreshing(boolean b) {
        if (this.srl != null)
            this.srl.setRefreshing(b);
    }

    /**
     * Clearing before setList makes the new list replace, rather than extend, what is shown.
     */
    public void bindData(ArrayList<ProductItemBean> list) {
        if (this.singleGirdAdapter != null)
            this.singleGirdAdapter.clear();
        singleGirdAdapter.setList(list);
        singleGirdAdapter.notifyDataSetChanged();
    }

    public void addData(ArrayList<ProductItemBean> list) {
        singleGirdAdapter.addData(list);
    }

    /**
     * Returns 0 when either the adapter or its list is null. Otherwise it returns the size of the
     * list the adapter holds.
     */
    public int getTotalCount() {
        if (singleGirdAdapter != null && singleGirdAdapter.getList() != null)
            return singleGirdAdapter.getList().size();
        else
            return 0;
    }

    @Override
    public void onClick(View v) {
        // Only the two top-bar buttons are handled; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.mLeftImg://返回
                this.finish();
                break;
            case R.id.mRightImg://购物车
                MainActivity.jumpToCurrentPage(DailyRecommendedActivity.this, 3);
                break;
        }
    }
}
