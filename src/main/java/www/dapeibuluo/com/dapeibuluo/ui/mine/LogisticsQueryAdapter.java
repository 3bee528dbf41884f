/*
 * Binds a list of ExpressInfoBean tracking entries to rows that each show the entry's context text
 * and time. The first row gets a green point as its state marker, and every other row restores the
 * background its layout inflated with. The list is held by reference and may be null; null counts
 * as zero rows. setList does not notify, so callers must call notifyDataSetChanged themselves, as
 * LogisticsQueryActivity.bindData does.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ExpressInfoBean;

/**
 * Description: 物流信息查询Adapter
 */
public class LogisticsQueryAdapter extends RecyclerView.Adapter<LogisticsQueryAdapter.ViewHolder> {

    ArrayList<ExpressInfoBean> list;
    Context context;

    public LogisticsQueryAdapter(Context context, ArrayList<ExpressInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.logistice_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only position 0 is marked; the else branch is needed because holders are recycled, and a
        // holder that once showed row 0 would otherwise keep the green point on a later row.
        if (position == 0) {
            holder.ivState.setBackgroundResource(R.drawable.green_point);
        } else {
            holder.ivState.setBackgroundDrawable(holder.defaultStateBackground);
        }
        holder.logisticsInfo.setText(list.get(position).context);
        holder.logisticsTime.setText(list.get(position).time);

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called while the list is
        // null.
        return list == null ? 0 : list.size();
    }

    /**
     * Empties the current list object itself, not a copy, so any other holder of that same list
     * sees it emptied too.
     */
    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Only swaps the reference; the views stay stale until notifyDataSetChanged is called.
     */
    public void setList(ArrayList<ExpressInfoBean> list) {
        this.list = list;
    }

    public ArrayList<ExpressInfoBean> getList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView logisticsInfo;
        TextView logisticsTime;
        ImageView ivState;
        Drawable defaultStateBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            logisticsInfo = (TextView) itemView.findViewById(R.id.tv_logistics_info);
            logisticsTime = (TextView) itemView.findViewById(R.id.tv_logistics_time);
            ivState = (ImageView) itemView.findViewById(R.id.iv_state);
            // Captured right after inflation, before any bind changes it, so it is always the
            // layout's own background that gets restored for rows other than 0.
            defaultStateBackground = ivState.getBackground();
        }
    }
}
