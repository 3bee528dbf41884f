/*
 * Changes a cart entry's quantity, and optionally its size and colour. Each pair is written with a
 * trailing &, and the final & is removed at the end.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class UpdateCartReq extends BaseReqBean {

    public int userid = MyApplication.getInstance().getCurrentUid();
    public String tokenid = MyApplication.getInstance().getToken();

    /**
     * 	购物车记录id
     */
    public int id;

    /**
     * 	数量
     */
    public int num;

    public String sizeid;
    public String colorid;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid + "&");
        sb.append("id=" + id + "&");
        sb.append("num=" + num + "&");
        if (sizeid != null)
            sb.append("sizeid=" + sizeid + "&");
        if (colorid != null)
            sb.append("colorid=" + colorid + "&");
        // Four pairs are always appended before this point, so the buffer is never empty and the
        // cut always removes an &. For example, with no size or colour the output ends at num=2.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
