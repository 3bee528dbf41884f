/*
 * Coupon list request for the current user, with the same fields and output order as
 * BaseUserPageReq: userid, tokenid, start, pagesize.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class CouponListReq extends BaseReqBean {
    public int userid;
    public String tokenid;
    public String start;
    public String pagesize;
    public CouponListReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
        // Defaults to offset 0 and a pagesize of Integer.MAX_VALUE as text, which callers may
        // overwrite before calling toString.
        start="0";
        pagesize="2147483647";
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid+"&");
        sb.append("start=" + start+"&");
        sb.append("pagesize=" + pagesize);
        return sb.toString();
    }
}
