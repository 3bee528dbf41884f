/*
 * Request for one order's details: the caller sets ordersid, while the current user's id and token
 * are captured from MyApplication at construction.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class OrderDetailReq extends BaseReqBean{
    public String ordersid;
    public int userid;
    public String tokenid;

    public OrderDetailReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid+"&");
        // ordersid comes last, so no trailing & is left; if it is never set it is sent as
        // ordersid=null.
        sb.append("ordersid=" + ordersid);
        return sb.toString();
    }
}
