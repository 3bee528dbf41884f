package www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusValue;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CitiesBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CityBean;
import www.dapeibuluo.com.dapeibuluo.presenter.CityListPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/* =======================================================
    功能描述： 城市列表，按首字母分组；选中城市后通知明天穿什么页面
   =======================================================*/
public class CityListActivity extends CommonBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private CityAdapter adapter = new CityAdapter();

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, CityListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        CustomTopView mTopView = (CustomTopView) findViewById(R.id.city_top_view);
        mTopView.initData(new CustomTopBean("选择城市", this));
        mTopView.notifyDataSetChanged();
        mRecyclerView = (RecyclerView) findViewById(R.id.city_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        new CityListPresenter(this).dorequest();
    }

    /**
     * Letters without cities are left out; the letter is shown above the first city of its group.
     */
    public void bindCityData(ArrayList<CitiesBean> list) {
        adapter.letters.clear();
        adapter.cities.clear();
        for (CitiesBean group : list) {
            if (group.getAddressList() == null) {
                continue;
            }
            for (CityBean city : group.getAddressList()) {
                adapter.letters.add(group.getAlifName());
                adapter.cities.add(city);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void selectCity(CityBean city) {
        EventBus.getDefault().post(new EventBusValue(city.name));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
        }
    }

    private class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
        ArrayList<String> letters = new ArrayList<>();
        ArrayList<CityBean> cities = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_city_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final CityBean city = cities.get(position);
            String letter = letters.get(position);
            boolean first = position == 0 || !letter.equals(letters.get(position - 1));
            holder.letterView.setVisibility(first ? View.VISIBLE : View.GONE);
            holder.letterView.setText(letter);
            holder.nameView.setText(StringUtils.getText(city.name));
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCity(city);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView letterView;
            TextView nameView;

            ViewHolder(View itemView) {
                super(itemView);
                letterView = (TextView) itemView.findViewById(R.id.city_letter);
                nameView = (TextView) itemView.findViewById(R.id.city_name);
            }
        }
    }
}
