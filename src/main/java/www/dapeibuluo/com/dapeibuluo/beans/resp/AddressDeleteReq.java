/*
 * Request for deleting one address; toString turns it into key=value pairs joined by ampersands.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class AddressDeleteReq extends BaseReqBean {
    public String id;
    /**
     * userid and tokenid are read from the application singleton when the request is constructed,
     * so a later change of user or token does not update an existing instance.
     */
    public int userid = MyApplication.getInstance().getCurrentUid();
    public String tokenid = MyApplication.getInstance().getToken();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The id field is written under the key addressid, not id; with id "12" and uid 5 the
        // result starts "addressid=12&userid=5&tokenid=". A null id appears as the text null.
        sb.append("addressid=" + id + "&");
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
