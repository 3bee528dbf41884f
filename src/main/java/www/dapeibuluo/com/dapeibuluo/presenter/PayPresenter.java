/*
 * Drives payments for PayActivity across three flows, each with an Alipay and a WeChat variant.
 * Two flows send an order id: the alipay/weChatPay endpoints and the orderAlipay/orderWeChatPay
 * endpoints. The third, a recharge, sends an amount. Alipay variants pass the server's str to
 * setOrderInfo, and WeChat variants pass partnerId, prepayId, packageValue, nonceStr, timeStamp
 * and sign to weChatPay. payment settles an order from the balance and closes the page on success.
 * getVipInfo routes to OpenedActivity or NotOpenAvtivity by the vip flag.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.req.AplipayReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.PaymentReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RechargeOnlineReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AlipayResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.WeChatPayResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.NotOpenAvtivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.OpenedActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class PayPresenter extends BasePresenter {
    public PayPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * Shared by the four order-id methods. Each call replaces it, so only the latest order request
     * is held.
     */
    AplipayReq req;
    PaymentReq paymentReq;
    /**
     * Used only by the two recharge methods, which send an amount instead of an order id.
     */
    RechargeOnlineReq rechargeOnlineReq;

    /**
     * Calls the alipay endpoint. doOrderPayRequset is identical except that it calls orderAlipay.
     */
    public void doPayRequset(String orderid) {
        req = new AplipayReq();
        req.orderid = orderid;
        netModel.alipay(req, new DataManagerUICallBack<BaseRespData<AlipayResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<AlipayResp> data, BaseBean req) {
                ((PayActivity)activity).setOrderInfo(data.data.str);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

        });
    }

    /**
     * WeChat counterpart of doPayRequset. It uses the same AplipayReq type, so both channels send
     * only orderid.
     */
    public void doWechatPay(String orderid) {
        req = new AplipayReq();
        req.orderid = orderid;
        netModel.weChatPay(req, new DataManagerUICallBack<BaseRespData<WeChatPayResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<WeChatPayResp> data, BaseBean req) {
                ((PayActivity)activity).weChatPay(data.data.partnerId,
                        (data.data.prepayId),
                        data.data.packageValue,
                        data.data.nonceStr,
                        data.data.timeStamp,
                        data.data.sign);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

        });
    }

    public void doOrderPayRequset(String orderid){
        req = new AplipayReq();
        req.orderid = orderid;
        netModel.orderAlipay(req, new DataManagerUICallBack<BaseRespData<AlipayResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<AlipayResp> data, BaseBean req) {
                ((PayActivity)activity).setOrderInfo(data.data.str);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

        });
    }

    /**
     * Same as doWechatPay except for the orderWeChatPay endpoint.
     */
    public void doOrderWechatPay(String orderid){
        req = new AplipayReq();
        req.orderid = orderid;
        netModel.orderWeChatPay(req, new DataManagerUICallBack<BaseRespData<WeChatPayResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<WeChatPayResp> data, BaseBean req) {
                ((PayActivity)activity).weChatPay(data.data.partnerId,
                        (data.data.prepayId),
                        data.data.packageValue,
                        data.data.nonceStr,
                        data.data.timeStamp,
                        data.data.sign);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

        });
    }

    /**
     * The amount string is sent unchanged. The returned str goes to the same setOrderInfo used by
     * the order flows.
     */
    public void doCZPayRequset(String amount){
        rechargeOnlineReq = new RechargeOnlineReq();
        rechargeOnlineReq.amount = amount;
        netModel.alipaychongzhi(rechargeOnlineReq, new DataManagerUICallBack<BaseRespData<AlipayResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<AlipayResp> data, BaseBean req) {
                ((PayActivity)activity).setOrderInfo(data.data.str);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

        });
    }

    /**
     * The WeChat recharge goes through chongzhipay, and its six response fields feed weChatPay
     * just as in the order flows.
     */
    public void doCZWechatPay(String amount){
        rechargeOnlineReq = new RechargeOnlineReq();
        rechargeOnlineReq.amount = amount;
        netModel.chongzhipay(rechargeOnlineReq, new DataManagerUICallBack<BaseRespData<WeChatPayResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<WeChatPayResp> data, BaseBean req) {
                ((PayActivity)activity).weChatPay(data.data.partnerId,
                        (data.data.prepayId),
                        data.data.packageValue,
                        data.data.nonceStr,
                        data.data.timeStamp,
                        data.data.sign);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

        });
    }

    public void getVipInfo() {
        netModel.vipInfo(new DataManagerUICallBack<BaseRespData<VipInfoResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<VipInfoResp> data, BaseBean req) {
                // Only vip == 1 opens OpenedActivity. A value of 0, or any other value, opens
                // NotOpenAvtivity.
                if (data.data.vip == 1) {
                    OpenedActivity.jumpToCurrentPage(activity);
                } else {
                    NotOpenAvtivity.jumpToCurrentPage(activity);
                }
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }
        });
    }

    /**
     * Pays from the account balance. Note that PaymentReq names its field ordersid, not orderid.
     * The waiting dialog shown here is hidden in onUIHandle.
     */
    public void payment(String orderid) {
        activity.showWaitingDialog();
        paymentReq = new PaymentReq();
        paymentReq.ordersid = orderid;
        netModel.yuEAlipay(paymentReq, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<EmptyData> data, BaseBean req) {
                // On state 1 it shows ye_pay_success, posts EventBusClose(0) and finishes.
                // Otherwise it shows ye_pay_failed and stays open.
                if (data.state == 1) {
                    ToastUtils.showToast(R.string.ye_pay_success);
                    EventBus.getDefault().post(new EventBusClose(0));
                    activity.finish();
                } else {
                    ToastUtils.showToast(R.string.ye_pay_failed);
                }
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
            }
        });
    }

}
