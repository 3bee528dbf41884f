/*
 * Shows the user's liked items or browsing history (page type), as either single products or dapei
 * entries (product type). The jumpToCurrentPage overloads fill the two extras, initIntent reads
 * them back with defaults, and onCreate builds the views, colours the active tab and asks
 * MyProductsPresenter for the list. Tapping a tab changes pro_type and requests again.
 * bindListData then replaces the layout manager and adapter to match the kind of data received.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.MyProductsPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DapeiGirdAdapter;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class MyProductsActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Page type codes: PAGE_TYPE_FAV is titled 我的喜欢, any other value 我的足迹.
     */
    public static final int PAGE_TYPE_FAV = 0;
    public static final int PAGE_TYPE_TRACK = 1;

    public static final String EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE";
    public static final String EXTRA_PRO_TYPE = "EXTRA_PRO_TYPE";

    /**
     * Product type codes; they decide which tab is highlighted and are sent with each request.
     */
    public static final int PRO_TYPE_SINGLE = 0;
    public static final int PRO_TYPE_DAPEI = 1;


    MyProductsAdapter adapter;
    DapeiGirdAdapter dapeiGirdAdapter;
    MyProductsPresenter presenter;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView mRecyclerView;
    private CustomTopView mTopView;
    private TextView tvSingle;
    private TextView tvDapei;
    private int page_type;//页面类型
    private int pro_type;
    private int type = 0;


    /**
     * Opens liked items showing single products.
     */
    public static void jumpToCurrentPage(Context mContext) {
        Intent intent = new Intent(mContext, MyProductsActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_FAV);
        intent.putExtra(EXTRA_PRO_TYPE, PRO_TYPE_SINGLE);

        mContext.startActivity(intent);
    }

    public static void jumpToCurrentPage(Context mContext, int pageType) {//emun PAGE_TYPE_FAV PAGE_TYPE_TRACK
        Intent intent = new Intent(mContext, MyProductsActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_PRO_TYPE, PRO_TYPE_SINGLE);

        mContext.startActivity(intent);
    }

    /**
     * Lets the caller pick both the page type and the starting product tab.
     */
    public static void jumpToCurrentPage(Context mContext, int pageType, int proType) {//emun PAGE_TYPE_FAV PAGE_TYPE_TRACK
        //或PRO_TYPE_SINGLE PRO_TYPE_DAPEI
        Intent intent = new Intent(mContext, MyProductsActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_PRO_TYPE, proType);

        mContext.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // Missing extras fall back to liked items and single products.
        page_type = intent.getIntExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_FAV);
        pro_type = intent.getIntExtra(EXTRA_PRO_TYPE, PRO_TYPE_SINGLE);

        return super.initIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fav_and_track);

        mTopView = (CustomTopView) findViewById(R.id.mTopView);

        tvSingle = (TextView) findViewById(R.id.tvSingle);
        tvSingle.setOnClickListener(this);
        tvDapei = (TextView) findViewById(R.id.tvDapei);
        tvDapei.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds SpaceItemDecoration with 10 as its spacing argument between grid cells.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        // changeTab runs only after tvSingle and tvDapei are found, since it sets their colours;
        // initDatas follows once mTopView is found.
        changeTab();
        initDatas();


    }


    private void initDatas() {

        initTopView();

        presenter = new MyProductsPresenter(this);
        // The first request uses the page and product types read from the intent.
        presenter.doRequest(page_type, pro_type);


    }

    public void bindListData(ArrayList<ProductItemBean> mList, int type) {
        // The type argument, not the field of the same name, chooses the layout: 1 gives one
        // column with DapeiGirdAdapter, any other value two columns with MyProductsAdapter.
        if (type == 1) {

            // A new layout manager is made on each call because the span count differs between the
            // two branches, 1 or 2.
            gridLayoutManager = new GridLayoutManager(activity, 1);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);

            // The liked page uses WAY_FAV; the history page, and any other page type, uses WAY_ZJ.
            dapeiGirdAdapter = new DapeiGirdAdapter(this, mList, page_type == PAGE_TYPE_FAV ? DapeiGirdAdapter.WAY_FAV : DapeiGirdAdapter.WAY_ZJ);
            mRecyclerView.setAdapter(dapeiGirdAdapter);
            dapeiGirdAdapter.notifyDataSetChanged();

        } else {

            gridLayoutManager = new GridLayoutManager(activity, 2);
            gridLayoutManager.setSmoothScrollbarEnabled(true);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);

            // type is passed on to MyProductsDelagate, which forwards it when opening a product
            // page.
            adapter = new MyProductsAdapter(this, mList, type);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }


    private void initTopView() {

        // The title depends on the page type, and this activity is passed in as the bean's last
        // argument, the same object whose onClick handles mLeftImg.
        CustomTopBean bean = new CustomTopBean(R.drawable.icon_back, 0, page_type == PAGE_TYPE_FAV ? "我的喜欢" : "我的足迹", "", 0, 0, 0, this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();


    }

    private void changeTab() {
        switch (pro_type) {
            // The default branch covers PRO_TYPE_SINGLE and any unknown value, highlighting the
            // single tab.
            default:

                tvSingle.setTextColor(getResources().getColor(R.color.color_ff4b65));
                tvDapei.setTextColor(getResources().getColor(R.color.color_666666));
                break;

            case PRO_TYPE_DAPEI:

                tvSingle.setTextColor(getResources().getColor(R.color.color_666666));
                tvDapei.setTextColor(getResources().getColor(R.color.color_ff4b65));
                break;

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The back image in the top bar closes this screen.
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.tvSingle:
                // pro_type and tab colours change before the request so it is sent for the newly
                // chosen tab; the type field is set to 0 here and 1 for the dapei tab.
                pro_type = PRO_TYPE_SINGLE;
                changeTab();
                type = 0;
                presenter.doRequest(page_type, pro_type);
                break;
            case R.id.tvDapei:
                pro_type = PRO_TYPE_DAPEI;
                changeTab();
                type = 1;
                presenter.doRequest(page_type, pro_type);

                break;

        }

    }


}
