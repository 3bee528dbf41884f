/*
 * Request holding the current user's id and token, read from MyApplication at construction and
 * rendered as a query string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class AccountInfoReq extends BaseReqBean{
    public String userid;
    public String tokenid;

    public AccountInfoReq(){
        // The numeric id is stored as text through String.valueOf, so toString writes it
        // unchanged.
        userid=String.valueOf(MyApplication.getInstance().getCurrentUid());
        tokenid=MyApplication.getInstance().getToken();
    }

    @Override
    public String toString() {
        // Gives userid=...&tokenid=..., e.g. userid=7&tokenid=abc; a null token is written as the
        // text null.
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
