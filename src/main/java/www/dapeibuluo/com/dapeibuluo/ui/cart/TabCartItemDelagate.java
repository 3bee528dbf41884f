/*
 * Binds one cart row for TabCartAdapter: image, title, price, style and size, check mark, quantity
 * stepper, and a delete button that shows in edit mode. setAdapter and setTabCartFragment must be
 * called before rows bind, because the click handlers call into both. A check toggle goes to
 * adapter.setChecked and then to the fragment's autoCheckAll. A quantity change updates the bean,
 * sends updateCart and refreshes the bottom bar. Delete sends deleteCart and removes the row from
 * the adapter's list at once.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.DeleteCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.UpdateCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class TabCartItemDelagate implements ItemViewDelegate<CartProductBean> {
    /**
     * Read in convert to show each row's delete button and to label the fragment's edit button.
     */
    public boolean editMode;
    TabCartFragment tabCartFragment;
    /**
     * One NetModel per delegate, shared by every row it binds.
     */
    NetModel netModel = new NetModel();
    TabCartAdapter adapter;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_cart_item;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setTabCartFragment(TabCartFragment tabCartFragment) {
        this.tabCartFragment = tabCartFragment;
    }

    public void setAdapter(TabCartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isForViewType(CartProductBean item, int position) {
        // Every item uses this single row layout.
        return true;
    }

    private void setCheck(ViewHolder holder, CartProductBean cartProductBean) {
        holder.setImageResource(R.id.mCheckView, cartProductBean.checked ? R.drawable.checked : R.drawable.check);
    }

    @Override
    public void convert(final ViewHolder holder, final CartProductBean cartProductBean, final int position) {
        if (cartProductBean != null) {
            // When product is null, the image, title and price views are cleared, so a
            // recycled holder does not keep what it showed before.
            if (cartProductBean != null && cartProductBean.product != null) {
                ImagesUtils.load(cartProductBean.product.thumb, (ImageView) holder.getView(R.id.mLogoView), R.color.color_f2f2f2);
                holder.setText(R.id.mTitleView, cartProductBean.product.title);
                holder.setText(R.id.mPriceView, "¥ " + cartProductBean.product.price);
            } else {
                holder.setImageResource(R.id.mLogoView, R.color.color_f2f2f2);
                holder.setText(R.id.mTitleView, "");
                holder.setText(R.id.mPriceView, "");
            }
            LogUtil.d("ReBind checked:" + cartProductBean.checked);
            setCheck(holder, cartProductBean);
            // Both the check mark and the product image invert this bean's checked flag through
            // the adapter, using the position captured at bind time.
            holder.setOnClickListener(R.id.mCheckView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setChecked(position, !cartProductBean.checked);
                    tabCartFragment.autoCheckAll();
                }
            });
            holder.setOnClickListener(R.id.mLogoView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.setChecked(position, !cartProductBean.checked);
                    tabCartFragment.autoCheckAll();
                }
            });
            holder.setText(R.id.mStyleSizeView, "款式:  " + cartProductBean.colorname + "  尺寸:  " + cartProductBean.sizename);
            ((SnappingStepper) holder.getView(R.id.mSnappingStepper)).setValue(cartProductBean.num);
            ((SnappingStepper) holder.getView(R.id.mSnappingStepper)).setOnValueChangeListener(new SnappingStepperValueChangeListener() {
                @Override
                public void onValueChange(View view, int value) {
                    // num changes locally before the request is sent; the callback adds nothing
                    // beyond the base handling.
                    cartProductBean.num = value;
                    UpdateCartReq req = new UpdateCartReq();
                    req.id = cartProductBean.id;
                    req.num = value;
                    netModel.updateCart(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                        @Override
                        public boolean onUIHandleBiz(int pagerId, int method, int what, BaseRespData<EmptyData> response, BaseBean request) {
                            return super.onUIHandleBiz(pagerId, method, what, response, request);
                        }
                    });
                    // Refreshes the count and price so the total reflects the new quantity.
                    tabCartFragment.autoCheckAll();
                }
            });
            holder.setOnClickListener(R.id.mProductView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseProductActivity.jumpToCurrentPage(tabCartFragment.getContext(), cartProductBean.productid, 0);
                }
            });
        }

        // Runs even when the bean is null. The delete button's visibility and the edit label both
        // follow editMode.
        holder.setVisible(R.id.mDeleteView, editMode);
        // Set on every row bind, so after notifyDataSetChanged the label matches the mode. With no
        // rows bound, it is not updated here.
        tabCartFragment.mEditView.setText(editMode ? "完成" : "编辑");
        holder.setOnClickListener(R.id.mDeleteView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is removed locally right after the request goes out; the response
                // handler then refreshes the list and the bottom bar again.
                DeleteCartReq req = new DeleteCartReq();
                req.id = cartProductBean.id;
                netModel.deleteCart(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                    @Override
                    public boolean onUIHandleBiz(int pagerId, int method, int what, BaseRespData<EmptyData> respData, BaseBean request) {
                        adapter.notifyDataSetChanged();
                        tabCartFragment.bindBottomCount();
                        return super.onUIHandleBiz(pagerId, method, what, respData, request);
                    }
                });
                // remove uses the list's equality on the bean, so only the first equal entry is
                // dropped.
                adapter.getDatas().remove(cartProductBean);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
