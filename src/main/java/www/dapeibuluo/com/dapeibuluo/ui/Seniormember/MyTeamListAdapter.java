/*
 * RecyclerView adapter on BaseListAdapter that lists team members. Each row inflates item_my_team
 * and shows a member's nickname, tier and creation time. Text values go through
 * StringUtils.getText, and tiers "1" and "2" get fixed labels.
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
import www.dapeibuluo.com.dapeibuluo.beans.resp.MyTeamResp;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/**
 * 我的团队Adapter：成员昵称、层级、加入时间
 */
public class MyTeamListAdapter extends BaseListAdapter<MyTeamResp, MyTeamListAdapter.ViewHolder> {

    public MyTeamListAdapter(Context context, ArrayList<MyTeamResp> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so binding runs only when list has items.
        MyTeamResp bean = list.get(position);
        holder.nickname.setText(StringUtils.getText(bean.nickname));
        holder.level.setText(getLevelText(bean.level));
        holder.time.setText(StringUtils.getText(bean.cretetime));
    }

    /**
     * Level "1" and "2" are the team's first and second tier, as in the tabs of MyTeamActivity.
     */
    private String getLevelText(String level) {
        // Comparing from the literal side keeps a null level from throwing.
        if ("1".equals(level)) {
            return "一级";
        } else if ("2".equals(level)) {
            return "二级";
        }
        // Any other value, null included, goes through StringUtils.getText.
        return StringUtils.getText(level);
    }

    /**
     * Inner class that looks up the three text views once per inflated row, so binding does no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView level;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.team_nickname);
            level = (TextView) itemView.findViewById(R.id.team_level);
            time = (TextView) itemView.findViewById(R.id.team_time);
        }
    }
}
