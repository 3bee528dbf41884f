/*
 * Request listing the current user's products by type; the id and token are captured from
 * MyApplication at construction, and every field is always written.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class MyProductReq extends BaseReqBean {
    public int userid;
    public String tokenid;
    public String start;
    public String pagesize;
    public String type;

    public MyProductReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
        // Defaults are offset 0 and a page size of 9999, both as strings.
        start="0";
        pagesize="9999";
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid+"&");
        // type has no default, so unless it is set it is written as type=null.
        sb.append("type=" + type+"&");
        sb.append("start=" + start+"&");
        sb.append("pagesize=" + pagesize);
        return sb.toString();
    }
}
