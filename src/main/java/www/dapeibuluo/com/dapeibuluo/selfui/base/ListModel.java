/*
 * Drives page-by-page loading for a ListView. setListView installs the adapter together with a
 * scroll listener. Once the last row is in view and more rows remain, the listener marks a load in
 * progress, adds a loading footer, and asks the listener for the page starting at offset. The
 * caller reports each page through setPage, which advances offset, and then calls removeFootView.
 * Until removeFootView runs, no further page is requested. reSetPage returns the counters to the
 * first page.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;

/**
 * ListView 分页：offset 为已加载条数，total 为总条数。
 * 滑到底部且还有下一页时显示加载中的 foot view，并通知 listener 加载下一页。
 */
public class ListModel {

    public interface ListModelListener {
        /**
         * 加载下一页（从 offset 开始）
         */
        void onLoadNextPage(int offset);
    }

    private CommonBaseActivity activity;
    private ListModelListener listener;
    private ListView listView;
    private BaseAdapter adapter;
    private View footView;
    /**
     * Stops the same page from being requested again while onScroll keeps firing. Only
     * removeFootView clears it.
     */
    private boolean isLoading;
    /**
     * offset counts the rows loaded so far and total the server's row count. hasNextPage is simply
     * offset < total.
     */
    private int offset;
    private int total;

    public ListModel(CommonBaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(ListModelListener listener) {
        this.listener = listener;
    }

    public void setListView(ListView listView, View headView, BaseAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
        if (headView != null) {
            listView.addHeaderView(headView);
        }
        // Inflated with listView as parent only for layout params, and not attached. It is added
        // only while a load is running.
        footView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_foot, listView, false);
        ((TextView) footView.findViewById(R.id.loadingText)).setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes any header. Example: 20 rows plus a header give 21, and
                // a view starting at row 11 showing 10 rows reaches 21 >= 21, so the next page is
                // requested if offset < total. The > 0 check keeps an empty list from triggering a
                // load.
                if (!isLoading && hasNextPage() && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    ListModel.this.listView.addFooterView(footView);
                    if (listener != null) {
                        listener.onLoadNextPage(offset);
                    }
                }
            }
        });
    }

    /**
     * 一页数据返回后调用
     *
     * @param total 总条数
     * @param size  本页条数
     */
    public void setPage(int total, int size) {
        this.total = total;
        // offset adds up page sizes. Example: with total 25, two pages of 10 leave offset at 20,
        // so hasNextPage stays true until a page of 5 brings it to 25.
        this.offset += size;
    }

    public void reSetPage() {
        offset = 0;
        total = 0;
    }

    public int getOffset() {
        return offset;
    }

    public boolean hasNextPage() {
        return offset < total;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求结束：移除加载中的 foot view
     */
    public void removeFootView() {
        // Has to run after every request, whether it succeeded or failed. Otherwise isLoading
        // stays true and no later page is ever requested.
        isLoading = false;
        if (listView != null && footView != null) {
            listView.removeFooterView(footView);
        }
    }
}
