/*
 * A full-screen PopupWindow that lists products for sale in a RecyclerView and collects the user's
 * picks before passing them to BaseProductPopPresenter. The caller constructs it, calls initData
 * with the items and a type, then calls notifyDataSetChanged to refresh the rows and the footer;
 * setCartOrBuy chooses which flag the confirm button passes on. With type BUY_NOW a footer shows a
 * select-all check, the checked count, the total minus the bean's discount and a savings line.
 * Otherwise the footer is hidden and only the first row is validated. BaseProductPopAdapter reads
 * the public type field and calls back checkAll and notifyDataSetChanged whenever a row's check
 * toggles.
 */
package www.dapeibuluo.com.dapeibuluo.ui.single;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.DapeiDetailInfoBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ProductItemForSale;
import www.dapeibuluo.com.dapeibuluo.presenter.login.BaseProductPopPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class BaseProductPop extends PopupWindow implements View.OnClickListener {
    /**
     * Held as a CommonBaseActivity because the presenter needs one; the adapter gets it too.
     */
    private CommonBaseActivity context;


    View ll_content, mAllProductsView;
    TextView mSureView, mTv1, mTv2, mTv3, mTv4;
    ImageView mCheckView;
    DapeiDetailInfoBean dapeiDetailInfoBean;

    RecyclerView mRecyclerView;

    BaseProductPopAdapter productAdapter;

    BaseProductPopPresenter presenter;

    int btnWay;


    /**
     * Inflates pop_product_base to fill the screen. The popup is focusable and outside-touchable
     * with a background drawable, so taps outside and the back key can dismiss it. initView must
     * run before the animation lines because it assigns ll_content.
     */
    public BaseProductPop(CommonBaseActivity context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_product_base, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.window_bottom_in);
        ll_content.setAnimation(animation);
        ll_content.startAnimation(animation);
    }


    /**
     * Same setup, plus a way label that setDiscountTxt puts in front of the savings text; the
     * one-argument constructor leaves way null.
     */
    public BaseProductPop(CommonBaseActivity context, String way) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_product_base, null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.window_bottom_in);
        ll_content.setAnimation(animation);
        ll_content.startAnimation(animation);
        this.way = way;
    }


    private void initView() {
        ll_content = getContentView().findViewById(R.id.ll_content);
        ll_content.setOnClickListener(this);

        mSureView = (TextView) getContentView().findViewById(R.id.mSureView);
        mSureView.setOnClickListener(this);

        mAllProductsView = getContentView().findViewById(R.id.mAllProductsView);
        mAllProductsView.setOnClickListener(this);

        mCheckView = (ImageView) getContentView().findViewById(R.id.mCheckView);
        mTv1 = (TextView) getContentView().findViewById(R.id.mTv1);
        mTv2 = (TextView) getContentView().findViewById(R.id.mTv2);
        mTv3 = (TextView) getContentView().findViewById(R.id.mTv3);
        mTv4 = (TextView) getContentView().findViewById(R.id.mTv4);

        mRecyclerView = (RecyclerView) getContentView().findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // The presenter gets a back reference to this popup before any data arrives.
        presenter = new BaseProductPopPresenter(context);
        presenter.setProductPop(this);
    }

    ArrayList<ProductItemForSale> list;
    /**
     * Public so that BaseProductPopAdapter can hide the quantity stepper when it equals BUY_NOW.
     */
    public int type;
    String way;

    public void initData(ArrayList<ProductItemForSale> list, int type) {
        initData(list, type, null);
    }

    /**
     * Builds a new adapter on every call over the given list without copying it, so the checks,
     * counts and picks the adapter writes land in the caller's items. Passing a null bean makes
     * bindBottomView hide the footer.
     */
    public void initData(ArrayList<ProductItemForSale> list, int type, DapeiDetailInfoBean dapeiDetailInfoBean) {
        this.list = list;
        productAdapter = new BaseProductPopAdapter(context, list);
        productAdapter.setProductPop(this);
        this.type = type;
        this.dapeiDetailInfoBean = dapeiDetailInfoBean;
        mRecyclerView.setAdapter(productAdapter);
    }

    /**
     * These constants serve both as type values and as cartOrBuy values.
     */
    public static final int ADD_TO_SHOPPING_CART = 0;
    public static final int BUY_NOW = 1;

    int cartOrBuy = 0;

    public void setCartOrBuy(int cartOrBuy) {
        this.cartOrBuy = cartOrBuy;
    }

    /**
     * Rebinds every row, then shows the footer only for BUY_NOW; bindBottomView may hide it again
     * when there is no bean or no item.
     */
    public void notifyDataSetChanged() {
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
        switch (type) {
            case BUY_NOW:
                mAllProductsView.setVisibility(View.VISIBLE);
                bindBottomView();
                break;
            default:
                mAllProductsView.setVisibility(View.GONE);
        }
    }

    private void bindBottomView() {
        // The footer needs a bean for its discount and at least one item, so any missing piece
        // hides it.
        if ((dapeiDetailInfoBean == null) || productAdapter == null || productAdapter.getList().isEmpty()) {
            mAllProductsView.setVisibility(View.GONE);
        } else {
            mAllProductsView.setVisibility(View.VISIBLE);
            setSelectAllView();
            // Flips the bean's flag and copies it onto every item. For example, with two of three
            // rows checked and the flag false, one tap checks all three.
            mCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dapeiDetailInfoBean.isChecked = !dapeiDetailInfoBean.isChecked;
                    for (ProductItemForSale item : productAdapter.getList()) {
                        item.isChecked = dapeiDetailInfoBean.isChecked;
                    }
                    productAdapter.notifyDataSetChanged();
                    setSelectAllView();
                }
            });
            int checkProducts = productAdapter.getCheckedCount();
            mTv1.setText(checkProducts + "件共");
            // Double.parseDouble throws if discount is null or not numeric. For example, checked
            // rows of 2 × 49.5 and 1 × 20.0 with discount "10" show ¥ 109.0.
            mTv2.setText("¥ " + (productAdapter.getTotal() - Double.parseDouble(dapeiDetailInfoBean.discount)));
            setDiscountTxt(checkProducts);
        }
    }

    /**
     * The savings line appears only when two or more items are checked; with one or none, both
     * mTv3 and mTv4 are hidden.
     */
    private void setDiscountTxt(int checkProducts) {
        if ((productAdapter == null) || productAdapter.getList().isEmpty() || checkProducts <= 1) {
            mTv3.setVisibility(View.GONE);
            mTv4.setVisibility(View.GONE);
        } else {
            mTv3.setVisibility(View.VISIBLE);
            mTv3.setText(StringUtils.getText(way) + "为您节省");
            mTv4.setText(dapeiDetailInfoBean.discount);
            mTv4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter calls this with true once every row is checked. It only updates the bean flag
     * and the icon and leaves the rows alone.
     */
    public void checkAll(boolean checkAll) {
        if (dapeiDetailInfoBean != null) {
            dapeiDetailInfoBean.isChecked = checkAll;
        }
        setSelectAllView();
    }

    private void setSelectAllView() {
        if (dapeiDetailInfoBean != null) {
            mCheckView.setImageResource(dapeiDetailInfoBean.isChecked ? R.drawable.checked : R.drawable.check);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                dismiss();
                break;
            case R.id.mSureView:
                clickSure();
                break;
        }
    }

    /**
     * Each branch needs a non-empty adapter list and does nothing when that is missing.
     */
    private void clickSure() {
        switch (type) {
            case BUY_NOW:
                // BUY_NOW also needs the bean, sends its id as a string, and shows no toast when a
                // condition fails.
                if (productAdapter != null && productAdapter.getList() != null && productAdapter.getList().size() != 0 && dapeiDetailInfoBean != null) {
                    presenter.addToCartThenBuy(productAdapter, dapeiDetailInfoBean.id + "", cartOrBuy == BUY_NOW);
                }
                break;
            default:
                // Only the first row is validated: it must be checked and must have a color and a
                // size picked (-1 means none). Each failure shows a toast and stops.
                if (productAdapter != null && productAdapter.getList() != null && productAdapter.getList().size() != 0) {
                    ProductItemForSale item = productAdapter.getList().get(0);

                    if (!item.isChecked) {
                        ToastUtils.showToast(R.string.pls_check_single);
                        return;
                    } else if (item.colorCheckId == -1) {
                        ToastUtils.showToast(R.string.pls_check_color);
                        return;
                    } else if (item.sizeCheckedId == -1) {
                        ToastUtils.showToast(R.string.pls_check_size);
                        return;
                    }

                    // A cartOrBuy of BUY_NOW passes true; any other value passes false.
                    switch (cartOrBuy) {
                        case BUY_NOW:
                            presenter.addToCartThenBuy(productAdapter, null, true);
                            break;
                        default:
                            presenter.addToCartThenBuy(productAdapter, null, false);
                            break;
                    }
                }
                break;
        }
    }
}
