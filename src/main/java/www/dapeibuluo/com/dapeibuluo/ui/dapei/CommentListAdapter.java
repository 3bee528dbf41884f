/*
 * Binds comment records to rows showing avatar, nickname, time, text and an optional photo. Views
 * are inflated in onCreateViewHolder and looked up once in ViewHolder. onBindViewHolder reads the
 * record by position from the base adapter's list and sets every view on each bind, so a recycled
 * row does not keep any of the previous comment's content.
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
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseListAdapter;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CommentListResp;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 评论列表Adapter：头像、昵称、时间、内容、晒图
 */
public class CommentListAdapter extends BaseListAdapter<CommentListResp, CommentListAdapter.ViewHolder> {

    public CommentListAdapter(Context context, ArrayList<CommentListResp> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentListResp bean = list.get(position);
        // The avatar call passes a color resource as its third argument, while the photo below
        // passes ImagesUtils.mImageOptions; these are two overloads of the same helper.
        ImagesUtils.load(bean.avator, holder.avatar, R.color.color_f2f2f2);
        holder.nickname.setText(StringUtils.getText(bean.nickname));
        holder.time.setText(StringUtils.getText(bean.ctime));
        holder.content.setText(StringUtils.getText(bean.content));
        // The photo row shows only when the comment has a picture.
        if (TextUtils.isEmpty(bean.thumb)) {
            // Visibility is set in both branches because holders are recycled. A row that once
            // showed a photo would otherwise keep it visible for a comment without one.
            holder.thumb.setVisibility(View.GONE);
        } else {
            holder.thumb.setVisibility(View.VISIBLE);
            ImagesUtils.load(bean.thumb, holder.thumb, ImagesUtils.mImageOptions);
        }
    }

    /**
     * Caches the five child views of one inflated row so binding skips repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView time;
        TextView content;
        ImageView thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.comment_avatar);
            nickname = (TextView) itemView.findViewById(R.id.comment_nickname);
            time = (TextView) itemView.findViewById(R.id.comment_time);
            content = (TextView) itemView.findViewById(R.id.comment_content);
            thumb = (ImageView) itemView.findViewById(R.id.comment_thumb);
        }
    }
}
