/*
 * Builds a swipe-to-refresh list page on a RecyclerView. createView inflates a fixed layout,
 * passes its containers to subclass hooks, and wraps the subclass adapter from initAdapter in a
 * HeaderRecyclerViewAdapter. That wrapper is what the RecyclerView shows: it switches between
 * rows, the empty view and the error view, and it carries the header and footer. Page results come
 * in through refreshComplete, which replaces the rows, and loadMoreComplete, which appends them;
 * each sets the footer state and passes a STATE_ code to onCompeleteRefreshList. A scroll listener
 * requests the next page once the last row is reached, guarded by the shared isRefreshing flag.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseRecyclerAdapter;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseViewHolder;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.HeaderRecyclerViewAdapter;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * SwipeRefreshLayout封装RecyclerView的基类
 */
public abstract class SwipeRefreshRecycleViewFragment<T extends BaseResp, VH extends BaseViewHolder> extends SwipeRefreshPageFragment<T> implements BaseRecyclerAdapter.ItemListener<T> {

    /**
     * The subclass's data adapter, which every item read and edit goes through; the RecyclerView
     * only sees it through headerAdapter.
     */
    protected BaseRecyclerAdapter<T, VH> adapter;
    protected RecyclerView recyclerView;
    /**
     * The wrapper that is actually set on recyclerView, so its positions include header, footer
     * and empty or error rows.
     */
    private HeaderRecyclerViewAdapter<T, VH> headerAdapter;

    //列表刷新完成时的状态标记
    public static final int STATE_REFRESH_SUCCESS = 0;                  //加载数据成功
    public static final int STATE_REFRESH_ERROR = 1;                    //加载数据失败
    public static final int STATE_REFRESH_EMPTY = 2;                    //数据为空
    public static final int STATE_REFRESH_NO_MORE = 3;                  //没有更多数据

    /**
     * Codes 0 to 3 come from refreshComplete and codes 4 to 6 from loadMoreComplete; each reaches
     * subclasses only through onCompeleteRefreshList.
     */
    public static final int STATE_LOAD_MORE_SUCCESS = 4;                //加载更多数据成功
    public static final int STATE_LOAD_MORE_NO_MORE = 5;                //加载更多数据，已到最后一条数据（有footView）
    public static final int STATE_LOAD_MORE_ERROR = 6;                  //加载更多数据失败

    /**
     * Kept as a field so setChildInTopLayout can add views after creation; the float and corner
     * containers are only handed to their init hooks.
     */
    private RelativeLayout topLayout;
    private RelativeLayout floatViewContainer;
    private RelativeLayout mCornerFloatContainer;

    /**
     * Created by initEmptyView and initErrorView during createView and given to headerAdapter,
     * which decides when they show.
     */
    protected View emptyView;
    protected View errorView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_swipelayout_recycleview, null);
        topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        floatViewContainer = (RelativeLayout) view.findViewById(R.id.floatViewContainer);
        bottomViewContainer = (RelativeLayout) view.findViewById(R.id.bottomViewContainer);
        mCornerFloatContainer = (RelativeLayout) view.findViewById(R.id.mCornerFloatContainer);
        // These hooks run before recyclerView and adapter are assigned for this view, so
        // subclasses must not use those fields inside them.
        initTopChildView(topLayout);
        initFloatChildView(floatViewContainer);
        initmCornerFloatView(mCornerFloatContainer);
        initBottomChildView(bottomViewContainer);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new RuntimeException("layout must declare id 'recyclerView'");
        }
        recyclerView.setHasFixedSize(true);//让RecyclerView避免重新计算大小
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());//删除Item时，用到删除动画
        // initAdapter must return a non-null adapter; setItemListener(this) sends item callbacks
        // such as onLongClickItem to this fragment.
        adapter = initAdapter();
        adapter.setItemListener(this);
        recyclerView.addItemDecoration(addItemDecoration());
        // The empty view, error view, outside height, footer and header are all given to the
        // wrapper before setAdapter, so the first layout already uses them.
        headerAdapter = new HeaderRecyclerViewAdapter<T, VH>(adapter);
        emptyView = initEmptyView();
        headerAdapter.setEmptyView(emptyView);
        errorView = initErrorView();
        headerAdapter.setErrorView(errorView);
        headerAdapter.setOutSizeHeight(getOutSizeHeight());

        View footerView = initFooterView();
        // The default initFooterView returns footView's view, so a footer exists unless a subclass
        // returns null.
        if (footerView != null) {
            headerAdapter.setFooterView(footerView);
        }
        View headerView = initHeaderView(recyclerView);
        if (headerView != null) {
            headerAdapter.setHeaderView(headerView);
        }
        recyclerView.setAdapter(headerAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A last position of 0 means only the first row is showing, so loading more is
                // skipped; -1, when nothing is visible, still reaches the comparison below.
                int lastVisibleItemPosition = getLastPosition(recyclerView);
                if (lastVisibleItemPosition == 0) {
                    return;
                }
                //滚动到最后一项时加载下一页
                if (lastVisibleItemPosition >= recyclerView.getLayoutManager().getItemCount() - 1) {
                    if (hasNextPage()) {
                        footView.showLoadingFootView();
                        // The flag is set after refresh(false), so later state changes during the
                        // same load only redraw the loading footer; nothing in this class sets it
                        // back to false.
                        if (!isRefreshing) {
                            refresh(false);
                            isRefreshing = true;
                        }
                    } else {
                        // On the first page the footer is left as refreshComplete set it.
                        if (!isFirstPage()) {
                            footView.showNoMoreFootView();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRecyclerViewScrolled(recyclerView, dx, dy);
            }
        });
        return view;
    }

    /**
     * Per-scroll hook with pixel deltas; it does nothing by default.
     */
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    private SwipeRefreshRecycleViewFragment<T, VH>.SpaceItemDecoration itemDecoration;

    /**
     * 加载Item分割线
     *
     * @return
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Spacing and header line come from getDividerHeight and getHeaderDividerShow; override
        // this method to use a different decoration.
        itemDecoration = new SpaceItemDecoration(getDividerHeight());
        itemDecoration.setHeaderDividerLine(getHeaderDividerShow());
        return itemDecoration;
    }

    /**
     * Adds space pixels above each row. Position 0 of the wrapper, which is the header if one
     * exists, gets the space only when showHeaderDividerLine is true; with space 10, row 0 gets 0
     * and row 1 gets 10.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private boolean showHeaderDividerLine = false;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        public void setHeaderDividerLine(boolean showHeaderDividerLine) {
            this.showHeaderDividerLine = showHeaderDividerLine;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view being removed reports NO_POSITION (-1), falls to the else branch and keeps
            // its top space.
            if (parent.getChildAdapterPosition(view) == 0) {
                if (showHeaderDividerLine) {
                    outRect.top = space;
                }
            } else {
                outRect.top = space;
            }
        }
    }


    /**
     * Returns -1 for a layout manager of none of the three types. For staggered grids it takes the
     * largest last position over all spans; spans ending at 7 and 9 give 9.
     */
    private int getLastPosition(RecyclerView recyclerView) {
        int lastVisibilePostion = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibilePostion = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibilePostion = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            lastVisibilePostion = findMax(lastPositions);
        }
        return lastVisibilePostion;
    }

    /**
     * 获取最后一个不显示HeaderView和FootView的位置
     *
     * @return
     */
    protected final int getVisibleLastPosition() {
        // Maps a layout position to an item index; with one header, layout position 12 is item 11.
        // The result is negative when only the header shows.
        return getLastPosition(recyclerView) - headerAdapter.getHeaderViewsCount();
    }

    /**
     * Mirrors getLastPosition but takes the smallest first position over spans; spans starting at
     * 4 and 3 give 3.
     */
    private int getFirstPosition(RecyclerView recyclerView) {
        int lastVisibilePostion = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibilePostion = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibilePostion = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
            lastVisibilePostion = findMin(lastPositions);
        }
        return lastVisibilePostion;
    }

    /**
     * 获取第一个不显示HeaderView和FootView的位置
     *
     * @return
     */
    protected final int getVisibleFirstPosition() {
        // Example: first layout position 2 with one header gives item 1.
        return getFirstPosition(recyclerView) - headerAdapter.getHeaderViewsCount();
    }

    @Override
    protected void scrollToFirst() {
        // Jumps without animation to wrapper position 0, which is the header when one is set.
        recyclerView.scrollToPosition(0);
    }

    /**
     * The container hooks each run once in createView with views from the layout; the defaults add
     * nothing.
     */
    protected void initTopChildView(RelativeLayout rl) {

    }

    protected void initFloatChildView(RelativeLayout rl) {

    }

    protected void initmCornerFloatView(RelativeLayout rl) {

    }


    /**
     * Assigned in createView and only passed to initBottomChildView.
     */
    private RelativeLayout bottomViewContainer;

    protected void initBottomChildView(RelativeLayout rl) {

    }

    @Override
    public final int getItemCount() {
        // Counts data items only, from the inner adapter, without header, footer or empty rows.
        return adapter.getItemCount();
    }

    public ArrayList<T> getItems() {
        // Returns null before createView has created the adapter.
        return adapter == null ? null : adapter.getItems();
    }

    @Override
    public T getItem(int positon) {
        return adapter.getItem(positon);
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void removeItem(int position) {
        // Removing the last item switches the wrapper to the empty view.
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            headerAdapter.showEmptyView();
        }
    }

    public void removeItems(ArrayList<T> delItems) {

        // An empty list is ignored, and delItems must not be null.
        if (!delItems.isEmpty()) {
            adapter.removeItems(delItems);
            if (adapter.getItemCount() == 0) {
                headerAdapter.showEmptyView();
            }
        }
    }

    @Override
    public void addItem(int position, T data) {
        if (data != null) {
            // With 5 items, position 3 inserts at 3, while 5 or 9 appends; the position == 0 test
            // lets an empty list take the insert path.
            if (position == 0 || position < getItemCount()) {
                adapter.addItem(position, data);
            } else {
                adapter.addItem(data);
            }
        }
        // The rows are shown again even when data was null and nothing was added.
        headerAdapter.showItemView();
    }

    @Override
    public void addItem(T data) {
        adapter.addItem(data);
        headerAdapter.showItemView();
    }

    public void addItems(ArrayList<T> addItems) {
        // An empty list adds nothing but still switches to the row view, and addItems must not be
        // null.
        if (!addItems.isEmpty()) {
            adapter.addItems(addItems);
        }
        headerAdapter.showItemView();

    }

    /**
     * Replaces the item at i without changing which of the rows, empty view or error view is
     * shown.
     */
    public void setItem(int i, T t) {
        adapter.setItem(i, t);
    }

    /**
     * Finds the sorted slot by copying the items, appending t, sorting and taking t's index. With
     * items [2, 5, 8] in natural order and t = 6, the sorted copy is [2, 5, 6, 8], so t goes in at
     * 2. indexOf uses equals, so an equal item already present yields that item's index.
     */
    public void addItem(T t, Comparator<T> comparator) {
        if (t == null || comparator == null) {
            throw new RuntimeException("Params both can not be null");
        }
        ArrayList<T> lists = new ArrayList<>();
        lists.addAll(adapter.getItems());
        if (TextUtils.isEmpty(lists)) {
            addItem(t);
            return;
        }
        lists.add(t);
        Collections.sort(lists, comparator);
        // An index equal to the old count is treated as an append by addItem(int, T).
        addItem(lists.indexOf(t), t);
    }

    public void setItems(ArrayList<T> items) {
        // In the empty case the adapter keeps its previous items; only the wrapper's view changes.
        if (TextUtils.isEmpty(items)) {
            headerAdapter.showEmptyView();
        } else {
            adapter.setItems(items);
            headerAdapter.showItemView();
        }
    }

    /**
     * 添加头部View
     */
    public View initHeaderView(RecyclerView recyclerView) {
        // Returning null, the default, leaves the list without a header.
        return null;
    }

    /**
     * 添加底部View
     */
    public View initFooterView() {
        // footView's view, built for recyclerView, becomes the footer that the paging methods
        // switch between loading, no-more, failed and hidden.
        return footView.getFootView(recyclerView);
    }

    /**
     * 必须添加RecyclerViewAdapter实现类
     *
     * @return
     */
    public abstract BaseRecyclerAdapter<T, VH> initAdapter();


    /**
     * 在初始化的UI的时候，可以使用此方法获取Adapter
     *
     * @return
     */
    private BaseRecyclerAdapter<T, VH> getAdapter() {
        return adapter;
    }


    /**
     * Must be called after createView has assigned topLayout; a null view is ignored.
     */
    public final void setChildInTopLayout(View view) {
        if (view != null) {
            topLayout.addView(view);
        }
    }

    /**
     * Seeds with the first element, so the array needs at least one entry; a staggered grid always
     * has one or more spans.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    /**
     * Like findMax, it needs a non-empty array.
     */
    private int findMin(int[] lastPositions) {
        int min = lastPositions[0];
        for (int value : lastPositions) {
            if (value < min)
                min = value;
        }
        return min;
    }

    @Override
    protected void onStartRefreshList() {

    }

    protected void clearHeaderView() {
        headerAdapter.clearHeaderView();
    }

    protected void clearFooterView() {
        headerAdapter.clearFooterView();
    }

    /**
     * Receives one STATE_ code after each refresh or load-more result; the default does nothing.
     */
    public void onCompeleteRefreshList(int state) {
    }

    @Override
    public void onLongClickItem(View view, T data, int position) {

    }

    /**
     * Null data shows the error view only when isShowError is set, and an empty list shows the
     * empty view. A full page that is not a cached request replaces the rows and leaves the footer
     * alone; a short page, or any cached request, replaces the rows and sets the footer after a
     * delay.
     */
    @Override
    public void refreshComplete(BaseRespPageData<T> data, boolean isShowError, boolean isCache, final int pageSize, final boolean cacheReq) {

        if (data == null || data.data == null) {
            if (isShowError) {
                headerAdapter.showErrorView();
            }
            onCompeleteRefreshList(STATE_REFRESH_ERROR);
        } else {
            final int dataSize = data.data.size();
            if (dataSize == 0) {
                headerAdapter.showEmptyView();
                onCompeleteRefreshList(STATE_REFRESH_EMPTY);
            } else {
                // Example: pageSize 20 with 20 fresh rows takes the first branch; 12 rows, or 20
                // rows with cacheReq, take the second.
                if (dataSize >= pageSize && !cacheReq) {
                    headerAdapter.showItemView();
                    adapter.setItems(data.data);
                    scrollToFirst();
                    onCompeleteRefreshList(STATE_REFRESH_SUCCESS);
                } else {
                    headerAdapter.showItemView();
                    adapter.setItems(data.data);
                    scrollToFirst();
                    // The positions are read 200 ms after setItems and scrollToFirst, so the
                    // layout has had time to place the new rows. count is last minus first: with
                    // positions 0 to 9 visible it is 9, so 15 items show the no-more footer and 8
                    // items hide it.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowFootView() && !cacheReq) {
                                final int count = getLastPosition(recyclerView) - getFirstPosition(recyclerView);
                                if (adapter.getItemCount() > count) {
                                    footView.showNoMoreFootView();
                                } else {
                                    footView.hideFootView();
                                }
                            } else {
                                footView.hideFootView();
                            }
                        }
                    }, 200);

                    onCompeleteRefreshList(STATE_REFRESH_NO_MORE);
                }
            }
        }
        // isCache, a separate flag from cacheReq, keeps the progress showing for another second
        // before it is hidden.
        if (isCache) {
            swipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRefreshingProgress();
                }
            }, 1000);
        } else {
            hideRefreshingProgress();
        }

    }

    //加载更多数据被调用的方法
    @Override
    public void loadMoreComplete(BaseRespPageData<T> data, boolean isFromCache, int pageSize) {
        // Null data shows the failed footer and adds nothing. A page shorter than pageSize,
        // including an empty one, is appended with the no-more footer; with pageSize 20, 7 rows
        // end paging and 20 rows leave the loading footer from the scroll listener.
        if (data == null || data.data == null) {
            footView.showFailedFootView();
            onCompeleteRefreshList(STATE_LOAD_MORE_ERROR);
        } else {
            final int dataSize = data.data.size();
            if (dataSize < pageSize) {
                footView.showNoMoreFootView();
                adapter.addItems(data.data);
                onCompeleteRefreshList(STATE_LOAD_MORE_NO_MORE);
            } else {
                adapter.addItems(data.data);
                onCompeleteRefreshList(STATE_LOAD_MORE_SUCCESS);
            }
        }
        hideRefreshingProgress();
    }

    @Override
    public final boolean isFirstPageShowError() {
        // True while no data item is loaded, so a failed first page can show the error view.
        return adapter.getItemCount() <= 0;
    }

    /**
     * Read only once in createView and handed to headerAdapter, so an override must return its
     * value by then.
     */
    public int getOutSizeHeight() {
        return 0;
    }

    public void removeHeaderView(View view) {
        // Header and footer changes are ignored while the activity field is null.
        if (activity != null) {
            headerAdapter.removeHeaderView(view);
        }
    }

    public void addHeaderView(View view) {
        if (activity != null) {
            headerAdapter.addHeaderView(view);
        }
    }

    public void addFootView(View view) {
        if (activity != null) {
            headerAdapter.addFooterView(view);
        }

    }

    @Override
    public void clearItems() {
        // The false overloads clear the header and footer, then the empty view is shown; no call
        // here goes to the inner adapter.
        if (headerAdapter.getHeaderViewsCount() > 0) {
            headerAdapter.clearHeaderView(false);
        }
        if (headerAdapter.getFooterViewsCount() > 0) {
            headerAdapter.clearFooterView(false);
        }
        headerAdapter.showEmptyView();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void scrollToTopThenRefresh() {
        if (!isRefreshing) {
            smoothScrollToTop();
            // Checks every 50 ms while the list still scrolls, and refreshes once the first visible
            // position is 0, or -1 for a list with no rows. It stops when the scroll has ended
            // elsewhere, for example after the user scrolled away or the view went away.
            BaseApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int firstVisibleItem = getFirstPosition(recyclerView);
                    if (firstVisibleItem <= 0) {
                        // A list already at the top refreshes on the first check, 50 ms after the
                        // call.
                        doRefreshRequest(true);
                    } else if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        BaseApplication.handler.postDelayed(this, 50);
                    }
                }
            }, 50);
        }
    }

    public void smoothScrollToTop() {
        smoothMoveToPosition(0);
    }

    /**
     * Far targets are reached by jumping to within page rows of them and animating the rest. page
     * is twice the visible span and at least 6: with rows 40 to 45 visible it is 10, so a target
     * of 0 jumps to 10 and then animates to 0.
     */
    public void smoothMoveToPosition(int position) {

        int firstItem = getFirstPosition(recyclerView);
        int lastItem = getLastPosition(recyclerView);
        int page = (lastItem - firstItem) * 2;
        if (page < 6) {
            page = 6;
        }
        if (position <= firstItem) {
            int abs = Math.abs(position - firstItem);
            if (abs > page) {
                recyclerView.scrollToPosition(position + page);
            }
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // A target already on screen is animated by its child's top offset so it ends at the
            // top; child index position - firstItem assumes the attached children start at
            // firstItem in order.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            // Example: with 40 visible first and a target of 60, the distance of 20 exceeds page
            // 10, so the list jumps to 50 and then animates to 60.
            int abs = Math.abs(position - firstItem);
            if (abs > page) {
                recyclerView.scrollToPosition(position - page);
            }
            recyclerView.smoothScrollToPosition(position);
        }


    }

    //滚动到指定位置
    public void moveToPosition(int position) {
        // 第一个可见位置
        int firstItem = getFirstPosition(recyclerView);
        // 最后一个可见位置
        int lastItem = getLastPosition(recyclerView);
        // The same three cases as smoothMoveToPosition, without animation or a pre-jump; only a
        // visible target is moved to the top edge.
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

}
