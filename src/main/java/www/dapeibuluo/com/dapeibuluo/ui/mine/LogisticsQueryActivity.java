/*
 * Shows the tracking entries of one shipment in a pull-to-refresh list. jumpToCurrentPage packs
 * the express name, express code and order id into extras, and initIntent copies them into fields.
 * initData and both refresh listeners pass those fields to LogisticsQueryPresenter.doRequest.
 * bindData replaces the adapter's rows. setRefreshing drives the spinners of both
 * SwipeRefreshLayouts together, so the empty state and the filled list show the same loading
 * state.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.ExpressInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ExpressInfoBean;
import www.dapeibuluo.com.dapeibuluo.presenter.LogisticsQueryPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.EmptyRecycleView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/**
 * Description:物流状态查询
 */
public class LogisticsQueryActivity extends CommonBaseActivity implements View.OnClickListener {
    private CustomTopView mTopView;
    private EmptyRecycleView mRecycleView;
    private LinearLayoutManager linearLayoutManager;
    public LogisticsQueryAdapter adapter;

    /**
     * Filled from the intent by initIntent and then reused unchanged for the first request and
     * every pull-to-refresh.
     */
    private String expressName;
    private String expressCode;
    private String ordersId;

    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_CODE = "EXTRA_CODE";
    public static final String EXTRA_ORDERSID = "EXTRA_ORDERSID";

    private LogisticsQueryPresenter presenter;
    private SwipeRefreshLayout emptyView;
    private SwipeRefreshLayout lqsrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logistics_query);

        // initView must run before initTopView, because it looks up mTopView, and before bindData
        // can be called, because it creates the adapter.
        initView();

        initTopView();

        initData();
    }

    @Override
    protected boolean initIntent(Intent intent) {

        // A missing extra yields null here, and that null is passed on to the presenter as it is.
        expressName = intent.getStringExtra(EXTRA_NAME);
        expressCode = intent.getStringExtra(EXTRA_CODE);
        ordersId = intent.getStringExtra(EXTRA_ORDERSID);

        return super.initIntent(intent);
    }

    /**
     * The three extras written here are read back under the same keys by initIntent.
     */
    public static void jumpToCurrentPage(Context context, String expressName, String expressCode,String ordersId) {
        Intent intent = new Intent(context, LogisticsQueryActivity.class);
        intent.putExtra(EXTRA_NAME, expressName);
        intent.putExtra(EXTRA_CODE, expressCode);
        intent.putExtra(EXTRA_ORDERSID, ordersId);
        context.startActivity(intent);
    }

    private void initData() {
        // The presenter is created only here, after initView has already registered the refresh
        // listeners; the listeners read this field only when a refresh actually fires.
        presenter = new LogisticsQueryPresenter(this);
        ExpressInfoReq req = new ExpressInfoReq();
        presenter.setReq(req);
        presenter.doRequest(expressCode,expressName,ordersId);
    }

    private void initView() {

        mTopView = (CustomTopView) findViewById(R.id.logistics_top_view);
        mRecycleView = (EmptyRecycleView) findViewById(R.id.expressinfo_recycle);

        // This layout is handed to the list as its empty view at setEmptyView below, so the user
        // can pull to retry even when there are no rows.
        emptyView = (SwipeRefreshLayout) findViewById(R.id.id_empty_view);
        emptyView.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        emptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.doRequest(expressCode,expressName,ordersId);
            }
        });
        // Sets the spinner's end offset to 24dp in pixels; at a display density of 2.0 that is 48
        // px, and the start offset is 0.
        emptyView.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // Second refresh layout, used when the list has rows; its listener sends the same request
        // as the empty view's listener.
        lqsrl = (SwipeRefreshLayout) findViewById(R.id.lq_srl);
        lqsrl.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        lqsrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.doRequest(expressCode,expressName,ordersId);
            }
        });
        lqsrl.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(linearLayoutManager);

        // The adapter starts with a null list; its getItemCount treats null as zero items, so the
        // empty view shows until bindData runs.
        adapter = new LogisticsQueryAdapter(this, null);

        mRecycleView.setEmptyView(emptyView);
        mRecycleView.setAdapter(adapter);
    }

    private void initTopView() {
        // Passing this as the listener routes clicks on the bar's images to onClick below.
        CustomTopBean bean = new CustomTopBean("查看物流", R.drawable.menu_cart, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    public void bindData(ArrayList<ExpressInfoBean> list) {
        if (adapter != null) {
            // clear() empties the adapter's previous list object in place and notifies; the new
            // list is then installed by reference and announced again.
            adapter.clear();
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The null checks make this a no-op for any layout not yet looked up by initView.
     */
    public void setRefreshing(boolean refreshing) {
        if (emptyView != null) {
            emptyView.setRefreshing(refreshing);
        }
        if (lqsrl != null) {
            lqsrl.setRefreshing(refreshing);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mRightImg:
                // The right image opens MainActivity with the argument 3.
                MainActivity.jumpToCurrentPage(this, 3);
                break;
        }
    }
}
