/*
 * RecyclerView adapter that shows each ProductItemBean in a CategoryCustomView7. Its list
 * reference may be null, which counts as zero items. clear and addData change the list in place
 * and then refresh. setList only swaps the reference, so the caller must call notifyDataSetChanged
 * itself.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseViewHolder;

public class SingleGirdAdapter extends RecyclerView.Adapter<SingleGirdAdapter.ViewHolder> {

    Context context;
    ArrayList<ProductItemBean> list;

    public SingleGirdAdapter(Context context, ArrayList<ProductItemBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Empties the list object in place, so any other holder of the same list also sees it empty.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    public void addData(ArrayList<ProductItemBean> addlist) {
        list.addAll(addlist);
        this.notifyDataSetChanged();
    }

    public void setList(ArrayList<ProductItemBean> list) {
        this.list = list;
    }

    public ArrayList<ProductItemBean> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item views are built directly from the context rather than inflated against the parent,
        // and every view type gets the same kind of view.
        return new ViewHolder(new CategoryCustomView7(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductItemBean bean = list.get(position);
        // A null entry keeps its slot but hides the view as GONE. Visibility is set on every bind
        // because holders are recycled and may carry the previous state.
        if (bean == null) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.view.initData(bean);
            holder.view.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends BaseViewHolder {

        public CategoryCustomView7 view;

        public ViewHolder(CategoryCustomView7 itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
