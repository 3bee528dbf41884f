/*
 * Request for the current user's address list; toString yields userid=...&tokenid=... from values
 * taken at construction.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class AddressListReq extends BaseReqBean {
    public int userid;
    public String tokenid;

    /**
     * Id and token are read once here, so a later change of user is not reflected in an existing
     * instance.
     */
    public AddressListReq(){
        userid= MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
