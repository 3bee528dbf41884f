/*
 * Base RecyclerView adapter holding a mutable list of items. Subclasses bind rows from list.
 * addData appends a page and refreshes, clear empties the list and refreshes, and getItemCount
 * treats a null list as empty.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 分页列表Adapter的基类：持有数据列表，翻页时追加
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    /**
     * May be null. getItemCount and clear handle that case, and addData creates the list on first
     * use.
     */
    protected ArrayList<T> list;

    public BaseListAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        // Only replaces the reference. The view is not refreshed until notifyDataSetChanged is
        // called.
        this.list = list;
    }

    /**
     * Appends a page; a null list is started on first use.
     */
    public void addData(ArrayList<T> addList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The stored list is the caller's own object, so appending also changes the list that was
        // passed to the constructor or to setList.
        list.addAll(addList);
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
