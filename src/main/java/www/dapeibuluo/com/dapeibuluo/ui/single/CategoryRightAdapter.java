/*
 * The right column of the category browser. It shows the subcategories of whichever left-hand
 * category is selected, each as a CategoryCustomView6 tile created in code. CategoryLeftAdapter
 * replaces its list through setList and then calls notifyDataSetChanged.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseViewHolder;

public class CategoryRightAdapter extends RecyclerView.Adapter<CategoryRightAdapter.ViewHolder> {

    Context context;
    ArrayList<ProductItemBean> list;

    public CategoryRightAdapter(Context context, ArrayList<ProductItemBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void setList(ArrayList<ProductItemBean> list) {
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a new tile built in code, not inflated from a layout.
        return new ViewHolder(new CategoryCustomView6(context));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductItemBean bean = list.get(position);

        // A null entry hides the tile; any other entry is pushed into the tile with initData,
        // which is then refreshed.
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

        public CategoryCustomView6 view;

        public ViewHolder(CategoryCustomView6 itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
