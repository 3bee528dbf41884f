/*
 * Renders one coupon row and, for usable coupons in selection mode, turns a tap into a pick. The
 * coupon type chooses between a discount layout and a cash-voucher layout, and the state picks the
 * background colour, the badge image and whether the row reacts to taps. A pick posts an
 * EventBusCoupon carrying the item and then an EventBusClose of type 1, in that order, so
 * subscribers get the coupon before the list page finishes. CouponListAdapter's constructor sets
 * the context.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusCoupon;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CouponListResp;

public class CouponListDelegate implements ItemViewDelegate<CouponListResp> {
    /**
     * Colour resources cycled by row position for usable coupons: position 5 gives 5 % 4 = 1,
     * which selects color_fc682e.
     */
    public static final int[] COUPONE_COLORS = {R.color.color_fda132, R.color.color_fc682e, R.color.color_399f20, R.color.color_fc4d68};
    public static final int COUPONE_COLORS_LENGTH = COUPONE_COLORS.length;
    Context context;
    private boolean selectAble;

    public void setSelectAble(boolean selectAble) {
        this.selectAble = selectAble;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_item_couponlist;
    }

    @Override
    public boolean isForViewType(CouponListResp item, int position) {
        return true;
    }

    @Override
    public void convert(final ViewHolder holder, final CouponListResp couponListResp, final int position) {
        // A null item binds nothing and leaves the recycled view's previous contents in place.
        if (couponListResp != null) {
            /**
             * 优惠券状态  优惠券类型  优惠券有效期  优惠券金额
             */
            if ("0".equals(couponListResp.type)) {
                // Type "0" shows the discount marker and amounttxt; any other type, including
                // null, shows the currency unit and amount.
                holder.setVisible(R.id.mRMBUnit, false);
                holder.setVisible(R.id.mZheView, true);
                holder.setText(R.id.mStateView, "优惠券");
                holder.setText(R.id.mCouponView, couponListResp.amounttxt);
            } else {
                holder.setVisible(R.id.mRMBUnit, true);
                holder.setVisible(R.id.mZheView, false);
                holder.setText(R.id.mStateView, "代金券");
                holder.setText(R.id.mCouponView, couponListResp.amount);
            }
            holder.setText(R.id.mQixianView, "有效期：" + couponListResp.starttime + " - " + couponListResp.endtime);
            // Every branch sets the background, the image and the click listener, because holders
            // are reused: a listener left over from an earlier usable coupon would otherwise make
            // an expired row selectable.
            switch (couponListResp.state) {
                case 1://可以用
                    holder.setBackgroundColor(R.id.mPriceView, context.getResources().getColor(COUPONE_COLORS[position % COUPONE_COLORS_LENGTH]));
                    holder.setImageResource(R.id.mQuanBg, R.drawable.quan);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is read from the field at tap time, so it reflects the
                            // latest setSelectAble call.
                            if (!selectAble) {
                                return;
                            }
                            EventBus.getDefault().post(new EventBusCoupon(couponListResp));
                            EventBus.getDefault().post(new EventBusClose(1));
                        }
                    });
                    break;
                case 2://已过期
                    holder.setBackgroundColor(R.id.mPriceView, context.getResources().getColor(R.color.color_cfcfcf));
                    holder.setImageResource(R.id.mQuanBg, R.drawable.yiguoqi);
                    holder.getConvertView().setOnClickListener(null);
                    break;
                default:
                    holder.setBackgroundColor(R.id.mPriceView, context.getResources().getColor(R.color.color_cfcfcf));
                    holder.setImageResource(R.id.mQuanBg, R.drawable.quan);
                    holder.getConvertView().setOnClickListener(null);
                    break;
            }
        }
    }
}
