/*
 * Wraps a BaseRecyclerAdapter and lays out positions as headers, then inner items, then footers.
 * In empty or error mode it lays out the headers followed by one placeholder row, and leaves
 * footers out of the count. View types are split into bands: headers count up from
 * Integer.MIN_VALUE, the placeholders and the inner-item base sit just above, and footers start
 * half the int range higher. onCreateViewHolder maps a type back to its band to choose a header,
 * footer, placeholder or inner holder. A data observer registered on the inner adapter forwards
 * its notifications shifted by the header count. viewType holds the current mode, and switching to
 * empty or error clears the inner items.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;

/**
 * 类描述 ：	自定义Adapter（可以添加头部View(单个View或多个View) 尾部View(单个View或多个View) 默认的emptyView、errorView)
 * <p/>
 */
public final class HeaderRecyclerViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header i gets MIN_VALUE + i, so the header band only stays below the placeholder types while
     * there are fewer than 1000 headers.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;// 头部View类型
    /**
     * An inner type t becomes MIN_VALUE + 1002 + t.
     */
    private static final int TYPE_ITEMS_VIEW = TYPE_HEADER_VIEW + 1002;//Items类型
    private static final int TYPE_EMPTY_VIEW = TYPE_HEADER_VIEW + 1000;// emptyView类型
    private static final int TYPE_ERROR_VIEW = TYPE_HEADER_VIEW + 1001;// errorView类型
    /**
     * Footer i gets this value + i; inner types below Integer.MAX_VALUE / 2 stay under this band,
     * which getItemViewType enforces.
     */
    private static final int TYPE_FOOTER_VIEW = TYPE_ITEMS_VIEW + Integer.MAX_VALUE / 2;// 尾部View类型

    private BaseRecyclerAdapter<T, VH> mInnerAdapter;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    private ArrayList<View> mFooterViews = new ArrayList<>();

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_EMPTY = 1;
    public static final int VIEW_TYPE_ERROR = 2;
    private View emptyView;
    private View errorView;
    /**
     * Starts at 0, VIEW_TYPE_NORMAL.
     */
    private int viewType;
    private boolean isShowHeaderView;
    private int outSizeHeight;// 比如标题栏的高度

    /**
     *
     * 重载构造函数功能描述： 一定要传递RecyclerView.Adapter
     *
     * @param adapter
     */
    public HeaderRecyclerViewAdapter(BaseRecyclerAdapter<T, VH> adapter) {
        setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setErrorView(View errorView) {
        this.errorView = errorView;
    }

    public void showItemView() {
        // Only the mode changes here; rows refresh on the next change forwarded from the inner
        // adapter.
        if (viewType != VIEW_TYPE_NORMAL) {
            viewType = VIEW_TYPE_NORMAL;
        }

    }

    public void showErrorView() {
        if (viewType != VIEW_TYPE_ERROR) {
            // The mode is set before the items are cleared, so the refresh forwarded by the
            // observer already sees the new count of headers plus one placeholder; calling again
            // in the same mode does nothing.
            viewType = VIEW_TYPE_ERROR;
            mInnerAdapter.setItems(null);
        }
    }

    public void showEmptyView() {
        if (viewType != VIEW_TYPE_EMPTY) {
            viewType = VIEW_TYPE_EMPTY;
            mInnerAdapter.setItems(null);
        }
    }

    /**
     * 替换内部Adapter，并把数据观察者从旧Adapter移到新Adapter上
     *
     * @param adapter
     */
    public void setAdapter(BaseRecyclerAdapter<T, VH> adapter) {
        if (mInnerAdapter != null) {
            // The old rows are announced as removed at the header offset, and the observer is
            // detached so the old adapter's changes stop being forwarded.
            notifyItemRangeRemoved(getHeaderViewsCount(), mInnerAdapter.getItemCount());
            mInnerAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mInnerAdapter = adapter;
        // Field initializers run before the constructor body, so mDataObserver is already set when
        // the constructor calls this; adapter must be non-null.
        mInnerAdapter.registerAdapterDataObserver(mDataObserver);
        notifyItemRangeInserted(getHeaderViewsCount(), mInnerAdapter.getItemCount());
    }

    public BaseRecyclerAdapter<T, VH> getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setHeaderView(View header) {
        // Replaces all headers with this single one; null is ignored.
        if (header != null) {
            mHeaderViews.clear();
            mHeaderViews.add(header);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加头部布局，切记，头部布局是相对于rv的item，一定要想清楚，不要弄反了
     *
     * @param header
     */
    public void addHeaderView(View header) {
        // A view that is already a header is ignored; the new one goes at the end of the header
        // block, at the old header count.
        if (header != null && !mHeaderViews.contains(header)) {
            int position = mHeaderViews.size();
            mHeaderViews.add(header);
            notifyItemInserted(position);

            // Placeholder height is the ClientInfo height minus header heights and outSizeHeight:
            // 1920 with one 400 px header gives 1520; an unmeasured header reports 0, and a total
            // of 0 leaves the placeholders unchanged.
            int absHeaderHeight = getHeaderHeight();
            int relaHeight = 0;
            if (absHeaderHeight > 0) {
                relaHeight = ClientInfo.getInstance().height - absHeaderHeight;
            }

            if (emptyView != null) {
                setViewHeight(emptyView, relaHeight);
            }
            if (errorView != null) {
                setViewHeight(errorView, relaHeight);
            }
        }
    }

    public void clearHeaderView() {
        clearHeaderView(true);
    }

    public void clearHeaderView(boolean notify) {
        // Passing false lets callers batch several changes before one refresh.
        mHeaderViews.clear();
        if (notify)
            notifyDataSetChanged();
    }

    public void clearFooterView() {
        clearFooterView(true);
    }

    public void clearFooterView(boolean notify) {
        mFooterViews.clear();
        if (notify)
            notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        if (footer != null) {
            mFooterViews.clear();
            mFooterViews.add(footer);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加底部布局，切记，底部布局是相对于rv的item，一定要想清楚，不要弄反了
     *
     * @param footer
     */
    public void addFooterView(View footer) {
        // Example: with 1 header, 5 items and 2 footers, the new footer goes at position 8.
        if (footer != null && !mFooterViews.contains(footer)) {
            // The new footer goes after the headers, the inner items and the existing footers. In
            // empty or error mode footers are not counted, so no insertion is announced.
            int position = mFooterViews.size() + mHeaderViews.size() + mInnerAdapter.getItemCount();
            mFooterViews.add(footer);
            if (!isShowEmptyOrErrorView()) {
                notifyItemInserted(position);
            }
        }
    }

    public void removeHeaderView(View view) {
        for (int i = 0; i < mHeaderViews.size(); i++) {
            // Headers are compared by identity and only the first match is removed; its index is
            // also its adapter position, because headers start at 0.
            if (mHeaderViews.get(i) == view) {
                mHeaderViews.remove(view);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void removeFooterView(View view) {
        // Removal uses equals, and a full refresh is sent even when the view was not a footer.
        mFooterViews.remove(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    public int getFooterViewsCount() {
        return mFooterViews.size();
    }

    public boolean isHeader(int position) {
        // Checks position 0 only, so with several headers only the first one counts.
        return getHeaderViewsCount() > 0 && position == 0;
    }

    public boolean isFooter(int position) {
        // Only the final position counts, so with several footers only the last one is matched.
        int lastPosition = getItemCount() - 1;
        return getFooterViewsCount() > 0 && position == lastPosition;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isShowEmptyOrErrorView()) {
            int numHeaders = getHeaderViewsCount();
            // Here the 1 counts the placeholder row, not real footers; because getItemCount leaves
            // footers out in this mode, positions past the placeholder are not reached.
            int numFooters = 1;
            if (position < numHeaders) {
                return TYPE_HEADER_VIEW + position;
            } else if (position < numHeaders + numFooters) {
                if (isShowEmptyView()) {
                    return TYPE_EMPTY_VIEW;
                }
                return TYPE_ERROR_VIEW;
            } else {
                return TYPE_FOOTER_VIEW + position - numHeaders - numFooters;
            }
        } else {
            int numItems = mInnerAdapter.getItemCount();
            int numHeaders = getHeaderViewsCount();
            if (position < numHeaders) {
                return TYPE_HEADER_VIEW + position;
            } else if (position < numHeaders + numItems) {
                // The inner position is the outer position minus the header count: with 2 headers,
                // position 5 asks the inner adapter about position 3.
                int type = mInnerAdapter.getItemViewType(position - numHeaders);
                // 内部Adapter的type加上偏移后不能与尾部View的类型冲突
                if (type >= Integer.MAX_VALUE / 2) {
                    throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
                }
                return TYPE_ITEMS_VIEW + type;
            } else {
                // With 2 headers and 3 items, position 6 is footer 1, giving TYPE_FOOTER_VIEW + 1.
                return TYPE_FOOTER_VIEW + position - numHeaders - numItems;
            }
        }
    }

    /**
     * 计算RecyclerView的头部View的控件高度
     *
     * @return
     */
    private int getHeaderHeight() {
        int headerHeight = 0;
        int headerViewCount = getHeaderViewsCount();
        if (headerViewCount > 0) {
            for (int i = 0; i < headerViewCount; i++) {
                View headerView = mHeaderViews.get(i);
                // getHeight is 0 for a header that has not been laid out yet, so the sum can be
                // too small before layout.
                headerHeight += headerView.getHeight();
            }
        }
        return headerHeight + outSizeHeight;
    }

    @SuppressWarnings("unchecked")
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (isShowEmptyOrErrorView()) {
            int numHeaders = getHeaderViewsCount();
            // The header band sits at the very bottom of the int range, so any type below
            // MIN_VALUE + header count is a header, and its index is the type minus the base.
            if (viewType < TYPE_HEADER_VIEW + numHeaders) {
                holder = new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
            } else if (viewType >= TYPE_FOOTER_VIEW) {
                holder = new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
            } else {
                int absHeaderHeight = getHeaderHeight();
                int relaHeight = 0;
                if (absHeaderHeight > 0) {
                    // Example: parent measured at 1600 with 300 px of headers gives 1290; a header
                    // height of 0 leaves the placeholder size unchanged.
                    relaHeight = parent.getMeasuredHeight() - absHeaderHeight - 10;
                }
                if (isShowEmptyView()) {
                    // The empty view must be set before showEmptyView, since a holder needs a
                    // non-null view; the error view likewise needs setErrorView.
                    setViewHeight(emptyView, relaHeight);
                    holder = new ViewHolder(emptyView);
                } else {
                    setViewHeight(errorView, relaHeight);
                    holder = new ViewHolder(errorView);
                }
            }
        } else {
            int numHeaders = getHeaderViewsCount();
            if (viewType < TYPE_HEADER_VIEW + numHeaders) {
                holder = new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
            } else if (viewType >= TYPE_FOOTER_VIEW) {
                holder = new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
            } else {

                // Subtracting the items base recovers the inner type; the background is applied
                // once at creation, so recycled holders keep it.
                holder = mInnerAdapter.onCreateViewHolder(parent, viewType - TYPE_ITEMS_VIEW);
                if (holder.isNeedSetBackground()) {
                    holder.itemView.setBackgroundResource(R.drawable.recycler_bg);
                }
            }
        }

        return holder;
    }

    private void setViewHeight(View view, int relaHeight) {
        // 0 means leave the current height; when the view has no params yet, new ones with
        // MATCH_PARENT width are created.
        if (relaHeight != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, relaHeight);
            }
            params.height = relaHeight;
            view.setLayoutParams(params);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // 当不显示空 或者 错误页面的时候才去调用
        if (!isShowEmptyOrErrorView()) {
            int numHeaders = getHeaderViewsCount();
            if (position >= numHeaders && position < mInnerAdapter.getItemCount() + numHeaders) {
                ((BaseRecyclerAdapter) mInnerAdapter).onBindViewHolder(holder, position - numHeaders);
            } else {
                // 头部底部view 不显示分割线
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    // 设置跨列模式
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }

            }
        }
    }

    @Override
    public final int getItemCount() {
        int items;
        int numHeaders = getHeaderViewsCount();
        int numFooters = 0;
        if (isShowEmptyOrErrorView()) {
            items = 1;
        } else {
            numFooters = getFooterViewsCount();
            items = mInnerAdapter.getItemCount();
        }

        // Example: 2 headers, 5 items and 1 footer give 8 in normal mode; in empty mode the same
        // adapter gives 2 + 0 + 1 = 3.
        return numHeaders + numFooters + items;
    }

    static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 把内部Adapter的数据变化转发出去，位置加上头部View的数量
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Inner position 0 becomes outer position equal to the header count.
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // The move is reported at both positions shifted by the header count.
            int headerViewsCountCount = getHeaderViewsCount();
            // Only fromPosition and toPosition are forwarded; itemCount is not passed on.
            notifyItemMoved(fromPosition + headerViewsCountCount, toPosition + headerViewsCountCount);

        }
    };

    /**
     * 设置计算头部高度时额外加上的高度
     *
     * @param outSizeHeight 比如标题栏的高度
     */
    public void setOutSizeHeight(int outSizeHeight) {
        // Read only by getHeaderHeight, so it affects both placeholder height calculations; set it
        // before adding headers or showing a placeholder.
        this.outSizeHeight = outSizeHeight;
    }

    private boolean isShowEmptyOrErrorView() {
        return viewType == VIEW_TYPE_EMPTY || viewType == VIEW_TYPE_ERROR;
    }

    private boolean isShowEmptyView() {
        return viewType == VIEW_TYPE_EMPTY;
    }

    @SuppressWarnings("unused")
    private boolean isShowErrorView() {
        return viewType == VIEW_TYPE_ERROR;
    }
}
