/*
 * Shows product entries in a RecyclerView grid cell, each with a title split over two lines,
 * trimmed content and two thumbnails loaded with Glide. The list is held by reference: setList,
 * clear and addData all change what onBindViewHolder reads, but only addData notifies the view.
 * Tapping a thumbnail passes a number parsed from dpid to BaseProductActivity.jumpToCurrentPage.
 * Tapping the cover image or the row passes an id to DaPeiProductActivity.jumpToCurrentPage. The
 * way value given at construction decides which id is used: WAY_FAV reads productid, and every
 * other value reads id.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class DapeiGirdAdapter extends RecyclerView.Adapter<DapeiGirdAdapter.ViewHolder>  {

    /**
     * May be null, which getItemCount reports as zero rows. addData needs it to be non-null
     * because it calls addAll on it directly.
     */
    ArrayList<ProductItemBean> list;
    /**
     * Only compared against WAY_FAV in this adapter, so the remaining WAY_ constants all behave
     * alike here.
     */
    int way;
    public static int WAY_FAV =1;
    public static int WAY_DPFRAGMENT = 2;
    public static int WAY_FINE = 3;
    public static int WAY_SEARCH = 4;
    public static int WAY_HOMEPAGE = 5;
    public static int WAY_ZJ = 6;
    Context context;
    /**
     * Keeps the caller's list object itself rather than a copy, so clear and addData change the
     * caller's list too.
     */
    public DapeiGirdAdapter(Context context,ArrayList<ProductItemBean> list,int way){
        this.context=context;
        this.list=list;
        this.way=way;
    }
    /**
     * Swaps the reference without notifying, so the caller has to call notifyDataSetChanged before
     * the new rows appear.
     */
    public void setList(ArrayList<ProductItemBean> list)
    {
        this.list=list;
    }
    public ArrayList<ProductItemBean> getList()
    {
        return list;
    }
    /**
     * Empties the list in place and does not notify the view.
     */
    public void clear(){
        if(list!=null){
            list.clear();
        }
    };
    public void addData(ArrayList<ProductItemBean> addlist )
    {
        list.addAll(addlist);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row root in the XML are
        // not applied.
        ViewHolder holder=new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dapei_grid_view, null));
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, leaving the holder showing whatever it was last bound to.
        final ProductItemBean bean=list.get(position);
        if(bean!=null) {
            if (!TextUtils.isEmpty(bean.title)) {
                // Titles over 8 characters are split across two lines: "abcdefghij" gives
                // "abcdefgh" on the big line and "ij" on the small one. Shorter titles fill only
                // the big line.
                if (bean.title.length() > 8) {
                    holder.titleBig.setText(bean.title.substring(0, 8));
                    holder.titleSmall.setText(bean.title.substring(8, bean.title.length()));
                } else {
                    holder.titleBig.setText(bean.title);
                    holder.titleSmall.setText("");
                }
            }
            if(!TextUtils.isEmpty(bean.content)) {
                // Content of 12 or more characters loses its first three and last nine characters, so
                // a 20-character string keeps indices 3 to 10; shorter content is shown as it is.
                if (bean.content.length()>11) {
                    holder.content.setText(bean.content.substring(3, bean.content.length() - 9));
                }else{
                    holder.content.setText(bean.content);
                }
            }
            Glide.with(context).load(bean.thumb).placeholder(R.drawable.background_zwt).into(holder.iv1);
            Glide.with(context).load(bean.thumb2).placeholder(R.drawable.background_zwt).into(holder.iv2);
            if (!TextUtils.isEmpty(bean.dpid)) {
                // dpid needs at least three underscore-separated parts, with numbers at indices 0
                // and 2. For "12_7_34" the first image passes 12 and the second passes 34, and
                // index 1 is not used. Parsing runs inside the click handlers, so a bad part only
                // throws when the image is tapped.
                final String[] idArr = bean.dpid.split("_");
                            holder.iv1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BaseProductActivity.jumpToCurrentPage(context, Integer.valueOf(idArr[0]), 0);
                                }
                            });
                            holder.iv2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                            BaseProductActivity.jumpToCurrentPage(context, Integer.valueOf(idArr[2]), 0);
                                }
                            });
            } else {
                // Holders are reused, so without clearing these, an item with no dpid would keep
                // the previous item's thumbnail click handlers.
                holder.iv1.setOnClickListener(null);
                holder.iv2.setOnClickListener(null);
            }
            // 条目点击跳转
            holder.dpgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WAY_FAV rows carry the target in the string productid. Other rows use the
                    // numeric id, and an id of 0 means no jump.
                    if(way==WAY_FAV) {
                        if (TextUtils.isNotEmpty(bean.productid)) {
                            DaPeiProductActivity.jumpToCurrentPage(context, Integer.valueOf(bean.productid));
                        }
                    }else{
                        if(bean.id!=0){
                            DaPeiProductActivity.jumpToCurrentPage(context, bean.id);
                        }
                    }
                }
            });
            // Uses the same routing as the cover image, so tapping the cover or the row behaves
            // the same way.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(way==WAY_FAV) {
                        if (TextUtils.isNotEmpty(bean.productid)) {
                            DaPeiProductActivity.jumpToCurrentPage(context, Integer.valueOf(bean.productid));
                        }
                    }else{
                        if(bean.id!=0){
                            DaPeiProductActivity.jumpToCurrentPage(context, bean.id);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    /**
     * Looks up each child view once per inflated row, so binding does not repeat the findViewById
     * calls.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleBig;
        TextView titleSmall;
        TextView content;
        ImageView iv1;
        ImageView iv2;
        ImageView dpgIv;
        LinearLayout llItem;
        public ViewHolder(View itemView) {
            super(itemView);
            titleBig=(TextView)itemView.findViewById(R.id.title_big);
            titleSmall=(TextView)itemView.findViewById(R.id.title_small);
            content=(TextView)itemView.findViewById(R.id.content);
            iv1=(ImageView)itemView.findViewById(R.id.img);
            iv2=(ImageView)itemView.findViewById(R.id.img2);
            dpgIv=(ImageView)itemView.findViewById(R.id.dpg_iv);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item);
        }
    }
}
