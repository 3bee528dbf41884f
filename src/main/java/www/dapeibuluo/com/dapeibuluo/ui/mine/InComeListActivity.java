/*
 * Shows the user's income and withdrawal history in a vertical list. onCreate sets up the
 * RecyclerView and the header and creates an InComeListPresenter, then starts the request.
 * bindData receives the resulting list and attaches a fresh InComeListAdapter, wrapped so that an
 * empty result shows empty_income_list_view. Unlike the coupon page, it registers for no events
 * and reads no intent extras; onClick closes it when the view with id mLeftImg is clicked.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeListResp;
import www.dapeibuluo.com.dapeibuluo.presenter.InComeListPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/**
 * Description ============收益明细页面========
 */

public class InComeListActivity extends CommonBaseActivity implements View.OnClickListener {


    public static final void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, InComeListActivity.class);
        context.startActivity(intent);
    }


    private CustomTopView mTopView;
    private RecyclerView mRecyclerView;
    InComeListAdapter adapter;
    InComeListPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_common_list with the coupon page, so both pages rely on that layout
        // having the mTopView and mRecyclerView ids.
        setContentView(R.layout.activity_common_list);

        mTopView = (CustomTopView) findViewById(R.id.mTopView);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);//滚动条平滑计算
        layoutManager.setAutoMeasureEnabled(true);//自动测量RecyclerView高度
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        initTop();
        // The presenter is created after the RecyclerView is configured, because bindData writes
        // to mRecyclerView.
        presenter = new InComeListPresenter(this);
        presenter.requestList();
    }


    private void initTop() {
        CustomTopBean bean = new CustomTopBean("收益明细", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    /**
     * Each call replaces the adapter, so a repeated request redraws the whole list instead of
     * adding to it.
     */
    public void bindData(ArrayList<InComeListResp> data) {
        adapter = new InComeListAdapter(activity, data);
        EmptyWrapper mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_income_list_view);
        mRecyclerView.setAdapter(mEmptyWrapper);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg://==========左侧点击=========//
                finish();
                break;

            default:
                break;
        }
    }
}
