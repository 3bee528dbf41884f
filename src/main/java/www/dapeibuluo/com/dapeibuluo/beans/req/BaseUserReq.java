/*
 * Request carrying only the current user's id and token, captured from MyApplication at
 * construction and written as userid=...&tokenid=....
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class BaseUserReq extends BaseReqBean{
    public int userid;
    public String tokenid;


    public BaseUserReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
    }

    @Override
    public String toString() {
        // No separator follows tokenid, so there is no trailing & to trim.
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
