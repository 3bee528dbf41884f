/*
 * Shows up to four product tiles in a row, built from the view_cart_1 layout, each opening that
 * product's page when tapped. Callers first pass a list to initData and then call
 * notifyDataSetChanged, which hides the whole view for an empty list and fills tiles in list
 * order.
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

public class CartCustomView9 extends LinearLayout {

    //===================<1>Variables or constants============================
    CategoryCustomView10[] view1s = new CategoryCustomView10[4];
    /**
     * Kept as given by initData; only read when notifyDataSetChanged runs.
     */
    ArrayList<ProductItemBean> list;

    //===================<3>Initialize the views===============================
    public CartCustomView9(Context context) {
        super(context);
        initViews(context);
    }

    public CartCustomView9(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartCustomView9(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the inflated layout to this view, so findViewById below searches its children.
        LayoutInflater.from(context).inflate(R.layout.view_cart_1, this, true);

        // The layout must contain item0 to item3 as CategoryCustomView10; the tiles are filled by
        // index.
        view1s[0] = (CategoryCustomView10) findViewById(R.id.item0);
        view1s[1] = (CategoryCustomView10) findViewById(R.id.item1);
        view1s[2] = (CategoryCustomView10) findViewById(R.id.item2);
        view1s[3] = (CategoryCustomView10) findViewById(R.id.item3);
    }

    /**
     * Only stores the list; nothing on screen changes until notifyDataSetChanged.
     */
    public void initData(ArrayList<ProductItemBean> list) {
        this.list = list;
    }

    public void notifyDataSetChanged() {
        // An empty list hides the whole row rather than showing four blank tiles.
        if (TextUtils.isEmpty(list)) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // Hides all tiles first so tiles filled from an earlier, longer list do not linger.
            for (int i = 0, len = view1s.length; i < len; i++) {
                view1s[i].setVisibility(GONE);
            }
            int len = 0;
            // Caps at the four slots. A list of 6 fills slots 0 to 3; a list of 2 fills slots 0
            // and 1 and leaves 2 and 3 hidden.
            if (list.size() > 4) {
                len = 4;
            } else {
                len = list.size();
            }

            for (int i = 0; i < len; i++) {
                // A final local is captured for each pass, so each click opens its own product.
                final ProductItemBean productItemBean = list.get(i);
                view1s[i].initData(productItemBean);
                view1s[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the product page by id, with 0 as the second argument.
                        BaseProductActivity.jumpToCurrentPage(getContext(), productItemBean.id, 0);
                    }
                });
                view1s[i].notifyDataSetChanged();
            }

        }
    }

}
