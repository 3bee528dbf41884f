/*
 * Searches by keyword and shows the results in one of two tabs: single products in a two-column
 * grid, or dapei items in a one-column list, each inside its own SwipeRefreshLayout. Every request
 * to SearchPagePresenter carries the shared state: tab (pro_type), sort mode (chooseWay), price
 * bounds (maxP, minP) and keywords. Because of this, pull-to-refresh, sorting, price filtering and
 * paging all re-run the same query. The bind methods replace a tab's list, the add methods append
 * a page, and setSHasNext and setDhasNext decide whether scrolling to the end loads more. A
 * history view is bound from a CartResp and hidden once a search runs.
 */
package www.dapeibuluo.com.dapeibuluo.ui.searchpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiListResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.SingleGridResp;
import www.dapeibuluo.com.dapeibuluo.presenter.SearchPagePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.CartCustomViewSearchPage;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DapeiGirdAdapter;
import www.dapeibuluo.com.dapeibuluo.ui.single.PriceFilterPop;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGirdAdapter;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class SearchPageActivity extends CommonBaseActivity implements View.OnClickListener, PriceFilterPop.PriceFilterInterface {

    //类型:0单品,1搭配
    public static final int PRO_TYPE_SINGLE = 0;
    public static final int PRO_TYPE_DAPEI = 1;
    /**
     * Current tab, either PRO_TYPE_SINGLE or PRO_TYPE_DAPEI. initIntent sets it from the launch
     * extra, and the tab buttons change it.
     */
    private int pro_type = 0;
    //默认排序:1
    public static final int CHOOSE_WAY_MR = 1;
    //销量排序:2销量
    public static final int CHOOSE_WAY_XL = 2;
    //价格排序:3价格
    public static final int CHOOSE_WAY_JG = 3;

    /**
     * Holds one of the CHOOSE_WAY values. initdata starts it at CHOOSE_WAY_MR, and only the three
     * sort buttons change it.
     */
    private int chooseWay;
    //最大最小价格
    private int maxP = 0;
    /**
     * Single-product requests send these bounds. Sort changes and new searches reset both to 0,
     * and 0 and 0 are sent whenever no filter applies.
     */
    private int minP = 0;


    private CartCustomViewSearchPage mView5Layout;

    TextView mMorenView;
    TextView mXiaoliangView;
    TextView mJiageView;
    TextView mShaixuanView;

    PriceFilterPop popview;

    //搜索框
    private EditText mSearchView;

    //搜索结果
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewdpei;
    private GridLayoutManager gridLayoutManager;
    private GridLayoutManager gridLayoutManager2;
    //刷新
    SwipeRefreshLayout swipe_refresh_widget;
    SwipeRefreshLayout swipe_refresh_widgetdpei;
    /**
     * 单品的数据
     */
    SingleGirdAdapter singleGirdAdapter;

    /**
     * 搭配的数据
     */
    DapeiGirdAdapter dapeiGirdAdapter;

    private SearchPagePresenter presenter;

    /**
     * Records whether more pages exist for the single (s) and dapei (d) lists. Each scroll
     * listener loads more only while its matching flag is true.
     */
    private boolean shasNext;
    private boolean dhasNext;
    private String keywords;
    private ImageView backView;

    private LinearLayout ll_sx;

    private TextView tvSingle;
    private TextView tvDapei;
    private static String TAB = "tab";
    /**
     * initIntent reads the tab extra straight into pro_type, so these values must equal
     * PRO_TYPE_SINGLE and PRO_TYPE_DAPEI.
     */
    public static int TABDANPIN = 0;
    public static int TABDAPEI = 1;
    private View dpin;
    private View dpei;
    private TextView search_tv;

    public static void jumpToCurrentPage(Context context) {
        Intent intent = new Intent(context, SearchPageActivity.class);
        context.startActivity(intent);
    }

    public static void jumpToCurrentPage(Context context, int tab) {
        Intent intent = new Intent(context, SearchPageActivity.class);
        intent.putExtra(TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // With no extra, the page opens on the single-product tab.
        pro_type = intent.getIntExtra(TAB, 0);
        return super.initIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        initView();
        initdata();
        // changeTab uses the views found in initView, so it comes last.
        changeTab();
    }

    public void initView() {
        swipe_refresh_widget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                // The single tab refreshes with the current price bounds, so a price filter
                // survives pull-to-refresh.
                presenter.request(keywords, pro_type, chooseWay, maxP, minP);
            }
        });
        // Converts 24dp to pixels using the display metrics and uses that as the end offset of the
        // refresh spinner.
        swipe_refresh_widget.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipe_refresh_widgetdpei = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widgetdpei);
        swipe_refresh_widgetdpei.setColorSchemeColors(getResources().getColor(R.color.color_ff4b65));
        swipe_refresh_widgetdpei.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d("下拉刷新了");
                // The dapei refresh always sends 0 and 0 for the prices, since the filter bar is
                // hidden on that tab.
                presenter.request(keywords, pro_type, chooseWay, 0, 0);
            }
        });
        swipe_refresh_widgetdpei.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        tvSingle = (TextView) findViewById(R.id.tvSingle);
        tvSingle.setOnClickListener(this);
        tvDapei = (TextView) findViewById(R.id.tvDapei);
        tvDapei.setOnClickListener(this);
        //顶部view
        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);
        //历史记录view
        mView5Layout = (CartCustomViewSearchPage) findViewById(R.id.mView5Layout);

        //搜索结果
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerViewdpei = (RecyclerView) findViewById(R.id.mRecyclerViewdpei);
        // The single-product grid has two columns; gridLayoutManager2 below gives the dapei list
        // one column.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager2 = new GridLayoutManager(activity, 1);
        gridLayoutManager2.setSmoothScrollbarEnabled(true);
        gridLayoutManager2.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewdpei.setLayoutManager(gridLayoutManager2);
        mRecyclerViewdpei.setHasFixedSize(true);
        mRecyclerViewdpei.setNestedScrollingEnabled(false);
        mRecyclerViewdpei.setItemAnimator(new DefaultItemAnimator());

        mSearchView = (EditText) findViewById(R.id.mSearchView);
        dpin = findViewById(R.id.check_dpin);
        dpei = findViewById(R.id.check_dpei);
        dpin.setVisibility(View.VISIBLE);

        mMorenView = (TextView) findViewById(R.id.mMorenView);
        mXiaoliangView = (TextView) findViewById(R.id.mXiaoliangView);
        mJiageView = (TextView) findViewById(R.id.mJiageView);
        mShaixuanView = (TextView) findViewById(R.id.mShaixuanView);

        mMorenView.setOnClickListener(this);
        mXiaoliangView.setOnClickListener(this);
        mJiageView.setOnClickListener(this);
        mShaixuanView.setOnClickListener(this);

        popview = new PriceFilterPop(this);
        popview.setPriceFilterInterface(this);

        ll_sx = (LinearLayout) findViewById(R.id.ll_sx);
        backView = (ImageView) findViewById(R.id.mBackView);
        backView.setOnClickListener(this);

        // Highlights the default sort button to match chooseWay, which initdata sets to
        // CHOOSE_WAY_MR.
        mrChecked();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last item in view, more pages
                // exist and no refresh is running. For example, with 20 items and lastVisibleItem
                // at 19, 19 + 1 == 20 triggers the load. Setting refreshing first blocks a second
                // load until the spinner is cleared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == singleGirdAdapter.getItemCount()
                        && shasNext && !swipe_refresh_widget.isRefreshing()) {
                    swipe_refresh_widget.setRefreshing(true);
                    LogUtil.d("加载更多");
                    presenter.loadMore(keywords, pro_type, chooseWay, maxP, minP);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so onScrollStateChanged can compare it with the item
                // count when scrolling stops.
                lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            }
        });

        mRecyclerViewdpei.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem2 + 1 == dapeiGirdAdapter.getItemCount()
                        && dhasNext && !swipe_refresh_widgetdpei.isRefreshing()) {
                    swipe_refresh_widgetdpei.setRefreshing(true);
                    LogUtil.d("加载更多");
                    // Like its refresh, dapei paging sends no price bounds.
                    presenter.loadMore(keywords, pro_type, chooseWay, 0, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem2 = gridLayoutManager2.findLastVisibleItemPosition();
            }
        });
    }

    public void initdata() {
        presenter = new SearchPagePresenter(this);
        // The history request runs only for a logged-in user.
        if (presenter != null && MyApplication.getInstance().isLogined()) {
            presenter.doRequest();
        }
        //默认排序
        chooseWay = 1;
        // Both adapters start on this one empty list. Neither is attached to its recycler view
        // until the first results are bound.
        ArrayList<ProductItemBean> list = new ArrayList<>();
        singleGirdAdapter = new SingleGirdAdapter(this, list);
        dapeiGirdAdapter = new DapeiGirdAdapter(this, list, DapeiGirdAdapter.WAY_SEARCH);
    }

    /*****  历史纪录UI设置 ****/
    public void bindDatas(CartResp resp) {
        mView5Layout.initData(resp.rplist);
        mView5Layout.notifyDataSetChanged();
    }

    /******    搜索结果UI设置    *****/

    //单品搜索结果
    public void bindListDatas(SingleGridResp resp) {
        // A response with no productlist leaves the current results in place.
        if (resp.productlist != null) {
            if (singleGirdAdapter != null) {
                singleGirdAdapter.clear();
            }
            singleGirdAdapter.setList(resp.productlist);
            // The adapter is set again on every bind, which also covers the first bind, when no
            // adapter is attached yet.
            mRecyclerView.setAdapter(singleGirdAdapter);
            singleGirdAdapter.notifyDataSetChanged();
        }
    }

    //单品分页结果
    public void addListDatas(SingleGridResp resp) {
        // Appends a page to the single list instead of replacing it, as bindListDatas does.
        // addDPeiListDatas does the same for dapei.
        singleGirdAdapter.addData(resp.productlist);
    }

    //搭配搜索结果
    public void bindDPeiListDatas(DapeiListResp resp) {
        // A response with no list leaves the current dapei results in place.
        if (resp.list != null) {
            if (dapeiGirdAdapter != null) {
                dapeiGirdAdapter.clear();
            }
            dapeiGirdAdapter.setList(resp.list);
            mRecyclerViewdpei.setAdapter(dapeiGirdAdapter);
            dapeiGirdAdapter.notifyDataSetChanged();
        }
    }

    //搭配分页结果
    public void addDPeiListDatas(DapeiListResp resp) {
        dapeiGirdAdapter.addData(resp.list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBackView:
                finish();
                break;
            case R.id.mMorenView:
                chooseWay = CHOOSE_WAY_MR;
                // Choosing a sort drops any price filter, so both bounds return to 0 before the
                // new request.
                maxP = minP = 0;
                mrChecked();
                presenter.request(keywords, pro_type, chooseWay, 0, 0);
                break;
            case R.id.mXiaoliangView:
                chooseWay = CHOOSE_WAY_XL;
                maxP = minP = 0;
                xlChecked();
                presenter.request(keywords, pro_type, chooseWay, 0, 0);
                break;
            case R.id.mJiageView:
                chooseWay = CHOOSE_WAY_JG;
                maxP = minP = 0;
                jgChecked();
                presenter.request(keywords, pro_type, chooseWay, 0, 0);
                break;
            case R.id.mShaixuanView:
                sxChecked();
                // No request is sent here. It happens when the popup reports a range through
                // price.
                popview.showAsDropDown(mShaixuanView);
                break;
            case R.id.tvSingle:
                pro_type = PRO_TYPE_SINGLE;
                // Switching tab re-runs the search with the text now in the box, under the new
                // pro_type.
                changeTab();
                doSearch();
                break;
            case R.id.tvDapei:
                pro_type = PRO_TYPE_DAPEI;
                changeTab();
                doSearch();
                break;
            case R.id.search_tv:
                doSearch();
                break;
        }
    }

    private void changeTab() {
        // Only the dapei case hides the filter bar. doSearch shows it again for the single tab.
        switch (pro_type) {
            case PRO_TYPE_SINGLE:
                dpin.setVisibility(View.VISIBLE);
                dpei.setVisibility(View.GONE);
                tvSingle.setTextColor(getResources().getColor(R.color.color_ff4b65));
                tvDapei.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case PRO_TYPE_DAPEI:
                dpin.setVisibility(View.GONE);
                dpei.setVisibility(View.VISIBLE);
                tvSingle.setTextColor(getResources().getColor(R.color.color_666666));
                tvDapei.setTextColor(getResources().getColor(R.color.color_ff4b65));
                ll_sx.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void price(int minPrice, int maxPrice) {
        // The presenter takes the maximum before the minimum, the reverse of this method's
        // parameter order. chooseWay is kept, so the price range applies on top of the current
        // sort.
        maxP = maxPrice;
        minP = minPrice;
        presenter.request(keywords, pro_type, chooseWay, maxP, minP);
    }

    public void mrChecked() {
        mMorenView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        mXiaoliangView.setTextColor(getResources().getColor(R.color.color_666666));
        mJiageView.setTextColor(getResources().getColor(R.color.color_666666));
        mShaixuanView.setTextColor(getResources().getColor(R.color.color_666666));
    }

    public void xlChecked() {
        mMorenView.setTextColor(getResources().getColor(R.color.color_666666));
        mXiaoliangView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        mJiageView.setTextColor(getResources().getColor(R.color.color_666666));
        mShaixuanView.setTextColor(getResources().getColor(R.color.color_666666));

    }

    public void jgChecked() {
        mMorenView.setTextColor(getResources().getColor(R.color.color_666666));
        mXiaoliangView.setTextColor(getResources().getColor(R.color.color_666666));
        mJiageView.setTextColor(getResources().getColor(R.color.color_ff4b65));
        mShaixuanView.setTextColor(getResources().getColor(R.color.color_666666));

    }

    public void sxChecked() {
        mMorenView.setTextColor(getResources().getColor(R.color.color_666666));
        mXiaoliangView.setTextColor(getResources().getColor(R.color.color_666666));
        mJiageView.setTextColor(getResources().getColor(R.color.color_666666));
        mShaixuanView.setTextColor(getResources().getColor(R.color.color_ff4b65));
    }

    /**
     * Stays at -1 until the first scroll reports a position.
     */
    private int lastVisibleItem = -1;
    //最后的item的位置
    private int lastVisibleItem2 = -1;


    public int getDPeiTotalCount() {
        // Returns the number of dapei items now held, or 0 when the adapter or its list is
        // missing. getDPinTotalCount does the same for single products.
        return (dapeiGirdAdapter != null && dapeiGirdAdapter.getList() != null) ? dapeiGirdAdapter.getList().size() : 0;
    }

    public int getDPinTotalCount() {
        return (singleGirdAdapter != null && singleGirdAdapter.getList() != null) ? singleGirdAdapter.getList().size() : 0;
    }

    public void setSHasNext(boolean hasNext) {
        shasNext = hasNext;
    }

    public void setDhasNext(boolean hasNext) {
        dhasNext = hasNext;
    }

    /**
     * The null checks let these calls arrive before initView has found the layouts.
     */
    public void setRefreshing(boolean refreshing) {
        if (swipe_refresh_widget != null) {
            swipe_refresh_widget.setRefreshing(refreshing);
        }
    }

    public void setRefreshingdpei(boolean refreshing) {
        if (swipe_refresh_widgetdpei != null) {
            swipe_refresh_widgetdpei.setRefreshing(refreshing);
        }
    }

    public void doSearch() {
        // Each search builds a fresh presenter, replacing the one created in initdata.
        presenter = new SearchPagePresenter(this);
        keywords = mSearchView.getText().toString();
        // An empty box only shows a hint toast. No request is sent and the views stay as they are.
        if (keywords.isEmpty()) {
            Toast.makeText(this, "请输入关键字搜索", Toast.LENGTH_SHORT).show();
        } else {
            // Only the current tab's refresh layout is shown, and the history view is hidden once
            // a search starts.
            if (pro_type == PRO_TYPE_SINGLE) {
            swipe_refresh_widget.setVisibility(View.VISIBLE);
            swipe_refresh_widgetdpei.setVisibility(View.GONE);
        } else if (pro_type == PRO_TYPE_DAPEI) {
            swipe_refresh_widget.setVisibility(View.GONE);
            swipe_refresh_widgetdpei.setVisibility(View.VISIBLE);
        }
            mView5Layout.setVisibility(View.GONE);
            maxP = minP = 0;
            // A new search always starts with no price filter but keeps the current sort mode.
            presenter.request(keywords, pro_type, chooseWay, 0, 0);

        }
        // This runs whether or not a search was sent, so the filter bar reappears on the single
        // tab even after an empty-keyword attempt.
        if(pro_type == PRO_TYPE_SINGLE){
            ll_sx.setVisibility(View.VISIBLE);
        }

    }
}
