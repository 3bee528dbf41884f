/*
 * One tab of the order list, filtered by a type code passed in its arguments. getInstance stores
 * the type, initIntentOrArgs reads it back, and lazyFetchData puts an empty list on screen before
 * asking MyOrdersFragmentPresenter for orders of that type. bindDatas replaces the adapter with
 * one built on a given list. The fragment stays registered with EventBus from onCreate to
 * onDestroy, so an EventBusOrder of type 0 posted elsewhere, such as after a cancel or a confirmed
 * receipt, makes each live tab request its data again.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusOrder;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListBean;
import www.dapeibuluo.com.dapeibuluo.presenter.MyOrdersFragmentPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;

public class MyOrdersFragment extends BasePager {

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int type_all = 0;
    public static final int type_dfk = 1;
    public static final int type_dfh = 2;
    public static final int type_dsh = 3;
    public static final int type_dpj = 4;
    public static final int type_tkth = 5;
    /**
     * The six tab codes, 0 through 5, in one array.
     */
    public static final int[] TYPES = {type_all, type_dfk, type_dfh, type_dsh, type_dpj, type_tkth};

    MyOrdersAdapter adapter;
    MyOrdersFragmentPresenter presenter;
    private RecyclerView mRecyclerView;
    private int type;

    public static MyOrdersFragment getInstance(int type) {
        MyOrdersFragment pager = new MyOrdersFragment();
        Bundle bundle = new Bundle();

        bundle.putInt(EXTRA_TYPE, type);

        pager.setArguments(bundle);
        return pager;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, null);

        initViews(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens before the view and presenter exist, so an event can arrive while
        // presenter is still null; the handler checks for that.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean initIntentOrArgs() {
        // Without an EXTRA_TYPE argument the tab falls back to type_all (0).
        type = getArguments().getInt(EXTRA_TYPE, type_all);
        return super.initIntentOrArgs();
    }

    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        presenter = new MyOrdersFragmentPresenter(this);
    }

    @Override
    protected void lazyFetchData() {
        // Binding an empty list first puts an adapter in place, so the empty view shows until the
        // request returns.
        bindDatas(new ArrayList<OrderListBean>());

        presenter.doRequest(type);
    }

    public void bindDatas(ArrayList<OrderListBean> mList) {
        // Each call builds a new adapter; EmptyWrapper shows the empty_view layout whenever the
        // list has no items.
        adapter = new MyOrdersAdapter(activity, mList);
        EmptyWrapper mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_view);
        mRecyclerView.setAdapter(mEmptyWrapper);
        adapter.notifyDataSetChanged();

    }


    @Subscribe
    public void onEventMainThread(EventBusOrder eventBusOrderCancle) {//重新获取数据
        // Only type 0 leads to a new request, for this tab's own type; events of other types are
        // ignored.
        if (eventBusOrderCancle != null) {
            switch (eventBusOrderCancle.type) {
                case 0:
                    if (presenter != null) {
                        presenter.doRequest(type);
                    }
                    break;

            }

        }

    }

}
