/*
 * Paged request for the current user: id and token come from MyApplication at construction, and
 * start and pagesize are kept as strings that go into the query unchanged.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class BaseUserPageReq extends BaseReqBean {
    public int userid;
    public String tokenid;
    public String start;
    public String pagesize;

    public BaseUserPageReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
        // Defaults ask from offset 0 with a pagesize equal to Integer.MAX_VALUE written as text;
        // callers may overwrite both before calling toString.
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
