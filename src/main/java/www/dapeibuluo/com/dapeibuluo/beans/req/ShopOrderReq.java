/*
 * Asks for a page of the user's orders filtered by state. All five keys are always written, so the
 * defaults give start=0&state=20&pagesize=20 after the user id and token.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class ShopOrderReq extends BaseReqBean {

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();
    /**
     * start is an int while pagesize and state are strings; each is concatenated as it is.
     */
    public int start = 0;

    /**
     * 每页数量
     */
    public String pagesize = "20";

    /**
     * 	订单状态
     */
    public String state = "20";
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid + "&");
        sb.append("start=" + start+ "&");
        sb.append("state=" + state+ "&");
        sb.append("pagesize=" + pagesize);
        return sb.toString();
    }
}
