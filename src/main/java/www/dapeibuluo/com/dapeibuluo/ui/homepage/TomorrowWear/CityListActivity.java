/*
 * Lets the user pick a city on a scroller wheel, sends the choice as an EventBusValue and closes.
 * onCreate sets up the top bar and the confirm button, then starts CityListPresenter, whose reply
 * reaches bindCityData as groups that are flattened into one list for the wheel. Confirming with
 * no selected text does nothing and keeps the screen open.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusValue;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CitiesBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CityBean;
import www.dapeibuluo.com.dapeibuluo.presenter.CityListPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.XCityScrollerView;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/* =======================================================
    功能描述： 选择城市：滚轮按首字母顺序列出城市，确定后通知明天穿什么页面
   =======================================================*/
public class CityListActivity extends CommonBaseActivity implements View.OnClickListener {
    private XCityScrollerView<CityBean> mCityScroller;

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
        mCityScroller = (XCityScrollerView<CityBean>) findViewById(R.id.city_scroller);
        findViewById(R.id.city_sure).setOnClickListener(this);
        // The presenter is not kept in a field; its reply comes back through bindCityData.
        new CityListPresenter(this).dorequest();
    }

    /**
     * The letter groups come in A–Z order; the wheel starts on the first city.
     */
    public void bindCityData(ArrayList<CitiesBean> list) {
        ArrayList<CityBean> cities = new ArrayList<>();
        // The list is iterated directly, so it must not be null, while groups whose address list
        // is null are skipped. Example: a group of 3 cities followed by a group of 2 gives a
        // 5-city wheel in that order.
        for (CitiesBean group : list) {
            if (group.getAddressList() != null) {
                cities.addAll(group.getAddressList());
            }
        }
        mCityScroller.setItems(cities);
        // The wheel starts on index 0, the first city of the first group.
        mCityScroller.setDefault(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.city_sure:
                String city = mCityScroller.getSelectedText();
                if (!TextUtils.isEmpty(city)) {
                    // Any EventBus subscriber for EventBusValue receives the city name; the screen
                    // closes only after a non-empty pick.
                    EventBus.getDefault().post(new EventBusValue(city));
                    finish();
                }
                break;
        }
    }
}
