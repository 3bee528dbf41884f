/*
 * Request for paying an order. It holds the current user id and token, read when the object is
 * built, and writes them with an optional order id as a query string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 *
 * 支付
 */
public class PaymentReq extends BaseReqBean {

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();
    /**
     * 	订单id
     *
     */
    public String ordersid;



    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        // ordersid is added only when TextUtils.isEmpty does not reject it, so the shortest output
        // is userid=…&tokenid=….
        if (!TextUtils.isEmpty(ordersid))
            sb.append("&ordersid=" + ordersid);

        return sb.toString();

    }

}
