/*
 * Binds flash-sale products to rows. Each row shows the title, discount price, struck-through
 * original price, sold and remaining counts, a sales progress bar, a cover image and the time left
 * until endtime. onBindViewHolder first blanks every text and the progress bar, then fills only
 * the fields the bean provides. getDate turns endtime into milliseconds from now for the
 * countdown. The list is held by reference, so setList and clear change it without notifying, and
 * only addData notifies. The buy button passes the bean's id and 1 to
 * DaPeiProductActivity.jumpToCurrentPage.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

//限时精拍
public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.ViewHolder> {

    /**
     * May be null, which counts as zero rows. addData appends to it directly, so it must be set
     * first.
     */
    ArrayList<ProductItemBean> list;
    Context context;

    public FlashSaleAdapter(Context context, ArrayList<ProductItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(ArrayList<ProductItemBean> list) {
        this.list = list;
    }

    public ArrayList<ProductItemBean> getList() {
        return list;
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    ;

    public void addData(ArrayList<ProductItemBean> addlist) {
        list.addAll(addlist);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the XML layout_ attributes on the row root are not applied.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.flash_sale_list_item_layout, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductItemBean bean = list.get(position);
        if (bean != null) {
            holder.title.setText(StringUtils.getText(bean.title));
            // These are reset before filling because holders are reused. Without the reset, a bean
            // missing leftcount, for example, would show the previous row's value.
            holder.tvDiscountprice.setText("");
            holder.price.setText("");
            holder.sold.setText("");
            holder.only.setText("");
            holder.progressBar.setProgress(0);
            holder.fsDate.setText("");
            if (!TextUtils.isEmpty(bean.discountprice)) {
                holder.tvDiscountprice.setText(context.getResources().getString(R.string.xstj) + bean.discountprice);
            }
            if (!TextUtils.isEmpty(bean.price)) {
                // The strike-through flag is OR-ed into the existing paint flags, so the other
                // flags are kept.
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setText("￥" + bean.price);
            }
            if (!TextUtils.isEmpty(bean.ordercount)) {
                holder.sold.setText(context.getResources().getString(R.string.yishou) + bean.ordercount + context.getResources().getString(R.string.jian));
            }
            if (!TextUtils.isEmpty(bean.leftcount)) {
                holder.only.setText(context.getResources().getString(R.string.jinshou) + bean.leftcount + context.getResources().getString(R.string.jian));
            }
            if (!TextUtils.isEmpty(bean.leftcount) && !TextUtils.isEmpty(bean.ordercount)) {
                // Progress is ordercount divided by leftcount as a rounded percent, capped at a
                // full bar. For example, 12 sold and 40 left gives 0.30, so 30. A leftcount of 0
                // leaves the bar at 0.
                double ordercount = Double.valueOf(bean.ordercount);
                double leftcount = Double.valueOf(bean.leftcount);
                if (leftcount != 0) {
                    holder.progressBar.setProgress((int) Math.round(Math.min(ordercount / leftcount, 1) * 100));
                }
            }
            holder.btBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bound on every call, so a reused holder always targets the current bean.
                    DaPeiProductActivity.jumpToCurrentPage(context, bean.id, 1);
                }
            });
            ImagesUtils.load(bean.thumb, holder.ivCover);

            // Negative once endtime has passed and 0 when it cannot be parsed. Both cases fall
            // below one second and leave the countdown blank. Milliseconds are divided down to
            // whole seconds before the range checks.
            long currentDate = getDate(bean.endtime);
            int mSecond = (int) (currentDate / 1000);
            // Under one second leaves the text empty. From 1 to 59 s it shows a fixed string.
            // Below an hour it shows a leading "0" hour plus minutes. Otherwise it shows whole
            // hours plus leftover minutes, so 5400 s gives 1 hour 30 min.
            if(mSecond < 60 && mSecond >= 1) {
                holder.fsDate.setText(context.getResources().getString(R.string.hour_min));
            }else if(mSecond >= 60 && mSecond < 3600) {
                // For 1500 s this shows a "0" hour and 25 minutes.
                holder.fsDate.setText("0"+context.getResources().getString(R.string.hour) + mSecond/60 + context.getResources().getString(R.string.min));
            }else if(mSecond >= 3600) {
                holder.fsDate.setText(mSecond/3600 + context.getResources().getString(R.string.hour) + mSecond%3600/60 + context.getResources().getString(R.string.min));
            }
        }
    }

    //倒计时
    public long getDate(String e) {
        // The date is parsed in the device's default time zone, and a new formatter is made on
        // each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date end = null;
        long from = 0;
        Date to = null;
        // Any parse failure, including a null or malformed endtime, is caught and leaves from at
        // 0.
        try {
            end = format.parse(e);
            to = new Date();
            // For an endtime 90 minutes ahead, this returns about 5,400,000 ms.
            from = end.getTime() - to.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return from;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Finds each child view once when the row is inflated, so binding reads the stored fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView price;
        TextView sold;
        TextView only;
        ImageView ivCover;
        ProgressBar progressBar;
        TextView tvDiscountprice;
        TextView fsDate; //距结束
        TextView jsView;
        Button btBuy;


        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            sold = (TextView) itemView.findViewById(R.id.tv_sold);
            only = (TextView) itemView.findViewById(R.id.tv_only);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            tvDiscountprice = (TextView) itemView.findViewById(R.id.tv_discountprice);
            fsDate = (TextView) itemView.findViewById(R.id.fs_date);
            jsView = (TextView) itemView.findViewById(R.id.js_view);
            btBuy = (Button) itemView.findViewById(R.id.bt_buy);
        }
    }
}
