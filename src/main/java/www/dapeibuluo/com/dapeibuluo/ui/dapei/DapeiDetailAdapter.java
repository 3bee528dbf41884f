/*
 * RecyclerView adapter listing outfit products. Each row shows a thumbnail, a currency sign with
 * the price and a title, and tapping the image opens the product page. The caller owns the list:
 * setList and clear change the data without notifying, while addData appends and redraws.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiProductBean;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;

/**
 * 搭配详情的adapter
 */

public class DapeiDetailAdapter extends RecyclerView.Adapter<DapeiDetailAdapter.ViewHolder> {
    Context context;
    /**
     * The list may be null, and getItemCount then reports 0, but addData needs a list to be set
     * first.
     */
    ArrayList<DapeiProductBean> list;

    public DapeiDetailAdapter(Context context, ArrayList<DapeiProductBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(ArrayList<DapeiProductBean> list) {
        // This does not notify; the caller must call notifyDataSetChanged afterwards.
        this.list = list;
    }

    public ArrayList<DapeiProductBean> getList() {
        return list;
    }

    public void clear() {
        // Empties the list object in place, so any caller holding the same list sees it cleared
        // too.
        if (list != null) {
            list.clear();
        }
    }

    public void addData(ArrayList<DapeiProductBean> addlist) {
        list.addAll(addlist);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new DapeiDetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.dapei_detail_view_layout, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DapeiProductBean bean = list.get(position);
        if (bean != null) {
            ImagesUtils.load(bean.thumb,holder.img);
            holder.vc_sjf.setText("￥");
            holder.vc_price.setText(String.valueOf(bean.price));
            holder.tv.setText(bean.title);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the page with 0 as the third argument, while CategoryCustomView8 opens
                    // the same page with 1.
                    BaseProductActivity.jumpToCurrentPage(context,bean.id,0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView vc_price, vc_sjf, tv;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            // The four row views are looked up once per holder, so binding does not search the
            // view tree again.
            vc_price = (TextView) itemView.findViewById(R.id.vc_price);
            vc_sjf = (TextView) itemView.findViewById(R.id.vc_sjf);
            tv = (TextView) itemView.findViewById(R.id.tv);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
