/*
 * Renders one order card in the orders list: it rebuilds the product rows, shows the item count
 * and total, and then picks a status label and action buttons from the order's state string. Every
 * item goes through this one delegate, since isForViewType accepts all items. Button taps either
 * open another screen or send an UpdateOrderStateReq through the shared NetModel, and a handled
 * update posts EventBusOrder(0), which MyOrdersFragment answers by requesting its list again.
 * setContext must be called before items are bound or tapped, because activity is used for
 * navigation, resource lookups and the waiting dialog.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusOrder;
import www.dapeibuluo.com.dapeibuluo.beans.req.UpdateOrderStateReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.RefundDetailActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

public class MyOrdersDelagate implements ItemViewDelegate<OrderListBean> {
    MyOrdersAdapter adapter;
    /**
     * Host screen set through setContext; used to start other pages, read strings and colours, and
     * show or hide the waiting dialog.
     */
    private CommonBaseActivity activity;


    public void setContext(CommonBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_item_myorders;
    }


    @Override
    public boolean isForViewType(OrderListBean item, int position) {
        return true;
    }

    /**
     * One NetModel instance serves the cancel and confirm-receipt requests of every row bound by
     * this delegate.
     */
    NetModel netModel = new NetModel();

    @Override
    public void convert(final ViewHolder holder, final OrderListBean myOrdersResp, int position) {
        // The detail area opens the order detail page with this order's id and state.
        holder.setOnClickListener(R.id.mDetailView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderDetailActivity.jumpToCurrentPage(holder.getConvertView().getContext(), myOrdersResp.id, myOrdersResp.state);
            }
        });
        ((LinearLayout) holder.getView(R.id.mProducts)).removeAllViews();
        // The container was emptied just above because holders are recycled; without that, rows
        // from a previously bound order would stay. Each product now gets a fresh ViewOrderProduct
        // whose tap opens that product's page with 0 as the last argument.
        for (final CartProductBean bean : myOrdersResp.productlist) {

            ViewOrderProduct viewOrderProduct = new ViewOrderProduct(holder.getConvertView().getContext());
            viewOrderProduct.initData(bean);
            viewOrderProduct.notifyDataSetChanged();
            viewOrderProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseProductActivity.jumpToCurrentPage(activity, bean.productid, 0);

                }
            });
            ((LinearLayout) holder.getView(R.id.mProducts)).addView(viewOrderProduct);

        }
        // The count is the number of entries in productlist, so an order with three entries shows
        // 共3件.
        holder.setText(R.id.tvTotalCount, "共" + myOrdersResp.productlist.size() + "件");
        holder.setText(R.id.tvTotalPrice, "¥ " + myOrdersResp.total);

        // Both optional buttons start hidden because a recycled holder may still show them from
        // another order; only the state "2" branch and the fallback branch turn one back on.
        holder.setVisible(R.id.logistics_query, false);
        holder.setVisible(R.id.look_detail, false);
        // State "0": the left button becomes a cancel button and the right button leads to
        // payment.
        if ("0".equals(myOrdersResp.state)) {
            holder.setText(R.id.tvState, "待付款");
            cancleOrderVisible(holder, myOrdersResp);
            holder.setText(R.id.tvBtnRight, "去付款");
            holder.setVisible(R.id.tvBtnRight, true);
            holder.setOnClickListener(R.id.tvBtnRight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The id goes through Integer.valueOf; a non-numeric id is caught below,
                        // so the tap only prints a stack trace and opens nothing.
                        PayActivity.jumpToCurrentPage(activity, Integer.valueOf(myOrdersResp.id), myOrdersResp.total, 0);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if ("1".equals(myOrdersResp.state)) {
            // State "1" shows only its label, with both action buttons hidden.
            holder.setText(R.id.tvState, "待发货");
            holder.setVisible(R.id.tvBtnLeft, false);
            holder.setVisible(R.id.tvBtnRight, false);
        } else if ("2".equals(myOrdersResp.state)) {
            // State "2": a framed logistics button plus a confirm-receipt button on the right.
            holder.setText(R.id.tvState, "待收货");
            holder.setVisible(R.id.tvBtnLeft, false);
            holder.setVisible(R.id.logistics_query, true);
            holder.setText(R.id.logistics_query, "查看物流");
            holder.setBackgroundRes(R.id.logistics_query, R.drawable.gray_frame_bg);
            holder.setText(R.id.tvBtnRight, "确认收货");
            holder.setVisible(R.id.tvBtnRight, true);
            holder.setOnClickListener(R.id.logistics_query, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The logistics page receives the express name, express code and order id
                    // taken from this order.
                    LogisticsQueryActivity.jumpToCurrentPage(activity, myOrdersResp.expressname, myOrdersResp.erpresscode, myOrdersResp.id);

                }
            });
            holder.setOnClickListener(R.id.tvBtnRight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming receipt asks the server to set this order to state "5", the state
                    // rendered below as a completed trade.
                    UpdateOrderStateReq req = new UpdateOrderStateReq();
                    req.orderid = myOrdersResp.id;
                    req.state = "5";
                    // The dialog is shown before the request starts and hidden in onUIHandle
                    // below.
                    activity.showWaitingDialog();
                    netModel.updateOrderState(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {

                        @Override
                        public boolean onUIHandleBiz(int requestCode, int taskId, int dataType, BaseRespData<EmptyData> object, BaseBean req) {
                            // Type 0 is the code MyOrdersFragment reacts to by requesting its list
                            // again, so the card reappears with its new state.
                            EventBus.getDefault().post(new EventBusOrder(0));

                            return super.onUIHandleBiz(requestCode, taskId, dataType, object, req);
                        }

                        @Override
                        public void onUIHandle() {
                            activity.hideWaitingDialog();
                            super.onUIHandle();
                        }
                    });

                }
            });

        } else if ("5".equals(myOrdersResp.state)) {
            // State "5": the right button opens the comment page, which receives the whole order
            // object.
            holder.setText(R.id.tvState, "交易成功");
            holder.setVisible(R.id.tvBtnLeft, false);
            holder.setText(R.id.tvBtnRight, "评价");

            holder.setVisible(R.id.tvBtnRight, true);
            holder.setOnClickListener(R.id.tvBtnRight, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderCommentActivity.jumpToCurrentPage(activity, myOrdersResp);
                }
            });

        } else {
            //已退款，已退货无需退款
            holder.setText(R.id.tvState, StringUtils.getOrderState(myOrdersResp.state, myOrdersResp.rypte, myOrdersResp.rstate));

            // Any other state takes its label from StringUtils.getOrderState using state, rypte
            // and rstate, hides both action buttons and shows only a details link to the refund
            // detail page.
            holder.setVisible(R.id.look_detail, true);
            holder.setText(R.id.look_detail, "查看详情");
            holder.setVisible(R.id.tvBtnLeft, false);
            holder.setVisible(R.id.tvBtnRight, false);
            holder.setOnClickListener(R.id.look_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳退款详情
                    RefundDetailActivity.jumpToCurrentPage(activity, myOrdersResp.id);
                }
            });
        }


    }

    /**
     * 订单可取消的状态
     *
     * @param holder
     * @param myOrdersResp
     */
    public void cancleOrderVisible(ViewHolder holder, final OrderListBean myOrdersResp) {
        // Turns the left button into a cancel button with fixed background and text colours; in
        // this code only the state "0" branch calls it.
        holder.setText(R.id.tvBtnLeft, activity.getResources().getString(R.string.order_cancel));
        holder.setVisible(R.id.tvBtnLeft, true);
        holder.setBackgroundRes(R.id.tvBtnLeft, R.color.color_999999);
        holder.setTextColor(R.id.tvBtnLeft, activity.getResources().getColor(R.color.color_ffffff));
        holder.setOnClickListener(R.id.tvBtnLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling sends state "8" for this order and follows the same flow as
                // confirming receipt: waiting dialog, request, EventBusOrder(0) for a reload,
                // dialog hidden.
                UpdateOrderStateReq req = new UpdateOrderStateReq();
                req.orderid = myOrdersResp.id;
                req.state = "8";
                activity.showWaitingDialog();
                netModel.updateOrderState(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {

                    @Override
                    public boolean onUIHandleBiz(int requestCode, int taskId, int dataType, BaseRespData<EmptyData> object, BaseBean req) {
                        EventBus.getDefault().post(new EventBusOrder(0));

                        return super.onUIHandleBiz(requestCode, taskId, dataType, object, req);
                    }

                    @Override
                    public void onUIHandle() {
                        activity.hideWaitingDialog();
                        super.onUIHandle();
                    }
                });

            }
        });
    }
}
