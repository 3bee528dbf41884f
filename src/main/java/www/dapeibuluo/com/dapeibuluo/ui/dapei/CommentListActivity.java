/*
 * Shows one product's reviews, filtered by a rating tab, in a list that reloads on pull and
 * fetches more pages on scroll. onCreate binds the views and builds the presenter, then sets up
 * the top bar and selects the first tab. That tab's handler stores its rate code and calls
 * initData, which sends a fresh request for the product id and type. The fields type and rate hold
 * the current filter and are reused by every refresh and load-more call. setHasNext,
 * setRefreshing, bindData, addData and getTotalCount are public so an outside caller, such as the
 * presenter that receives this activity, can read or update the list state.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.CommentListReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentListResp;
import www.dapeibuluo.com.dapeibuluo.presenter.CommentActivityPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.EmptyRecycleView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 全部评价主页面
 */

public class CommentListActivity extends CommonBaseActivity implements View.OnClickListener {
    public static final String EXTRA_PID = "EXTRA_PID";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    TextView goodEva;
    TextView badEva;
    TextView middleEva;
    CustomTopView mTopView;
    EmptyRecycleView recycleView;
    SwipeRefreshLayout emptyView;
    SwipeRefreshLayout srl;
    /**
     * Gates load-more: the scroll listener only asks for another page while this is true, and only
     * setHasNext changes it.
     */
    private boolean hasNext;

    LinearLayoutManager linearLayoutManager;
    CommentListAdapter adapter;
    /**
     * Last visible row position, refreshed on every scroll; it starts at -1, so before any scroll
     * -1 + 1 matches only an empty list's item count of 0.
     */
    private int lastVisibleItem = -1;

    int pid;
    /**
     * initIntent overwrites this with the EXTRA_TYPE extra, which is null when the extra is
     * absent.
     */
    String type = "";
    /**
     * Current rating filter code, "1", "2" or "3", set by the three tab handlers and reused by
     * pull-to-refresh and load-more.
     */
    String rate = "";

    CommentActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initView();
        initTopView();

        // Selecting the first tab also sends the first request, so initView must already have
        // created the tab views and the presenter.
        goodCheck();
    }

    /**
     * 跳转活动页面
     */
    public static void jumpToCurrentPage(Context context, int pid, String type) {
        // pid and type travel as extras and are read back in initIntent.
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_PID, pid);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    protected boolean initIntent(Intent intent) {
        // A missing product id falls back to 0.
        pid = intent.getIntExtra(EXTRA_PID, 0);
        type = intent.getStringExtra(EXTRA_TYPE);
        return super.initIntent(intent);
    }

    private void initTopView() {
        // Gives this activity to the bar as its click listener; onClick finishes the page for the
        // bar's mLeftImg id.
        CustomTopBean topBean = new CustomTopBean(getResources().getString(R.string.plxq), this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }

    /**
     * Builds a new request on every call that carries only the product id as text, so pid 42
     * becomes "42". The rate goes to presenter.request as a separate argument and is not put into
     * the request object.
     */
    public void initData(String rate) {
        CommentListReq req = new CommentListReq();
        req.productid = String.valueOf(this.pid);

        presenter.setReq(req);
        presenter.request(type, rate);
    }

    public void initView() {
        goodEva = (TextView) findViewById(R.id.good_eva);
        goodEva.setOnClickListener(this);
        badEva = (TextView) findViewById(R.id.bad_eva);
        badEva.setOnClickListener(this);
        middleEva = (TextView) findViewById(R.id.middle_eva);
        middleEva.setOnClickListener(this);
        mTopView = (CustomTopView) findViewById(R.id.comment_top_view);
        recycleView = (EmptyRecycleView) findViewById(R.id.comment_recycle);
        emptyView = (SwipeRefreshLayout) findViewById(R.id.comment_empty_view);
        // emptyView is registered below as the recycler's empty view, so a pull on it reloads the
        // same type and rate as a pull on the list.
        emptyView.setColorSchemeColors(getResources().getColor(R
                .color
                .color_ff4b65));
        emptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.request(type, rate);
            }
        });
        // The spinner moves from 0 to 24dp, converted to pixels for the screen density; at density
        // 2.0 that is 48px.
        emptyView.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);
        srl.setColorSchemeColors(getResources().getColor(R
                .color
                .color_ff4b65));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.request(type, rate);
            }
        });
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
                presenter.request(type, rate);
            }
        });
        emptyView.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped, the last row is visible, hasNext
                // is true and no refresh is running. With 20 rows, lastVisibleItem 19 gives 19 + 1
                // == 20. The spinner starts before loadMore, so another idle event during the load
                // fails the isRefreshing test.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter
                        .getItemCount() && hasNext && !srl
                        .isRefreshing()) {
                    srl.setRefreshing(true);
                    LogUtil.d("加载更多");
                    presenter.loadMore(type, rate);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept here because onScrollStateChanged reports no positions.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // It is created after the listener is registered but before the recycler gets it, so it
        // exists by the time onScrolled runs.
        linearLayoutManager = new LinearLayoutManager(activity);
        recycleView.setEmptyView(emptyView);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no list; getTotalCount counts that as 0.
        adapter = new CommentListAdapter(this, null);
        recycleView.setAdapter(adapter);
        // The presenter is created last. The refresh and scroll handlers above read the presenter
        // field when they fire, not when they are registered.
        presenter = new CommentActivityPresenter(this,pid);
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotalCount() {
        // Number of rows the adapter holds, or 0 when the adapter or its list is missing.
        return (adapter != null && adapter.getList() != null) ? adapter.getList().size() : 0;
    }

    public void setRefreshing(boolean refreshing) {
        // Both spinners are set because either layout may be the one on screen. The null checks
        // allow calls before initView.
        if (srl != null) {
            srl.setRefreshing(refreshing);
        }
        if (emptyView != null) {
            emptyView.setRefreshing(refreshing);
        }
    }

    public void bindData(ArrayList<CommentListResp> list) {
        // A null list is ignored and the current rows stay. Otherwise the adapter's old list is
        // emptied in place and replaced by the given one.
        if (list != null) {
            if (adapter != null) {
                adapter.clear();
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void goodCheck() {
        // Rate codes are "1" for this tab, "2" for the middle and "3" for the bad tab. The chosen
        // tab turns color_ff4b65, the other two turn color_666666, and the list reloads through a
        // new request.
        rate = "1";
        goodEva.setTextColor(getResources().getColor(R.color.color_ff4b65));
        middleEva.setTextColor(getResources().getColor(R.color.color_666666));
        badEva.setTextColor(getResources().getColor(R.color.color_666666));
        initData(rate);
    }

    public void middleCheck() {
        rate = "2";
        goodEva.setTextColor(getResources().getColor(R.color.color_666666));
        middleEva.setTextColor(getResources().getColor(R.color.color_ff4b65));
        badEva.setTextColor(getResources().getColor(R.color.color_666666));
        initData(rate);
    }

    public void badCheck() {
        rate = "3";
        goodEva.setTextColor(getResources().getColor(R.color.color_666666));
        middleEva.setTextColor(getResources().getColor(R.color.color_666666));
        badEva.setTextColor(getResources().getColor(R.color.color_ff4b65));
        initData(rate);
    }

    public void addData(ArrayList<CommentListResp> hottest) {
        // Appends a further page of results after the current rows.
        adapter.addData(hottest);
    }

    @Override
    public void onClick(View v) {
        // mLeftImg closes the page; the three tab ids switch the rating filter and reload the
        // list.
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.good_eva:
                goodCheck();
                break;
            case R.id.middle_eva:
                middleCheck();
                break;
            case R.id.bad_eva:
                badCheck();
                break;
        }
    }
}
