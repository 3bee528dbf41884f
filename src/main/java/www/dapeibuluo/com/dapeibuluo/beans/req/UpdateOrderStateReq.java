/*
 * Changes an order's state. An optional cancel reason comes first, then state, order id, user id
 * and token, which are always written.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class UpdateOrderStateReq extends BaseReqBean {

    public int userid = MyApplication.getInstance().getCurrentUid();
    public String tokenid = MyApplication.getInstance().getToken();

    public String orderid;

    /**
     * 	订单状态
     */
    public String state;

    /**
     * 	取消原因
     */
    public String cancelreason;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // cancelreason is appended as given, without the encode helper. An unset state or orderid
        // shows as the text null.
        if(!TextUtils.isEmpty(cancelreason))sb.append("cancelreason=" + cancelreason + "&");
        sb.append("state=" + state + "&");
        sb.append("orderid=" + orderid + "&");
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }

}
