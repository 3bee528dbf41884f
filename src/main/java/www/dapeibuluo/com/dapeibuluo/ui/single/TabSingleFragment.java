/*
 * Builds a category browsing tab with six top image shortcuts, a vertical category list on the
 * left, a three-column subcategory grid on the right, a search box and a cart button. On first
 * view creation the data comes from TabSinglePresenter.request(); once a TabSingleBean has been
 * bound, a recreated view rebinds that cached bean instead of requesting again. bindDatas fills
 * both lists and loads the six thumbnails, and the left adapter is handed the right adapter. Top
 * image clicks and search submissions both build a ProductReq and open SingleGridActivity:
 * shortcuts fill categoryid and categoryName, and search fills keyword and categoryName.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.TabSingleBean;
import www.dapeibuluo.com.dapeibuluo.presenter.TabSinglePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;
import www.dapeibuluo.com.dapeibuluo.util.ApplicationUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class TabSingleFragment extends BasePager implements View.OnClickListener {
    ImageView mCartView;
    EditText mSearchView;
    ImageView mDeleteView;
    RecyclerView mRecyclerViewLeft;
    RecyclerView mRecyclerViewRight;
    ImageView flashSaleView, recommendView, weekView, monthView, thirdTopView, todayView;
    TabSinglePresenter presenter;

    CategoryRightAdapter rightAdapter;
    CategoryLeftAdapter leftAdapter;
    // Counts the Enter events of one search submission; only the first of them opens the result page
    int searchSubmitCount = 0;
    /**
     * The last bound data; it is kept across view recreation so initData can skip the request, and
     * onClick reads it to find each shortcut's id and title.
     */
    TabSingleBean tabSingleBean;

    /**
     * Takes no arguments and puts nothing in a Bundle, so every instance starts with no bound
     * data.
     */
    public static TabSingleFragment newInstance() {
        TabSingleFragment fragment = new TabSingleFragment();
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_single, null);
        // initViews must run before initData, because bindDatas, which initData may call directly,
        // writes into the image views and RecyclerViews that initViews looks up.
        initViews(view);
        initData(savedInstanceState);
        return view;
    }

    private void initViews(View view) {
        flashSaleView = (ImageView) view.findViewById(R.id.xsqg_iv);

        recommendView = (ImageView) view.findViewById(R.id.jl_iv);

        thirdTopView = (ImageView) view.findViewById(R.id.apt_iv);

        todayView = (ImageView) view.findViewById(R.id.taday_iv);
        weekView = (ImageView) view.findViewById(R.id.week_iv);
        monthView = (ImageView) view.findViewById(R.id.month_iv);

        flashSaleView.setOnClickListener(this);
        recommendView.setOnClickListener(this);

        thirdTopView.setOnClickListener(this);
        todayView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        weekView.setOnClickListener(this);


        mCartView = (ImageView) view.findViewById(R.id.mCartView);
        mSearchView = (EditText) view.findViewById(R.id.mSearchView);
        mDeleteView = (ImageView) view.findViewById(R.id.mDeleteView);

        mRecyclerViewLeft = (RecyclerView) view.findViewById(R.id.mRecyclerViewLeft);
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewLeft.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewRight = (RecyclerView) view.findViewById(R.id.mRecyclerViewRight);
        // The right pane shows subcategories three per row.
        mRecyclerViewRight.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerViewRight.setItemAnimator(new DefaultItemAnimator());

        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)activity).setCurrentFragment(3);
            }
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is shown only while the box holds text and is hidden again once
                // it is emptied.
                mDeleteView.setVisibility(!TextUtils.isEmpty(s.toString())?View.VISIBLE:View.GONE);
            }
        });

        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged above, which hides the delete icon; focus is then
                // returned to the box so the user can type again.
                mSearchView.setText("");
                mSearchView.requestFocus();
            }
        });

        mSearchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter usually arrives as both a key-down and a key-up event. The first one sets
                // the counter to 1 and opens the page, and the second makes it 2 and resets it, so
                // the next search navigates again.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The keyboard is hidden on every Enter event, including ones whose query
                    // turns out to be blank.
                    ApplicationUtils.hideKeyBoard(activity);
                    LogUtil.d("搜索点击");
                    // A blank query, after trimming, leaves searchSubmitCount unchanged, so it
                    // does not use up a submission.
                    if (TextUtils.isEmpty(mSearchView.getText().toString().trim())) {
                        return false;
                    }
                    searchSubmitCount++;
                    if (searchSubmitCount == 1) {
                        ProductReq req = new ProductReq();
                        // categoryName takes the raw text while keyword takes the trimmed text,
                        // e.g. input " shirt " gives categoryName " shirt " and keyword "shirt".
                        req.categoryName = mSearchView.getText().toString();
                        req.keyword = mSearchView.getText().toString().trim();
                        SingleGridActivity.jumpToCurrentPage(activity, req);
                    }
                    if (searchSubmitCount >= 2) {
                        searchSubmitCount = 0;
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter as it normally would.
                return false;
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        // A new presenter bound to this fragment is created each time the view is created.
        presenter = new TabSinglePresenter(this);
        // On the first view creation nothing is cached yet, so data must be requested; afterwards
        // the cached bean is rebound with no request.
        if (tabSingleBean == null) {
            presenter.request();
        } else {
            bindDatas(tabSingleBean);
        }
    }


    /**
     * The right grid starts from the first category's subcategories, and stays empty when there is
     * no category. Requires at least six top entries, one per image view.
     */
    public void bindDatas(TabSingleBean tabSingleBean) {
        this.tabSingleBean = tabSingleBean;

        // Marks the first category as selected on the bean itself, so the flag is still set on a
        // later rebind of the same bean.
        if(tabSingleBean.caregory!=null&&tabSingleBean.caregory.size()!=0){
            tabSingleBean.caregory.get(0).selected = true;
        }
        // When TextUtils.isEmpty judges the category list empty, the right adapter is given null
        // instead of a subcategory list.
        rightAdapter = new CategoryRightAdapter(activity,TextUtils.isEmpty(tabSingleBean.caregory)?null:tabSingleBean.caregory.get(0).subcaregory);
        mRecyclerViewRight.setAdapter(rightAdapter);
        rightAdapter.notifyDataSetChanged();

        // The right adapter is created first because the left adapter takes it as a constructor
        // argument.
        leftAdapter = new CategoryLeftAdapter(activity,tabSingleBean.caregory,rightAdapter);
        mRecyclerViewLeft.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();

        // Entries 0 to 5 of topcaregory map in order onto the flash sale, recommend, third, today,
        // week and month views, the same order that onClick uses; each view shows the placeholder
        // drawable until its thumb has loaded.
        Glide.with(getActivity()).load(tabSingleBean.topcaregory.get(0).thumb).
                placeholder(R.drawable.background_zwt).
                into(flashSaleView);

        Glide.with(getActivity()).load(tabSingleBean.topcaregory.get(1).thumb).
                placeholder(R.drawable.background_zwt).
                into(recommendView);

        Glide.with(getActivity()).load(tabSingleBean.topcaregory.get(2).thumb).
                placeholder(R.drawable.background_zwt).
                into(thirdTopView);

        Glide.with(getActivity()).load(tabSingleBean.topcaregory.get(3).thumb).
                placeholder(R.drawable.background_zwt).
                into(todayView);

        Glide.with(getActivity()).load(tabSingleBean.topcaregory.get(4).thumb).
                placeholder(R.drawable.background_zwt).
                into(weekView);

        Glide.with(getActivity()).load(tabSingleBean.topcaregory.get(5).thumb).
                placeholder(R.drawable.background_zwt).
                into(monthView);
    }

    @Override
    public void onClick(View v) {
        // Each case checks the bean, the list, the entry and its id before converting the id to
        // int, so a click that comes before any data is bound does nothing.
        switch (v.getId()) {
            case R.id.xsqg_iv:
                if (tabSingleBean != null && tabSingleBean.topcaregory != null && tabSingleBean.topcaregory.get(0) != null && tabSingleBean.topcaregory.get(0).id != null) {
                    toSingle(Integer.valueOf(tabSingleBean.topcaregory.get(0).id), tabSingleBean.topcaregory.get(0).title);
                }
                break;
            case R.id.jl_iv:
                if (tabSingleBean != null && tabSingleBean.topcaregory != null && tabSingleBean.topcaregory.get(1) != null && tabSingleBean.topcaregory.get(1).id != null) {
                    toSingle(Integer.valueOf(tabSingleBean.topcaregory.get(1).id), tabSingleBean.topcaregory.get(1).title);
                }
                break;
            case R.id.apt_iv:
                if (tabSingleBean != null && tabSingleBean.topcaregory != null && tabSingleBean.topcaregory.get(2) != null && tabSingleBean.topcaregory.get(2).id != null) {
                    toSingle(Integer.valueOf(tabSingleBean.topcaregory.get(2).id), tabSingleBean.topcaregory.get(2).title);
                }
                break;
            case R.id.taday_iv:
                if (tabSingleBean != null && tabSingleBean.topcaregory != null && tabSingleBean.topcaregory.get(3) != null && tabSingleBean.topcaregory.get(3).id != null) {
                    toSingle(Integer.valueOf(tabSingleBean.topcaregory.get(3).id), tabSingleBean.topcaregory.get(3).title);
                }
                break;
            case R.id.week_iv:
                if (tabSingleBean != null && tabSingleBean.topcaregory != null && tabSingleBean.topcaregory.get(4) != null && tabSingleBean.topcaregory.get(4).id != null) {
                    toSingle(Integer.valueOf(tabSingleBean.topcaregory.get(4).id), tabSingleBean.topcaregory.get(4).title);
                }
                break;
            case R.id.month_iv:
                if (tabSingleBean != null && tabSingleBean.topcaregory != null && tabSingleBean.topcaregory.get(5) != null && tabSingleBean.topcaregory.get(5).id != null) {
                    toSingle(Integer.valueOf(tabSingleBean.topcaregory.get(5).id), tabSingleBean.topcaregory.get(5).title);
                }
                break;
        }
    }

    /**
     * The request carries only the category id and name, with no keyword, unlike the search path
     * in initViews.
     */
    public void toSingle(int id, String name) {
        ProductReq req = new ProductReq();
        req.categoryid = id;
        req.categoryName = name;
        SingleGridActivity.jumpToCurrentPage(getContext(), req);
    }

}
