/*
 * The left column of a two-pane category browser. Each row is a top-level category, and tapping
 * one marks it selected and loads its subcategories into the CategoryRightAdapter passed to the
 * constructor. Selection lives in each ProductItemBean's selected flag, which switches the arrow
 * and the background color. Null entries render as hidden rows without a click listener.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseViewHolder;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

public class CategoryLeftAdapter extends RecyclerView.Adapter<CategoryLeftAdapter.ViewHolder> {
    /**
     * The right adapter is kept so that a tap here can replace its data.
     */
    public Context context;
    public ArrayList<ProductItemBean> list;
    public CategoryRightAdapter rightAdapter;

    public CategoryLeftAdapter(Context context, ArrayList<ProductItemBean> list, CategoryRightAdapter rightAdapter) {
        this.context = context;
        this.list = list;
        this.rightAdapter = rightAdapter;
    }

    public ArrayList<ProductItemBean> getList() {
        return list;
    }

    /**
     * Swaps the list without notifying; call notifyDataSetChanged afterwards.
     */
    public void setList(ArrayList<ProductItemBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_category_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProductItemBean bean = list.get(position);

        if (bean != null) {
            holder.mTv.setText(StringUtils.getText(bean.title));
            if (bean.selected) {
                holder.mArrow.setVisibility(View.VISIBLE);
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.color_fcfcfc));
            } else {
                holder.mArrow.setVisibility(View.GONE);
                holder.view.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
            }
            // Visibility and the listener are set in both branches because a holder may be
            // recycled between null and non-null entries.
            holder.view.setVisibility(View.VISIBLE);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks and rebinds this list first, then gives the right adapter the tapped
                    // category's subcaregory list; a null list there shows no rows.
                    selectAtPosition(position);
                    rightAdapter.setList(list.get(position).subcaregory);
                    rightAdapter.notifyDataSetChanged();
                }
            });
        } else {
            holder.view.setOnClickListener(null);
            holder.view.setVisibility(View.GONE);
        }
    }

    /**
     * Afterwards exactly one entry is marked selected. Null entries are skipped.
     */
    private void selectAtPosition(int position) {
        // Every non-null entry is rewritten, so an earlier selection is cleared; tapping row 2 of
        // 4 sets row 2 true and rows 0, 1 and 3 false.
        int len = list.size();
        for (int i = 0; i < len; i++) {
            ProductItemBean item = list.get(i);
            if (item != null) {
                item.selected = i == position;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends BaseViewHolder {

        public View view;
        public TextView mTv;
        public ImageView mArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            this.mTv = (TextView) itemView.findViewById(R.id.mTv);
            this.mArrow = (ImageView) itemView.findViewById(R.id.mArrow);
        }
    }
}
