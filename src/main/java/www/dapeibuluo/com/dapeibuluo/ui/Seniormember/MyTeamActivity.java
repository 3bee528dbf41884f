/*
 * Lists the member's team with three filter tabs, pull-to-refresh and load-more paging, all driven
 * by MyTeamPresenter. The type field ("0" all, "1" first, "2" second) holds the selected tab, and
 * every request passes it to the presenter. The presenter side calls back into setHasNext,
 * setRefreshing, bindData, addData and getTotalCount through public methods. The adapter and the
 * empty view are set up before any request, because the first tab selection runs inside initView.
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
import www.dapeibuluo.com.dapeibuluo.beans.req.MyTeamReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.MyTeamResp;
import www.dapeibuluo.com.dapeibuluo.presenter.MyTeamPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.EmptyRecycleView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class MyTeamActivity extends CommonBaseActivity implements View.OnClickListener {

    private CustomTopView mTopView;
    private View allLine;
    private View firstLine;
    private View secondLine;
    private TextView allView;
    private TextView firstAgent;
    private TextView secondAgent;
    private EmptyRecycleView mRecyclerView;
    private SwipeRefreshLayout mtSrl;
    private MyTeamPresenter presenter;
    private MyTeamListAdapter adapter;
    /**
     * Starts at -1 so the load-more check cannot match before the first scroll has recorded a
     * position.
     */
    private int lastVisibleItem = -1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set through setHasNext; until then it is false, so no load-more fires.
     */
    private boolean hasNext;
    private MyTeamReq req;
    private String type;
    /**
     * Stands in for the list when the adapter has no items, so it needs its own refresh listener
     * and spinner.
     */
    private SwipeRefreshLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        initView();
        initTopView();
        // Must run after initView: allChecked there calls refresh() while presenter is still null,
        // which does nothing. This call is what issues the first request, using the type "0" that
        // allChecked set.
        initData();
    }

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        context.startActivity(intent);
    }

    public void initData() {
        req = new MyTeamReq();
        presenter = new MyTeamPresenter(this);
        // The same request object stays in the presenter for every later refresh and load-more.
        presenter.setReq(req);
        presenter.doRequest(type);
    }

    public void initView() {
        emptyView = (SwipeRefreshLayout) findViewById(R.id.id_empty_view);
        mTopView = (CustomTopView) findViewById(R.id.my_team_top_view);
        allLine = findViewById(R.id.all_line);
        firstLine = findViewById(R.id.first_line);
        secondLine = findViewById(R.id.second_line);
        allView = (TextView) findViewById(R.id.all_view);
        firstAgent = (TextView) findViewById(R.id.first_agent);
        secondAgent = (TextView) findViewById(R.id.second_agent);
        allView.setOnClickListener(this);
        firstAgent.setOnClickListener(this);
        secondAgent.setOnClickListener(this);
        mRecyclerView = (EmptyRecycleView) findViewById(R.id.mt_recycle_view);
        mtSrl = (SwipeRefreshLayout) findViewById(R.id.mt_srl);
        mtSrl.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        mtSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.doRequest(type);
            }
        });
        // Offsets the spinner's end position by 24dp converted to pixels, so it settles 24dp below
        // the top.
        mtSrl.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        emptyView.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        emptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.doRequest(type);
            }
        });
        emptyView.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // Loads the next page once the list stops scrolling at its last item
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the last item is fully reached. For example, with 10 items the
                // last visible position must be 9. The refreshing check keeps a second load from
                // starting while one is running or while a pull refresh is active.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter != null
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && hasNext
                        && !mtSrl.isRefreshing()) {
                    // The spinner is turned on before the request so that the isRefreshing guard
                    // blocks repeated triggers.
                    mtSrl.setRefreshing(true);
                    LogUtil.d("加载更多");
                    presenter.loadMore(type);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // linearLayoutManager is assigned below, after this listener is added; that works
                // because no scroll can happen before initView finishes.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setEmptyView(emptyView);
        // Created with no list, so getTotalCount reports 0 until data is bound.
        adapter = new MyTeamListAdapter(this, null);
        mRecyclerView.setAdapter(adapter);
        // Selects the "All" tab as the default state.
        allChecked();
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean(getResources().getString(R.string.wdtd), this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    public void setHasNext(boolean b) {
        hasNext = b;
    }

    /**
     * Both swipe layouts are updated because either one may be the one on screen, depending on
     * whether the list is empty.
     */
    public void setRefreshing(boolean b) {
        if (mtSrl != null) {
            mtSrl.setRefreshing(b);
        }
        if (emptyView != null) {
            emptyView.setRefreshing(b);
        }
    }

    /**
     * Replaces the whole list, as opposed to addData, which appends a further page.
     */
    public void bindData(ArrayList<MyTeamResp> list) {
        if (adapter != null) {
            adapter.clear();
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    public void addData(ArrayList<MyTeamResp> list) {
        adapter.addData(list);
    }

    /**
     * Reports how many items are already loaded, falling back to 0 when there is no adapter or no
     * list.
     */
    public int getTotalCount() {
        return adapter != null && adapter.getList() != null ? adapter.getList().size() : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_view:
                allChecked();
                break;
            case R.id.first_agent:
                firstChecked();
                break;
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.second_agent:
                secondChecked();
                break;
        }
    }

    /**
     * Highlights the chosen tab, shows only its underline and sets type before refreshing.
     * firstChecked and secondChecked follow the same steps for "1" and "2".
     */
    public void allChecked() {
        allView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        firstAgent.setTextColor(getResources().getColor(R.color.color_333333));
        secondAgent.setTextColor(getResources().getColor(R.color.color_333333));
        allLine.setVisibility(View.VISIBLE);
        firstLine.setVisibility(View.GONE);
        secondLine.setVisibility(View.GONE);
        type = "0";
        refresh();
    }

    public void firstChecked() {
        allView.setTextColor(getResources().getColor(R.color.color_333333));
        firstAgent.setTextColor(getResources().getColor(R.color.color_ff4b65));
        secondAgent.setTextColor(getResources().getColor(R.color.color_333333));
        allLine.setVisibility(View.GONE);
        firstLine.setVisibility(View.VISIBLE);
        secondLine.setVisibility(View.GONE);
        type = "1";
        refresh();
    }

    public void secondChecked() {
        allView.setTextColor(getResources().getColor(R.color.color_333333));
        firstAgent.setTextColor(getResources().getColor(R.color.color_333333));
        secondAgent.setTextColor(getResources().getColor(R.color.color_ff4b65));
        allLine.setVisibility(View.GONE);
        firstLine.setVisibility(View.GONE);
        secondLine.setVisibility(View.VISIBLE);
        type = "2";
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
}
