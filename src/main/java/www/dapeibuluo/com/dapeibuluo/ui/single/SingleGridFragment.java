/*
 * Product grid screen: a title, four condition tabs (default, sales, price, filter), a
 * pull-to-refresh two-column grid and a price filter popup. Every query change edits the shared
 * ProductReq and hands it to SingleGridPresenter through setReq and then request. The presenter
 * calls back bindData, addData, setRefreshing and setHasNext. Sort tabs set req.sort and reset
 * req.start. The filter tab only opens PriceFilterPop, whose price callback sets the range.
 * Scrolling to the last item while hasNext is true calls loadMore.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.SingleGridPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/**
 * 单品页的Fragment：排序条件、价格筛选和商品网格列表
 */
public class SingleGridFragment extends BasePager implements
        View.OnClickListener, PriceFilterPop.PriceFilterInterface {

    ProductReq req;

    SingleGridPresenter presenter;

    public static SingleGridFragment newInstance(ProductReq productReq) {
        SingleGridFragment singleGridFragment = new SingleGridFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SingleGridActivity.EXTRA_PARAM, productReq);
        singleGridFragment.setArguments(bundle);
        return singleGridFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_grid, null);
        initView(view);
        initData(savedInstanceState);
        return view;
    }

    @Override
    protected boolean initIntentOrArgs() {
        Object object = getArguments().get(SingleGridActivity.EXTRA_PARAM);
        if (object == null || !(object instanceof ProductReq)) {
            req = new ProductReq();
        } else {
            req = (ProductReq) object;
        }
        return super.initIntentOrArgs();
    }

    SwipeRefreshLayout swipe_refresh_widget;
    RecyclerView mRecyclerView;
    ImageView mIconBack, mIconSearch;
    GridLayoutManager gridLayoutManager;

    TextView mTitleView, mMorenView, mXiaoliangView, mJiageView, mShaixuanView;
    TextView[] conditionViews;

    private void initView(View view) {
        mIconSearch = (ImageView) view.findViewById(R.id.mIconSearch);
        mIconSearch.setOnClickListener(this);

        mTitleView = (TextView) view.findViewById(R.id.mTitleView);
        mMorenView = (TextView) view.findViewById(R.id.mMorenView);
        mXiaoliangView = (TextView) view.findViewById(R.id.mXiaoliangView);
        mJiageView = (TextView) view.findViewById(R.id.mJiageView);
        mShaixuanView = (TextView) view.findViewById(R.id.mShaixuanView);
        conditionViews = new TextView[]{mMorenView, mXiaoliangView, mJiageView, mShaixuanView};
        mMorenView.setOnClickListener(this);
        mXiaoliangView.setOnClickListener(this);
        mJiageView.setOnClickListener(this);
        mShaixuanView.setOnClickListener(this);

        mIconBack = (ImageView) view.findViewById(R.id.mIconBack);
        mIconBack.setOnClickListener(this);
        swipe_refresh_widget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setColorSchemeColors(
                getResources().getColor(R.color.color_ff4b65));
        // Pull-down reruns request with the current req, including any sort and price range
        // already set.
        swipe_refresh_widget.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        LogUtil.d("下拉刷新了");
                        presenter.request();
                    }
                });
        // Sets the spinner's end position to 24dp below the top, converted from dp to pixels for
        // this display.
        swipe_refresh_widget.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more fires when scrolling stops with the last adapter position visible:
                // with 20 items, lastVisibleItem 19 gives 19 + 1 == 20. hasNext starts false, so
                // nothing loads until the presenter reports more data. An active refresh also
                // blocks it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && singleGirdAdapter != null
                        && lastVisibleItem + 1 == singleGirdAdapter.getItemCount()
                        && hasNext) {
                    if (!swipe_refresh_widget.isRefreshing()) {
                        LogUtil.d("加载更多");
                        presenter.loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check above has the latest position.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });
        gridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Starts with a null list, which counts as zero items until bindData supplies one.
        singleGirdAdapter = new SingleGirdAdapter(activity, null);
        mRecyclerView.setAdapter(singleGirdAdapter);

        // Created here so that initData, which runs after initView in createView, can hand it req.
        presenter = new SingleGridPresenter(SingleGridFragment.this);
        mTitleView.setText(StringUtils.getText(req.categoryName));
        // Highlights the default tab at start. req.sort is left as it was passed in.
        checkCondition(mMorenView);

        popview = new PriceFilterPop(activity);
        popview.setPriceFilterInterface(this);
    }

    PriceFilterPop popview;

    private void initData(Bundle savedInstanceState) {
        presenter.setReq(req);
        presenter.request();
    }

    SingleGirdAdapter singleGirdAdapter;

    /**
     * Replaces the whole grid. clear first empties the previous list object in place, and then the
     * adapter takes the new reference.
     */
    public void bindData(ArrayList<ProductItemBean> list) {
        if (singleGirdAdapter != null) singleGirdAdapter.clear();
        singleGirdAdapter.setList(list);
        singleGirdAdapter.notifyDataSetChanged();
    }

    public void addData(ArrayList<ProductItemBean> list) {
        singleGirdAdapter.addData(list);
    }

    public void setRefreshing(boolean isRefresh) {
        if (swipe_refresh_widget != null) swipe_refresh_widget.setRefreshing(isRefresh);
    }

    private int lastVisibleItem = -1;
    private boolean hasNext;

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Number of items loaded so far, or 0 before the first bindData.
     */
    public int getTotalCount() {
        return singleGirdAdapter != null && singleGirdAdapter.getList() != null ? singleGirdAdapter.getList().size() : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIconSearch://搜索图标
                if (MyApplication.getInstance().isLogin()) {
                    SearchPageActivity.jumpToCurrentPage(getContext());
                } else {
                    ChooseLoginActivity.jumpToCurrentPage(getContext());
                }
                break;
            case R.id.mIconBack://返回图标
                getActivity().finish();
                break;
            // Sort codes used here: price 3, default 1, sales 2. Each sort change sets req.start
            // back to 1 so the query restarts instead of continuing. minprice and maxprice stay as
            // they are, so a new sort keeps the last price range.
            case R.id.mJiageView://价格
                checkCondition(mJiageView);
                req.sort = 3;
                req.start = 1;
                presenter.setReq(req);
                presenter.request();
                break;
            case R.id.mMorenView://默认
                checkCondition(mMorenView);
                req.sort = 1;
                req.start = 1;
                presenter.setReq(req);
                presenter.request();
                break;
            case R.id.mShaixuanView://筛选
                // Only highlights the tab and opens the popup. No request is sent until
                // PriceFilterPop calls price.
                checkCondition(mShaixuanView);
                popview.showAsDropDown(mShaixuanView);
                break;
            case R.id.mXiaoliangView://销量
                checkCondition(mXiaoliangView);
                req.sort = 2;
                req.start = 1;
                presenter.setReq(req);
                presenter.request();
                break;
        }
    }

    /**
     * Grays all four tabs, then colors the chosen one, so exactly one tab is highlighted.
     */
    private void checkCondition(TextView tv) {
        for (TextView v : conditionViews) {
            v.setTextColor(getResources().getColor(R.color.color_666666));
        }
        tv.setTextColor(getResources().getColor(R.color.color_ff4b65));
    }

    @Override
    public void price(int min, int max) {
        req.start = 1;
        req.minprice = min;
        req.maxprice = max;
        presenter.setReq(req);
        presenter.request();
    }
}
