/*
 * Shows up to four product tiles on the favorites search page, built from the view_fav_search
 * layout, with each tile opening its product page when tapped. The logic matches CartCustomView9;
 * only the inflated layout differs. Callers set the list with initData and then call
 * notifyDataSetChanged to render it.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemBean;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 收藏夹搜索页面
 */
public class CartCustomViewSearchPage extends LinearLayout {

    //===================<1>Variables or constants============================
    CategoryCustomView10[] view1s = new CategoryCustomView10[4];
    /**
     * Holds the list given to initData; read only during notifyDataSetChanged.
     */
    ArrayList<ProductItemBean> list;

    //===================<3>Initialize the views===============================
    public CartCustomViewSearchPage(Context context) {
        super(context);
        initViews(context);
    }

    public CartCustomViewSearchPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartCustomViewSearchPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated into this view, so the lookups below find the four tiles among its children.
        LayoutInflater.from(context).inflate(R.layout.view_fav_search, this, true);

        // The view_fav_search layout needs item0 to item3 as CategoryCustomView10 views, or these
        // casts and later calls fail.
        view1s[0] = (CategoryCustomView10) findViewById(R.id.item0);
        view1s[1] = (CategoryCustomView10) findViewById(R.id.item1);
        view1s[2] = (CategoryCustomView10) findViewById(R.id.item2);
        view1s[3] = (CategoryCustomView10) findViewById(R.id.item3);
    }

    /**
     * Stores the list without redrawing; notifyDataSetChanged must follow.
     */
    public void initData(ArrayList<ProductItemBean> list) {
        this.list = list;
    }

    public void notifyDataSetChanged() {
        // An empty list hides the whole section.
        if (TextUtils.isEmpty(list)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // Resets every slot to hidden before refilling, so a shorter new list leaves no
            // leftover tiles.
            for (int i = 0, len = view1s.length; i < len; i++) {
                view1s[i].setVisibility(GONE);
            }
            int len = 0;
            // At most four tiles are used. For example, 5 results show the first 4, and 3 results
            // fill slots 0 to 2 while slot 3 stays hidden.
            if (list.size() > 4) {
                len = 4;
            } else {
                len = list.size();
            }

            for (int i = 0; i < len; i++) {
                // Each pass captures its own bean for the click listener below.
                final ProductItemBean productItemBean = list.get(i);
                view1s[i].initData(productItemBean);
                view1s[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the product page for the tapped tile's id, passing 0 as the second
                        // argument.
                        BaseProductActivity.jumpToCurrentPage(getContext(), productItemBean.id, 0);
                    }
                });
                view1s[i].notifyDataSetChanged();
            }

        }
    }

}
