/*
 * Holds a generic list of items for a RecyclerView, reports each change with the matching notify
 * call, and leaves view binding to subclasses through onBindView. onBindViewHolder is final: it
 * attaches click and long-click handlers that pass the bound item to the optional ItemListener,
 * then calls onBindView. The payload variant ignores payloads and does a full bind. An optional
 * maxCount limits how many items are shown without dropping any from the list.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 *  类描述：
 *  recycle通用Adapter
 *  <p/>
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> implements
        IAdapter<T> {

    /**
     * getItems returns this same list, so changes made through it are not followed by any notify
     * call.
     */
    protected ArrayList<T> items = new ArrayList<T>();
    protected final CommonBaseActivity activity;
    protected LayoutInflater inflater;

    private ItemListener<T> itemListener;
    private int maxCount;

    public BaseRecyclerAdapter(CommonBaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void addItems(ArrayList<T> items) {
        if (!TextUtils.isEmpty(items)) {
            // The old size is where the new range starts: with 3 items held, adding 2 announces an
            // insert at positions 3 and 4.
            int s = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(s, items.size());
        }
    }

    public void addItem(T item) {
        if (item != null) {
            int s = items.size();
            items.add(item);
            notifyItemInserted(s);
        }
    }

    public void addItem(int position, T item) {
        if (item != null) {
            // position must be between 0 and the current size, or ArrayList throws before any
            // notify is sent.
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

    /**
     * 设置某个item
     *
     * @param position
     * @param item
     */
    public void setItem(int position, T item) {
        if (item != null) {
            // position must be an existing index; the item is replaced, not inserted.
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    @Override
    public void setItems(ArrayList<T> items) {
        // A null list just empties the adapter; a full refresh is sent because every position may
        // have changed.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除某个item
     *
     * @param position
     */
    public void removeItem(int position) {
        // An out-of-range index throws inside remove, and the exception is caught and printed.
        try {
            this.items.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyItemRemoved(position);
    }

    /**
     * 删除多个item
     *
     * @param items
     */
    public void removeItems(ArrayList<T> items) {
        try {
            this.items.removeAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A maxCount of 0 means no cap. Any other value caps the count, which never exceeds the
        // number of items held.
        return maxCount == 0 ? items.size() : Math.min(maxCount, items.size());
    }

    public T getItem(int position) {
        // Positions past the shown count are clamped to the last shown item: with a count of 5,
        // position 7 reads index 4; on an empty adapter the index becomes -1 and get throws.
        if (position > getItemCount() - 1) {
            position = getItemCount() - 1;
        }
        return items.get(position);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    protected Resources getResources() {
        return activity.getResources();
    }

    protected String getString(int id) {
        return getResources().getString(id);
    }

    protected String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    protected int getColor(int id) {
        return getResources().getColor(id);
    }

    @Override
    public final void onBindViewHolder(final VH holder, int position) {
        // The item is captured at bind time, while the listeners report the holder's current
        // layout position, which can differ from position after later moves.
        final T item = getItem(position);
        if (holder == null)
            return;
        if (holder.itemView != null && itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onClickItem(v, item, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemListener.onLongClickItem(v, item, holder.getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        onBindView(holder, position);
    }

    /**
     *
     * 函数功能描述：	继承覆写
     *
     * @param holder
     * @param position
     */
    public abstract void onBindView(VH holder, int position);

    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Payloads are ignored, so partial updates always cause a full rebind.
        onBindViewHolder(holder, position);
    }

    /**
     * 0 removes the limit; see getItemCount.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface ItemListener<T> {

        void onClickItem(View view, T item, int position);

        void onLongClickItem(View view, T item, int position);
    }
}
