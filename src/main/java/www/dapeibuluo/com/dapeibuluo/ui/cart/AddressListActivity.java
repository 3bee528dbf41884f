/*
 * Shows the saved delivery addresses and either returns the tapped one or opens it for editing,
 * depending on a boolean passed in the launching intent. initIntent reads the flag, and
 * AddressListPresenter loads the addresses and hands a non-empty result to bindDatas. Row taps go
 * through onItemClick, which in select mode posts the address on EventBus and closes the screen.
 * The activity also subscribes to EventBus refresh events, so it registers in onCreate and must
 * unregister in onDestroy.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusAddress;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.presenter.AddressListPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

/* =======================================================
    功能描述： 收货地址列表。从确认订单页打开时，点击地址即选中该地址
   =======================================================*/
public class AddressListActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the select-mode flag; jumpToCurrentPage writes it and initIntent reads
     * it.
     */
    private static final String INTENT_SELECT = "select";

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private AddressListAdapter adapter;
    /**
     * The same list object is shared with the adapter. bindDatas and the refresh handler change it
     * in place and then notify, so it must not be reassigned.
     */
    private ArrayList<AddressBean> addressList = new ArrayList<>();
    private AddressListPresenter presenter;
    /**
     * 是否为选择地址模式
     */
    private boolean selectMode;

    /**
     * Opened from the order screen (its SelectedAddressView), the list picks an address;
     * anywhere else it manages them.
     */
    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        // The extra is true only when the starting context is a MakeOrderActivity; any other
        // context opens the list in manage mode.
        intent.putExtra(INTENT_SELECT, context instanceof MakeOrderActivity);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // A missing extra defaults to false, so the screen opens in manage mode.
        selectMode = intent.getBooleanExtra(INTENT_SELECT, false);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. Without this registration, the refresh handler
        // below never runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        CustomTopView mTopView = (CustomTopView) findViewById(R.id.address_top_view);
        // The title depends on selectMode, which must already be set from the intent by this
        // point.
        mTopView.initData(new CustomTopBean(selectMode ? "选择收货地址" : "收货地址", this));
        mTopView.notifyDataSetChanged();
        mEmptyView = findViewById(R.id.address_empty);
        findViewById(R.id.address_add).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.address_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(this, addressList);
        mRecyclerView.setAdapter(adapter);
        // Row taps; the edit icon inside a row keeps its own listener.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row that is being removed or is not yet laid out reports NO_POSITION.
                        // Such taps are ignored rather than indexing the list with -1.
                        int position = mRecyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            onItemClick(addressList.get(position));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // initDatas reports back through bindDatas. The empty view stays in whatever state the
        // layout gives it until addresses arrive.
        presenter = new AddressListPresenter(this);
        presenter.initDatas();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void onItemClick(AddressBean addressBean) {
        if (selectMode) {
            // The chosen address goes out as a TYPE_SELECTED event to whichever screen subscribes,
            // and this list closes.
            EventBus.getDefault().post(new EventBusAddress(EventBusAddress.TYPE_SELECTED, addressBean));
            finish();
        } else {
            // Passing the bean opens it for editing; the add button instead passes null.
            AddressDetailActivity.jumpToCurrentPage(this, addressBean);
        }
    }

    /**
     * Called by the presenter only with a non-empty list.
     */
    public void bindDatas(ArrayList<AddressBean> list) {
        addressList.clear();
        addressList.addAll(list);
        adapter.notifyDataSetChanged();
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * AddressDetailActivity posts a refresh after saving or deleting. The list is emptied first,
     * because an empty reply does not reach bindDatas.
     */
    @Subscribe
    public void onEventMainThread(EventBusAddress eventBus) {
        if (eventBus != null && eventBus.type == EventBusAddress.TYPE_REFRESH) {
            addressList.clear();
            adapter.notifyDataSetChanged();
            // The empty view is shown now and hidden again only if the reload returns addresses.
            mEmptyView.setVisibility(View.VISIBLE);
            presenter.initDatas();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar was given this activity as its listener through CustomTopBean in
            // onCreate, so its left image arrives here and closes the screen.
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.address_add:
                AddressDetailActivity.jumpToCurrentPage(this, null);
                break;
        }
    }
}
