/*
 * Builds the query for adding a product to the cart: user id and token are captured from
 * MyApplication at creation, the caller fills in the rest, and toString joins the pairs with &.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class AddCartReq extends BaseReqBean{
    /**
     * Boxed Integer, so an unset colour or size stays null and is left out of the query.
     */
    public Integer colorid;
    public Integer sizeid;

    public int num;
    public int productid;
    public int userid;
    public String tokenid;

    public String dpid;


    public AddCartReq (){
        userid = MyApplication.getInstance().getCurrentUid();
        tokenid = MyApplication.getInstance().getToken();
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid +"&");
        sb.append("tokenid=" + tokenid +"&");
        if (colorid != null) {
            sb.append("colorid=" + colorid + "&");
        }
        if (sizeid != null) {
            sb.append("sizeid=" +sizeid+"&");
        }
        sb.append("num=" +num+"&");
        sb.append("productid=" +productid+"&");
        if (dpid != null) {
            sb.append("dpid=" +dpid+"&");
        }
        // Every pair ends with &, so the last one is dropped here; num and productid are always
        // written, so the buffer is never empty. E.g. sizeid=3, num=2, productid=9 gives
        // userid=5&tokenid=abc&sizeid=3&num=2&productid=9.
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }
}
