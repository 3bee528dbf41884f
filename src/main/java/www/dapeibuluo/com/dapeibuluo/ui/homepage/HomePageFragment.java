/*
 * Builds the home screen as one scrolling list. The banner, category grid, shortcut buttons and
 * popular-category list are inflated as a single header and handed to HomeDapeiListView, which
 * shows the outfits beneath it. createView wires up a HomePagePresenter starting at page 0 and
 * shares it with the list for load-more. It fires request and requestY at start and again on every
 * pull to refresh. bindDatas fills the header from the home reply, pairing popular categories two
 * per row, and the shortcut buttons require login before they act.
 */
package www.dapeibuluo.com.dapeibuluo.ui.homepage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.PageReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.HomePageResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.PopularcaregoryBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.presenter.HomePagePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear.TomorrowWearActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;

/* =======================================================
    功能描述： 首页：广告栏、分类、签到/明天穿什么/会员入口、流行元素、搭配列表
   =======================================================*/
public class HomePageFragment extends BasePager implements View.OnClickListener {
    /**
     * Tiles per category row; also used as the row's weight sum so every tile takes an equal
     * share.
     */
    private static final int CATEGORY_COLUMNS = 4;

    /**
     * 搭配列表，由 HomePagePresenter 填充
     */
    public HomeDapeiListView mView5Layout;
    private HomePageBannerView mBannerView;
    private LinearLayout mCategoryLayout;
    private RecyclerView mLxysRecyclerView;
    private HomePagePresenter presenter;

    public HomePageFragment() {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        mView5Layout = (HomeDapeiListView) view.findViewById(R.id.home_dapei_list);
        // The header is inflated with a null parent, so its root layout params are dropped. The
        // RecyclerView.LayoutParams set next make it span the width and wrap its height inside the
        // list.
        View header = LayoutInflater.from(activity).inflate(R.layout.view_home_page_header, null);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBannerView = (HomePageBannerView) header.findViewById(R.id.home_banner);
        mCategoryLayout = (LinearLayout) header.findViewById(R.id.home_category_layout);
        mLxysRecyclerView = (RecyclerView) header.findViewById(R.id.home_lxys_recycler);
        mLxysRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This inner list sits inside the outer list's header. With nested scrolling off, it does
        // not take scroll gestures from the outer list and simply moves with the page.
        mLxysRecyclerView.setNestedScrollingEnabled(false);
        header.findViewById(R.id.home_sign).setOnClickListener(this);
        header.findViewById(R.id.home_tomorrow).setOnClickListener(this);
        header.findViewById(R.id.home_vip).setOnClickListener(this);
        // The header is added before any data arrives, so it occupies adapter position 0.
        mView5Layout.addHeaderView(header);

        presenter = new HomePagePresenter(this);
        presenter.setReq(new PageReq(0));
        // The list's load-more calls loadMore on this same presenter and its request, so paging
        // continues from what request loaded.
        mView5Layout.setPresenter(presenter);
        mView5Layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reruns the same two requests that are made at start-up below.
                presenter.request();
                presenter.requestY();
            }
        });
        presenter.request();
        presenter.requestY();
        return view;
    }

    public void bindDatas(HomePageResp resp) {
        // A null reply leaves the header exactly as it was.
        if (resp == null) {
            return;
        }
        mBannerView.initData(resp.adslist);
        mBannerView.notifyDataSetChanged();
        bindCategories(resp.hotcaregory);
        // Popular categories come as a flat list; each row shows two of them side by side.
        ArrayList<PopularcaregoryBean> rows = new ArrayList<>();
        if (resp.popularcaregory != null) {
            // Example: 5 popular categories give i = 0, 2 and 4, so there are 3 rows. The last row
            // has only a left item, and its id2, title2 and thumb2 stay unset.
            for (int i = 0; i < resp.popularcaregory.size(); i += 2) {
                ProductItemBean left = resp.popularcaregory.get(i);
                ProductItemBean right = i + 1 < resp.popularcaregory.size() ? resp.popularcaregory.get(i + 1) : null;
                PopularcaregoryBean row = new PopularcaregoryBean();
                row.id = left.id;
                row.title = left.title;
                row.thumb = left.thumb;
                if (right != null) {
                    row.id2 = right.id;
                    row.title2 = right.title;
                    row.thumb2 = right.thumb;
                }
                rows.add(row);
            }
        }
        // A new adapter is created on each bind, replacing the previous rows completely.
        mLxysRecyclerView.setAdapter(new LxysAdapter(activity, rows));
    }

    /**
     * Rows of CATEGORY_COLUMNS tiles; a short last row keeps the tiles the same width.
     */
    private void bindCategories(ArrayList<ProductItemBean> list) {
        // Cleared first so that rebinding after a refresh does not stack duplicate rows; a null
        // list leaves the section empty.
        mCategoryLayout.removeAllViews();
        if (list == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // Example: 6 categories start rows at i = 0 and i = 4. The second row holds 2 tiles,
            // each still a quarter of the width because the weight sum is 4.
            if (i % CATEGORY_COLUMNS == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(CATEGORY_COLUMNS);
                mCategoryLayout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            CategoryCustomView1 tile = new CategoryCustomView1(activity);
            tile.initData(list.get(i));
            tile.notifyDataSetChanged();
            // A width of 0 with weight 1 lets the row's weight sum decide each tile's width.
            row.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        // Sign-in, tomorrow-wear and VIP all need an account.
        if (!MyApplication.getInstance().isLogin()) {
            ChooseLoginActivity.jumpToCurrentPage(getContext());
            return;
        }
        switch (v.getId()) {
            case R.id.home_sign:
                SignActivity.jumpToCurrentPage(getContext());
                break;
            case R.id.home_tomorrow:
                TomorrowWearActivity.jumpToCurrentPage(getContext());
                break;
            case R.id.home_vip:
                // The VIP entry is handled by the banner view rather than by opening a screen
                // directly here.
                mBannerView.getVipInfo();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed and stopped together with the fragment's own onResume and onPause.
        mBannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBannerView.stop();
    }
}
