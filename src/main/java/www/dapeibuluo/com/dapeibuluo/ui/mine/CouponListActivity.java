/*
 * Lists the user's coupons and, when opened in selection mode, lets a tap on a usable coupon pick
 * it. onCreate configures a vertical RecyclerView and the header, then asks CouponListPresenter
 * for the list; bindData takes the fetched list and builds the adapter and an empty-state wrapper.
 * Selection itself happens in CouponListDelegate, which posts the chosen coupon and then an
 * EventBusClose of type 1, and this page answers that event by finishing. The selectAble flag
 * travels from the launch intent through initIntent into the adapter and on to the delegate.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;
import www.dapeibuluo.com.dapeibuluo.presenter.CouponListPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/**
 * Description ===========优惠卷页面=======
 */

public class CouponListActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Boolean extra key; when it is absent, initIntent falls back to false and taps on coupons do
     * nothing.
     */
    public static final String EXTRA_SELECT_ABLE = "EXTRA_SELECT_ABLE";

    public static final void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // A missing extra gives false, which is what the one-argument jumpToCurrentPage produces.
        selectAble = intent.getBooleanExtra(EXTRA_SELECT_ABLE, false);
        return super.initIntent(intent);
    }

    /**
     * Launch variant for callers that want a coupon chosen; passing true makes usable rows respond
     * to taps.
     */
    public static final void jumpToCurrentPage(Context context, boolean selectAble) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra(EXTRA_SELECT_ABLE, selectAble);
        context.startActivity(intent);
    }

    private CustomTopView mTopView;
    private RecyclerView mRecyclerView;
    CouponListAdapter adapter;
    CouponListPresenter presenter;
    private boolean selectAble;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; EventBus rejects a subscriber
        // class without @Subscribe methods, and onEventMainThread supplies one.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);

        mTopView = (CustomTopView) findViewById(R.id.mTopView);

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setSmoothScrollbarEnabled(true);//滚动条平滑计算
        layoutManager.setAutoMeasureEnabled(true);//自动测量RecyclerView高度
        mRecyclerView.setLayoutManager(layoutManager);
        // Fixed size lets the RecyclerView skip remeasuring itself when its adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        initTop();
        presenter = new CouponListPresenter(this);
        presenter.requestCouponList();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusClose eventBusClose) {
        if (eventBusClose != null) {
            switch (eventBusClose.type) {
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    private void initTop() {
        CustomTopBean bean = new CustomTopBean("我的优惠券", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    /**
     * Each call builds a fresh adapter, so a second call replaces the list rather than appending
     * to it. setSelectAble must follow the constructor, because the constructor hands the delegate
     * the adapter's still-false field. The EmptyWrapper shows empty_coupon_list_view when data has
     * no items.
     */
    public void bindData(ArrayList<CouponListResp> data) {
        adapter = new CouponListAdapter(activity, data);
        adapter.setSelectAble(selectAble);
        EmptyWrapper mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_coupon_list_view);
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
