/*
 * Binds each list element to one row of the view_category_3 layout, which holds two
 * image-and-title halves. The first half uses thumb, title and id, and the second uses thumb2,
 * title2 and id2. Tapping either image builds a ProductReq from that half's id and title and opens
 * SingleGridActivity with it. The context passed in is used for inflating, for Glide and for
 * starting that screen.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.PopularcaregoryBean;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseViewHolder;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGridActivity;

public class LxysAdapter extends RecyclerView.Adapter<LxysAdapter.ViewHolder> {
    Context context;
    ArrayList<PopularcaregoryBean> list;

    public class ViewHolder extends BaseViewHolder {
        ImageView img1, img2;
        TextView tv1, tv2;

        /**
         * Looks up the four child views once per inflated row, so binding does not search the view
         * tree again when the row is recycled.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            img1 = (ImageView) itemView.findViewById(R.id.img);
            img2 = (ImageView) itemView.findViewById(R.id.img2);
            tv1 = (TextView) itemView.findViewById(R.id.tv);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
        }
    }

    public LxysAdapter(Context context, ArrayList<PopularcaregoryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void onBindView(ViewHolder holder, int position) {
        final PopularcaregoryBean entity = list.get(position);
        // A null element skips all binding, so no images, titles or listeners are set for that
        // position.
        if (entity != null) {
            // The loading placeholder shows until Glide finishes fetching each thumbnail.
            Glide.with(context).load(entity.thumb).placeholder(R.drawable.bg_loading_image).into(holder.img1);
            Glide.with(context).load(entity.thumb2).placeholder(R.drawable.bg_loading_image).into(holder.img2);
            holder.tv1.setText(entity.title);
            holder.tv2.setText(entity.title2);
            // entity is final so each listener captures the bean for this position. Rebinding a
            // recycled row installs new listeners that replace the ones from its previous
            // position.
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductReq req = new ProductReq();
                    req.categoryid = entity.id;
                    req.categoryName = entity.title;
                    SingleGridActivity.jumpToCurrentPage(context,req);
                }
            });

            holder.img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductReq req = new ProductReq();
                    req.categoryid = entity.id2;
                    req.categoryName = entity.title2;
                    SingleGridActivity.jumpToCurrentPage(context,req);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the view is not attached here and the layout root's own layout_
        // attributes are not applied.
        LxysAdapter.ViewHolder holder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_category_3, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        onBindView(holder, position);

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }
}
