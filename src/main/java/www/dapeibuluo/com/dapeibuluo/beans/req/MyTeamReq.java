/*
 * Team listing request for the current user, paged 20 at a time by default and written as userid,
 * tokenid, type, start and pagesize.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class MyTeamReq extends BaseReqBean{
    public String userid;
    public String tokenid;
    /**
     * start is an int here rather than a string, and it appears in the query as its decimal form,
     * e.g. start=20.
     */
    public int start;
    public String pagesize;
    public String type;

    public MyTeamReq(){
        userid=String.valueOf(MyApplication.getInstance().getCurrentUid());
        tokenid=MyApplication.getInstance().getToken();
        start=0;
        pagesize="20";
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
