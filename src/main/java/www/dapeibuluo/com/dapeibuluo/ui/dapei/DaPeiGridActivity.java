/*
 * Shows a one-column product list for a given title, loaded page by page through
 * DapeiActivityPresenter. onCreate binds the views and creates the presenter, fills the top bar
 * from the title, then initData builds one PageReq from the title and the hot value and gives it
 * to the presenter before the first request. Pull-to-refresh and scroll-based load-more then call
 * the presenter with no arguments of their own. The search icon in the top bar opens search for a
 * logged-in user and the login chooser otherwise.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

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

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.DapeiActivityPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.EmptyRecycleView;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 搭配gride子页面
 */

public class DaPeiGridActivity extends CommonBaseActivity implements View.OnClickListener {
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * Optional hot value; this overload-free key is read with a default of 0.
     */
    public static final String EXTRA_HOT = "EXTRA_HOT";
    CustomTopView mTopView;
    EmptyRecycleView recycleView;
    SwipeRefreshLayout emptyView;
    SwipeRefreshLayout srl;
    private boolean hasNext;

    GridLayoutManager gridLayoutManager;
    DapeiGirdAdapter dapeiGirdAdapter;
    private int lastVisibleItem = -1;

    String title;
    int hot;

    DapeiActivityPresenter presenter;
    PageReq req;

    /**
     * 跳转活动页面
     */
    public static void jumpToCurrentPage(Context context, String title) {
        // Without EXTRA_HOT, initIntent falls back to hot 0.
        Intent intent = new Intent(context, DaPeiGridActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 跳转活动页面
     */
    public static void jumpToCurrentPage(Context context, String title, int hot) {
        Intent intent = new Intent(context, DaPeiGridActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_HOT, hot);
        context.startActivity(intent);
    }

    protected boolean initIntent(Intent intent) {
        title = intent.getStringExtra(EXTRA_TITLE);
        hot = intent.getIntExtra(EXTRA_HOT, 0);
        return super.initIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dapei_gride);
        initView();
        // Order matters: initData uses the presenter that initView creates.
        initTopView();
        initData();
    }

    public void initData() {
        req = new PageReq();
        // A title equal to the rxbd string sends no search keyword; any other title becomes the
        // keyword. title must be non-null here because equals is called on it.
        if (!this.title.equals(getResources().getString(R.string.rxbd))) {
            req.search = title;
        }
        // hot is always sent as text, so 0 becomes "0".
        req.hot = String.valueOf(this.hot);
        // The request is kept in req and given to the presenter once; refresh and load-more add no
        // further parameters.
        presenter.setReq(req);
        presenter.request();
    }

    public void initView() {
        mTopView = (CustomTopView) findViewById(R.id.dp_search_top);
        recycleView = (EmptyRecycleView) findViewById(R.id.dp_search_recycle);
        emptyView = (SwipeRefreshLayout) findViewById(R.id.dp_empty_view);
        srl = (SwipeRefreshLayout) findViewById(R.id.dp_srl);
        srl.setColorSchemeColors(getResources().getColor(R
                .color
                .color_ff4b65));
        // A pull repeats the same request call used on start.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.request();
            }
        });
        // The spinner ends 24dp down, converted to pixels for the screen density.
        srl.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        emptyView.setColorSchemeColors(getResources().getColor(R
                .color
                .color_ff4b65));
        emptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.request();
            }
        });
        emptyView.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped on the last row, hasNext is true
                // and no refresh is running. With 12 items, lastVisibleItem 11 gives 11 + 1 == 12.
                // Starting the spinner first makes a repeat idle event fail the isRefreshing test.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == dapeiGirdAdapter
                        .getItemCount() && hasNext && !srl
                        .isRefreshing()) {
                    srl.setRefreshing(true);
                    LogUtil.d("加载更多");
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GridLayoutManager extends LinearLayoutManager, so it can report the last visible
                // position.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
        // A span count of 1 lays the grid out with one item per row.
        gridLayoutManager = new GridLayoutManager(activity, 1);
        recycleView.setEmptyView(emptyView);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(gridLayoutManager);
        // The adapter runs in its WAY_DPFRAGMENT mode and starts with no list until bindData
        // supplies one.
        dapeiGirdAdapter = new DapeiGirdAdapter(this, null, DapeiGirdAdapter.WAY_DPFRAGMENT);
        recycleView.setAdapter(dapeiGirdAdapter);
        presenter = new DapeiActivityPresenter(this);
    }

    private void initTopView() {
        // Title on the left and search icon on the right; this activity receives the bar's clicks
        // in onClick.
        CustomTopBean topBean = new CustomTopBean(title, R.drawable.searchview_icon, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalCount() {
        // Number of items the adapter holds, or 0 when the adapter or its list is missing.
        return (dapeiGirdAdapter != null && dapeiGirdAdapter.getList() != null) ? dapeiGirdAdapter.getList().size() : 0;
    }

    public void setRefreshing(boolean refreshing) {
        // Both spinners are set because either layout may be showing; the null checks allow calls
        // before initView.
        if (srl != null) {
            srl.setRefreshing(refreshing);
        }
        if (emptyView != null) {
            emptyView.setRefreshing(refreshing);
        }
    }

    public void bindData(ArrayList<ProductItemBean> list) {
        // A null list is ignored. Otherwise the current list is emptied in place, the new one is
        // swapped in and the view redraws.
        if (list != null) {
            if (dapeiGirdAdapter != null) {
                dapeiGirdAdapter.clear();
            }
            dapeiGirdAdapter.setList(list);
            dapeiGirdAdapter.notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<ProductItemBean> hottest) {
        // Appends a further page after the current items.
        dapeiGirdAdapter.addData(hottest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mRightImg:
                // Search requires login; a logged-out user goes to the login chooser instead.
                if(MyApplication.getInstance().isLogin()){
                    SearchPageActivity.jumpToCurrentPage(this);
                }else{
                    ChooseLoginActivity.jumpToCurrentPage(this);
                }
                break;
        }
    }
}
