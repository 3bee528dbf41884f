/*
 * Collects a refund application for an order and writes it as a query string: user id and token
 * first, then each non-empty detail in a fixed order.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class RefundApplyReq extends BaseReqBean {

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();

    /**
     * 订单id
     */
    public String orderid;
    /**
     * 退款类型
     */
    public String rtype;
    /**
     * 退款原因
     */
    public String refundreson;
    /**
     * 申请退款金额
     */
    public String rtotal;
    /**
     * 备注
     */
    public String rmemo;

    /**
     * Path of the image attached to the application; it is sent unencoded as rpath1.
     */
    public String rpath1;
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        if(!TextUtils.isEmpty(orderid))sb.append("&orderid=" + orderid);
        if(!TextUtils.isEmpty(rtype))sb.append("&rtype=" + rtype);
        // The free-text fields refundreson and rmemo go through the inherited encode helper. The
        // ids, the amount and the image path are appended raw.
        if(!TextUtils.isEmpty(refundreson))sb.append("&refundreson=" + encode(refundreson));
        if(!TextUtils.isEmpty(rtotal))sb.append("&rtotal=" + rtotal);
        if(!TextUtils.isEmpty(rmemo))sb.append("&rmemo=" + encode(rmemo));
        if(!TextUtils.isEmpty(rpath1))sb.append("&rpath1=" + rpath1);

        return sb.toString();
    }

}
