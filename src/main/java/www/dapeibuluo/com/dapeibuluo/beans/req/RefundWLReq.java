/*
 * Submits return-shipping details for a refund: courier choice, tracking number, phone, note and a
 * second-step image. Each is appended after the user id and token only when non-empty.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class RefundWLReq extends BaseReqBean {

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();

    /**
     * 订单id
     */
    public String orderid;
    /**
     * 选择物流
     */
    public String rexpressid;
    /**
     * 物流单号
     */
    public String rexpresscode;
    /**
     * 物流电话
     */
    public String rphone;
    /**
     * 备注
     */
    public String rmemo2;

    /**
     * 第二步的上传图
     */
    public String rpath2;
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        // tokenid is written without a trailing &, so each optional key below supplies its own
        // leading & and the string never ends with a separator.
        sb.append("tokenid=" + tokenid);
        if(!TextUtils.isEmpty(orderid))sb.append("&orderid=" + orderid);
        if(!TextUtils.isEmpty(rexpressid))sb.append("&rexpressid=" + rexpressid);
        if(!TextUtils.isEmpty(rexpresscode))sb.append("&rexpresscode=" + rexpresscode);
        if(!TextUtils.isEmpty(rphone))sb.append("&rphone=" + rphone);
        // Only the note rmemo2 passes through the inherited encode helper; the other values are
        // sent as stored.
        if(!TextUtils.isEmpty(rmemo2))sb.append("&rmemo2=" + encode(rmemo2));
        if(!TextUtils.isEmpty(rpath2))sb.append("&rpath2=" + rpath2);

        return sb.toString();
    }
}
