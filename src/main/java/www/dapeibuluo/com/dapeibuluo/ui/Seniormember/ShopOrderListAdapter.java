/*
 * Binds shop order records to rows showing order number, buyer nickname, level, time and amount,
 * and forwards row taps to an optional listener. onBindViewHolder reads each row's record by
 * position from the list held by the base adapter. The caller may set the listener at any time,
 * because it is looked up only when a row is tapped.
 */
package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseListAdapter;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ShopOrderListResp;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/**
 * 店铺订单Adapter：订单号、下单人、层级、时间、金额；点击行查看详情
 */
public class ShopOrderListAdapter extends BaseListAdapter<ShopOrderListResp, ShopOrderListAdapter.ViewHolder> {
    /**
     * Optional; while it is null, row taps do nothing. It is read at tap time rather than bind
     * time, so a listener set after rows are bound still receives their taps.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ShopOrderListAdapter(Context context, ArrayList<ShopOrderListResp> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ShopOrderListResp bean = list.get(position);
        // The labels are added here in code. The amount gets a yuan sign in front, and time and
        // nickname are shown bare.
        holder.orderId.setText("订单号：" + StringUtils.getText(bean.id));
        holder.time.setText(StringUtils.getText(bean.ctime));
        holder.nickname.setText(StringUtils.getText(bean.nickname));
        holder.level.setText("层级：" + StringUtils.getText(bean.level));
        holder.total.setText("¥" + StringUtils.getText(bean.total));
        // A new click listener is set on every bind, replacing the one left on the recycled row by
        // its previous record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens instead of capturing the bound
                    // position, so it follows later inserts and removals. It can be
                    // RecyclerView.NO_POSITION for a row being removed, and it is passed on
                    // unchecked.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the five text views, looked up once for each inflated row so binding does no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderId;
        TextView time;
        TextView nickname;
        TextView level;
        TextView total;

        public ViewHolder(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.shop_order_id);
            time = (TextView) itemView.findViewById(R.id.shop_order_time);
            nickname = (TextView) itemView.findViewById(R.id.shop_order_nickname);
            level = (TextView) itemView.findViewById(R.id.shop_order_level);
            total = (TextView) itemView.findViewById(R.id.shop_order_total);
        }
    }
}
