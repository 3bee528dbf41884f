/*
 * Draws one order row per cart product, showing its image, title, style, size, price and quantity,
 * plus an editable memo. Memo edits are written straight into the bean, so the list the activity
 * submits carries them. For the DANPIN type, a stepper changes the quantity, sends a cart update,
 * and on the reply refreshes the count and overwrites the hosting MakeOrderActivity's total. The
 * context given here must be that activity, since it is cast to it.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.UpdateCartReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;

public class MakeOrderDelagate implements ItemViewDelegate<CartProductBean> {

    MakeOrderAdapter adapter;

    /**
     * Set by MakeOrderAdapter right after it builds this delegate.
     */
    public void setAdapter(MakeOrderAdapter adapter) {
        this.adapter = adapter;
    }

    Context context;

    int type;
    public MakeOrderDelagate(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_order_sure;
    }

    @Override
    public boolean isForViewType(CartProductBean item, int position) {
        // Accepts every item, so this delegate renders all rows of the adapter.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final CartProductBean cartProductBean, int position) {
        if (cartProductBean != null && cartProductBean.product != null) {
            ImagesUtils.load(cartProductBean.product.thumb, (ImageView) holder.getView(R.id.img), R.color.color_f2f2f2);
            holder.setText(R.id.mTitleView, cartProductBean.product.title);
            holder.setText(R.id.mStyleView, "款式: " + cartProductBean.colorname);
            holder.setText(R.id.mSizeView, "尺码: " + cartProductBean.sizename);
            holder.setText(R.id.mPriceView, "¥ " + cartProductBean.product.price);
            holder.setText(R.id.mCountView, "数量: " + cartProductBean.num);
            // Row views are recycled, so the watcher from a previous bind is stored as a tag and
            // removed before setText. Without this, the new text would be written into the
            // previous row's bean.
            EditText temp = holder.getView(R.id.mOrderBeiZhuView);
            Object oldWatcher = temp.getTag(R.id.mOrderBeiZhuView);
            if (oldWatcher instanceof TextWatcher) {
                temp.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            temp.setText(cartProductBean.memo);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    cartProductBean.memo = s.toString();
                }
            };
            // Added only after setText so that filling the field does not fire it; the tag lets
            // the next bind remove it.
            temp.addTextChangedListener(watcher);
            temp.setTag(R.id.mOrderBeiZhuView, watcher);
            // The quantity stepper is visible only for DANPIN and hidden for every other type.
            if(type == MakeOrderActivity.DANPIN) {
                holder.getView(R.id.rl_snappingStepper).setVisibility(View.VISIBLE);
                ((SnappingStepper) holder.getView(R.id.mSnappingStepper)).setValue(cartProductBean.num);
                ((SnappingStepper) holder.getView(R.id.mSnappingStepper)).setOnValueChangeListener(new SnappingStepperValueChangeListener() {
                    @Override
                    public void onValueChange(View view, int value) {
                        // The bean's quantity changes at once, before the server replies, so the
                        // submitted list uses the new value even if the update fails.
                        cartProductBean.num = value;
                        UpdateCartReq req = new UpdateCartReq();
                        req.id = cartProductBean.id;
                        req.num = value;
                        // Each stepper change builds its own NetModel and request.
                        NetModel mNetModel = new NetModel();
                        mNetModel.updateCart(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                            @Override
                            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<EmptyData> resp, BaseBean req) {
                                return super.onUIHandleBiz(what, result, arg2, resp, req);
                            }

                            @Override
                            public void onUIHandle() {
                                super.onUIHandle();
                                // Refreshes the count label, then sets the activity total to this
                                // row's quantity times its price (3 times "59.9" gives 179.7). The
                                // total is shown without the "¥ " prefix and replaces any amount
                                // set earlier, including a cart discount taken off in
                                // bindDiscount.
                                holder.setText(R.id.mCountView, "数量: " + cartProductBean.num);
                                ((MakeOrderActivity) MakeOrderDelagate.this.context).total = cartProductBean.num * Double.parseDouble(cartProductBean.product.price);
                                ((MakeOrderActivity) MakeOrderDelagate.this.context).mTotalView.setText(String.valueOf(((MakeOrderActivity) MakeOrderDelagate.this.context).total));
                            }
                        });
                    }
                });
            }
            else
                holder.getView(R.id.rl_snappingStepper).setVisibility(View.GONE);
        }
    }
}
