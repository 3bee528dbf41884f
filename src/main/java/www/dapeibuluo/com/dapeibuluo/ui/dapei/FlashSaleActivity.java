/*
 * Shows flash-sale products in a vertical list under an inflated header, backed by
 * FlashSaleAdapter wrapped in a HeaderAndFooterWrapper. onCreate first builds the views and the
 * presenter. initData then gives the presenter a PageReq with promo "1" and starts the first
 * request. Pulling to refresh on either the list or its empty view calls request again. Scrolling
 * to the last row while hasNext is true calls loadMore. The public methods setHasNext,
 * setRefreshing, bindData and addData let outside code feed results and spinner state back into
 * the screen.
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
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.FlashSaleActivityPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.EmptyRecycleView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

//限时精拍
public class FlashSaleActivity extends CommonBaseActivity implements View.OnClickListener{

    CustomTopView mTopView;
    SwipeRefreshLayout srl;
    /**
     * Passed to recycleView.setEmptyView and given its own refresh listener, so pulling down still
     * triggers a request when there are no rows.
     */
    SwipeRefreshLayout emptyView;
    EmptyRecycleView recycleView;

    FlashSaleAdapter adapter;
    PageReq req;
    FlashSaleActivityPresenter presenter;
    /**
     * Starts false, so load-more stays off until setHasNext(true) is called.
     */
    private boolean hasNext;
    /**
     * Holds the last visible adapter position, with the header counted. It stays -1 until the
     * first scroll event.
     */
    private int lastVisibleItem = -1;
    LinearLayoutManager linearLayoutManager;

    HeaderAndFooterWrapper headerAndFooterWrapper;

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, FlashSaleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because it creates the presenter that initData
        // configures.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        initView();
        initTopView();
        initData();
    }

    public void initData() {
        req = new PageReq();
        req.promo = "1";

        presenter.setReq(req);
        presenter.request();
    }

    public void initView() {
        mTopView = (CustomTopView) findViewById(R.id.fs_top_view);
        recycleView = (EmptyRecycleView) findViewById(R.id.fs_recycle);
        emptyView = (SwipeRefreshLayout) findViewById(R.id.fs_empty_view);
        srl = (SwipeRefreshLayout) findViewById(R.id.fs_srl);
        srl.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.request();
            }
        });
        // Moves the spinner's resting position down by 24dp converted to pixels, for example 48 px
        // at a density of 2.0.
        srl.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        emptyView.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        emptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                presenter.request();
            }
        });

        emptyView.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The wrapper's count includes the header row. With 10 products it is 11, so
                // load-more fires when position 10 is visible after scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == headerAndFooterWrapper.getItemCount()) {
                    // Checking isRefreshing stops a second request from starting while a refresh
                    // or an earlier load-more is still showing the spinner.
                    if (hasNext == true && srl.isRefreshing() == false) {
                        //进行 加载更多
                        srl.setRefreshing(true);
                        LogUtil.d("加载更多");
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        linearLayoutManager = new LinearLayoutManager(activity);
        recycleView.setEmptyView(emptyView);
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        recycleView.setLayoutManager(linearLayoutManager);

        // Starts with a null list, so the adapter reports zero rows until bindData supplies one.
        adapter = new FlashSaleAdapter(this, null);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        View view = LayoutInflater.from(FlashSaleActivity.this).inflate(R.layout.activity_flash_sale_top, null);
        headerAndFooterWrapper.addHeaderView(view);
        recycleView.setAdapter(headerAndFooterWrapper);

        // Created last. The refresh and scroll listeners only read this field when they fire,
        // which is after onCreate has finished.
        presenter = new FlashSaleActivityPresenter(this);
    }

    private void initTopView() {
        // The activity itself is passed in as the listener, and onClick below handles the tap on
        // the left image.
        CustomTopBean topBean = new CustomTopBean(getResources().getString(R.string.xsqg), R.drawable.searchview_icon, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }

    public void setHasNext(boolean b) {
        hasNext = b;
    }

    /**
     * Counts only products, not the header, and returns 0 when no adapter or list is bound.
     */
    public int getTotalCount() {
        return adapter!=null&&adapter.getList()!=null?adapter.getList().size():0;
    }

    /**
     * Sets both spinners, since a refresh can start from either layout.
     */
    public void setRefreshing(boolean b) {
        if(srl!=null) {
            srl.setRefreshing(b);
        }
        if(emptyView!=null) {
            emptyView.setRefreshing(b);
        }
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the old list is emptied in
     * place, the new reference is stored, and both the wrapper and the inner adapter are notified.
     */
    public void bindData(ArrayList<ProductItemBean> list) {
        if(list!=null){
            if(headerAndFooterWrapper!=null){
                adapter.clear();
            }
            adapter.setList(list);
            headerAndFooterWrapper.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs bindData to have stored a list first, because the adapter appends to it directly. The
     * wrapper is notified as well as the inner adapter.
     */
    public void addData(ArrayList<ProductItemBean> list) {
        adapter.addData(list);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the top view's left image is handled, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
