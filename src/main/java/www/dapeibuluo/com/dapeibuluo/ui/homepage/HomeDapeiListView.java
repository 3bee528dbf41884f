/*
 * A pull-to-refresh container that builds its own RecyclerView in code. It wraps a
 * DapeiGirdAdapter in a HeaderAndFooterWrapper so header views scroll above the outfits, and it
 * asks the presenter for the next page when scrolling stops on the last row. The owner calls
 * setPresenter and addHeaderView, feeds the first page or a refresh through bindData and later
 * pages through addData, and reports through setHasNext whether more exist. Load-more turns the
 * spinner on, but this class does not turn it off; the caller must call setRefreshing(false) when
 * the reply arrives, or no further page is requested.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.HomePagePresenter;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DapeiGirdAdapter;

/**
 * 首页的搭配列表：下拉刷新，滑到底部加载更多。首页其余内容作为列表的头部。
 */
public class HomeDapeiListView extends SwipeRefreshLayout {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private DapeiGirdAdapter dapeiGirdAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private HomePagePresenter presenter;
    /**
     * Stays false until setHasNext(true) is called; while it is false, reaching the end asks for
     * nothing.
     */
    private boolean hasNext;
    /**
     * Adapter position of the last visible row, counting header rows; it is -1 until the first
     * scroll event.
     */
    private int lastVisibleItem = -1;

    public HomeDapeiListView(Context context) {
        super(context);
        initViews(context);
    }

    public HomeDapeiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        mRecyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        addView(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The inner adapter starts empty; outfits arrive only through bindData and addData.
        dapeiGirdAdapter = new DapeiGirdAdapter(context, new ArrayList<ProductItemBean>(), DapeiGirdAdapter.WAY_HOMEPAGE);
        // The RecyclerView sees only this wrapper, so item counts and positions include the
        // headers, and notifications must go to the wrapper.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<ProductItemBean>(dapeiGirdAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The spinner doubles as the in-flight flag, so one page is asked for at a time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && presenter != null
                        && lastVisibleItem + 1 == mHeaderAndFooterWrapper.getItemCount()
                        && hasNext && !isRefreshing()) {
                    // Example: one header plus 20 outfits gives getItemCount 21, so load-more
                    // fires only when scrolling stops with position 20 as the last visible row.
                    setRefreshing(true);
                    presenter.loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step and read once the scroll state becomes idle.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    public void setPresenter(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The header scrolls with the list, above the outfits.
     */
    public void addHeaderView(View header) {
        mHeaderAndFooterWrapper.addHeaderView(header);
        // The wrapper is notified so the outfit rows shift down below the new header.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    public void bindData(ArrayList<ProductItemBean> list) {
        // Replaces the current outfits, for the first page or a refresh; addData appends instead.
        dapeiGirdAdapter.clear();
        dapeiGirdAdapter.setList(list);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    public void addData(ArrayList<ProductItemBean> list) {
        dapeiGirdAdapter.addData(list);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Outfits loaded so far, the header not counted.
     */
    public int getTotalCount() {
        // Returns 0 when the inner adapter holds no list yet.
        return dapeiGirdAdapter.getList() == null ? 0 : dapeiGirdAdapter.getList().size();
    }
}
