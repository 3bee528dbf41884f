/*
 * Request carrying one orderid, rendered as orderid=...; the constructor sets nothing, so orderid
 * stays null until it is assigned.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class AplipayReq extends BaseReqBean{
    public String orderid;

    public AplipayReq(){

    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("orderid=" + orderid);
        return sb.toString();
    }
}
