package www.dapeibuluo.com.dapeibuluo.ui.Seniormember;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.MyTeamResp;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/**
 * 我的团队Adapter：成员昵称、层级、加入时间
 */
public class MyTeamListAdapter extends RecyclerView.Adapter<MyTeamListAdapter.ViewHolder> {
    Context context;
    ArrayList<MyTeamResp> list;

    public MyTeamListAdapter(Context context, ArrayList<MyTeamResp> list) {
        this.context = context;
        this.list = list;
    }

    public ArrayList<MyTeamResp> getList() {
        return list;
    }

    public void setList(ArrayList<MyTeamResp> list) {
        this.list = list;
    }

    /**
     * Appends a page; a null list is started on first use.
     */
    public void addData(ArrayList<MyTeamResp> addList) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(addList);
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_team, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyTeamResp bean = list.get(position);
        holder.nickname.setText(StringUtils.getText(bean.nickname));
        holder.level.setText(getLevelText(bean.level));
        holder.time.setText(StringUtils.getText(bean.cretetime));
    }

    /**
     * Level "1" and "2" are the team's first and second tier, as in the tabs of MyTeamActivity.
     */
    private String getLevelText(String level) {
        if ("1".equals(level)) {
            return "一级";
        } else if ("2".equals(level)) {
            return "二级";
        }
        return StringUtils.getText(level);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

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
