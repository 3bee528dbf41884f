/*
 * Shows a searchable, pull-to-refresh list of ProductItemBean entries in a single-column
 * RecyclerView, with a header of two image shortcuts above the rows. createView runs initView
 * first, which wires the search box, cart icon, spinner, scroll listener and layout manager and
 * creates the TabDapeiPresenter. It then runs initDatas, which needs that RecyclerView and
 * presenter to attach the header-wrapped adapter and send the first PageReq for page 1. Public
 * setters such as bindData, addData, bindTopData, setHasNext and setRefreshing feed results back
 * into the views. hasNext and the spinner state decide when reaching the end of the list asks the
 * presenter for more.
 */
package www.dapeibuluo.com.dapeibuluo.ui.dapei;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusMainTab;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.TabDapeiPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.util.ApplicationUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class TabDapeiFragment extends BasePager implements View.OnClickListener {
    ImageView hotView;
    ImageView timeView;
    SwipeRefreshLayout swipe_refresh_widget;
    RecyclerView mRecyclerView;
    GridLayoutManager gridLayoutManager;
    /**
     * Position of the last visible row in the wrapper, refreshed on every scroll. It is -1 until
     * the first scroll, and -1 never equals an item count, so load-more cannot fire early.
     */
    private int lastVisibleItem = -1;
    DapeiGirdAdapter dapeiGirdAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    TabDapeiPresenter presenter;
    /**
     * Stays false until setHasNext(true), so no page after the first is requested before then.
     */
    private boolean hasNext;
    TextView mTitleView;
    ImageView mCartView;
    TextView mSearchView;
    ImageView mDeleteView;


    public static TabDapeiFragment newInstance() {
        TabDapeiFragment fragment = new TabDapeiFragment();
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dapei, null);
        initView(view);
        initDatas(savedInstanceState);
        return view;
    }

    private void initView(View view) {
        //inflater layout
        mSearchView = (EditText) view.findViewById(R.id.mSearchView);
        mDeleteView = (ImageView) view.findViewById(R.id.mDeleteView);
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                mDeleteView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });


        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this button again.
                mSearchView.setText("");
                mSearchView.requestFocus();
            }
        });
        mSearchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key press normally arrives twice, as ACTION_DOWN and ACTION_UP, and the
                // counter i lets only one of them open the search. With text typed, the first
                // event raises i to 1 and jumps; the second raises it to 2 and resets it to 0. The
                // keyboard is hidden on every Enter event, even when the box is empty.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ApplicationUtils.hideKeyBoard(activity);
                    LogUtil.d("搜索点击");
                    if (!TextUtils.isEmpty(mSearchView.getText().toString().trim())) {
                        i++;
                        if (i == 1) {
                            DaPeiGridActivity.jumpToCurrentPage(activity, mSearchView.getText().toString());
                        }
                        if (i >= 2) {
                            i = 0;
                        }
                    }
                }
                // Returning false leaves the key event to the EditText's own handling.
                return false;
            }
        });
        mCartView = (ImageView) view.findViewById(R.id.mCartView);
        mTitleView = (TextView) view.findViewById(R.id.mTitleView);
        mCartView.setOnClickListener(this);
        //inflater下拉刷新
        //初始化下拉刷新控件
        swipe_refresh_widget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        //设置旋转圆圈颜色
        swipe_refresh_widget.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        //设置监听事件
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                // A pull re-runs the presenter's request with whatever PageReq it holds, which
                // initDatas set to page 1.
                presenter.request();
            }
        });
        // The spinner travels from the top edge to 24dp down; on a screen with density 3 that end
        // offset is 72px.
        swipe_refresh_widget.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        //inflater其它相关
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The wrapper puts the single header at position 0, so with N products the last
                // position is N, equal to the inner adapter's count. For example, 10 products give
                // positions 0 to 10, and the check matches once row 10 is visible and scrolling
                // has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == dapeiGirdAdapter.getItemCount()) {
                    //只有在有可加载更多时才到后台异步加载数据
                    if (hasNext && !swipe_refresh_widget.isRefreshing()) {
                        // Turning the spinner on before loadMore makes isRefreshing() true, so
                        // later scroll stops skip loading until the spinner is turned off.
                        swipe_refresh_widget.setRefreshing(true);
                        LogUtil.d("加载更多");
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一个可见项序号
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

            }
        });
        //每行只有一个网格的网格布局
        gridLayoutManager = new GridLayoutManager(activity, 1);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Created last in initView because initDatas, which runs next, calls setReq and request on
        // it.
        presenter = new TabDapeiPresenter(this);
    }

    /**
     * 设置是否有"下一页"
     *
     * @param b
     */
    public void setHasNext(boolean b) {
        hasNext = b;
    }

    public int getTotalCount() {
        // Counts only the inner adapter's list, so the header row is excluded; returns 0 before
        // initDatas or when the list is null.
        return (dapeiGirdAdapter == null || dapeiGirdAdapter.getList() == null) ? 0 : (dapeiGirdAdapter.getList().size());
    }

    /**
     * Counter used by the search key listener to act on only every second qualifying Enter event.
     */
    int i = 0;


    public void bindTopData(String hotThumb, String timeThumb) {
        // hotView and timeView are assigned in initDatas, so this must run after createView. Both
        // show the placeholder until their images load.
        Glide.with(getContext()).load(hotThumb).placeholder(R.drawable.background_zwt).into(hotView);
        Glide.with(getContext()).load(timeThumb).placeholder(R.drawable.background_zwt).into(timeView);
    }

    /**
     * 设置是否显示下拉刷新等待视图
     *
     * @param b
     */
    public void setRefreshing(boolean b) {
        // Guarded because the widget is assigned only in initView, and this may be called before
        // createView.
        if (swipe_refresh_widget != null) {
            swipe_refresh_widget.setRefreshing(b);
        }
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    private void initDatas(Bundle savedInstanceState) {
        ArrayList<ProductItemBean> list = new ArrayList<>();
        //先绑定当前有数据的空列表
        dapeiGirdAdapter = new DapeiGirdAdapter(activity, list, DapeiGirdAdapter.WAY_DPFRAGMENT);
        // The RecyclerView receives this wrapper rather than the grid adapter, so every adapter
        // position is shifted by one for the header.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<ProductItemBean>(dapeiGirdAdapter);
        //header
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dapei_header, null);
        timeView = (ImageView) view.findViewById(R.id.timeView);
        hotView = (ImageView) view.findViewById(R.id.hotView);
        hotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DaPeiGridActivity.jumpToCurrentPage(getContext(), getResources().getString(R.string.rxbd), 1);
            }
        });
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlashSaleActivity.jumpToCurrentPage(getContext());
            }
        });
        mHeaderAndFooterWrapper.addHeaderView(view);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        //页面初始化后，从网络加载数据
        PageReq req = new PageReq(
                1
        );
        presenter.setReq(req);
        presenter.request();
    }

    /**
     * 绑定数据到视图
     *
     * @param list
     */
    public void bindData(ArrayList<ProductItemBean> list) {
        // A null list leaves the current rows unchanged. Otherwise the old rows are cleared and
        // replaced rather than appended; addData is the method that appends.
        if (list != null) {
            if (dapeiGirdAdapter != null) {
                dapeiGirdAdapter.clear();
            }
            dapeiGirdAdapter.setList(list);
            dapeiGirdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 增加数据到视图中，在“加载更多”时使用
     *
     * @param list
     */
    public void addData(ArrayList<ProductItemBean> list) {
        dapeiGirdAdapter.addData(list);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the cart icon is registered with this listener. It posts EventBusMainTab(3) on the
        // default bus for a subscriber elsewhere to handle.
        switch (v.getId()) {
            case R.id.mCartView://点击购物车：跳转购物车页面
                EventBus.getDefault().post(new EventBusMainTab(3));
                break;
        }
    }


}
