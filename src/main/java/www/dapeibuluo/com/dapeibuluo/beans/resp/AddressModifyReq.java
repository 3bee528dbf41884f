/*
 * Request carrying one address's fields; toString writes them as key=value pairs joined by
 * ampersands.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class AddressModifyReq extends BaseReqBean {
    public String id;
    public String name;
    public String tel;
    public String zip;
    /**
     * userid and tokenid are captured from the application singleton at construction time.
     */
    public int userid = MyApplication.getInstance().getCurrentUid();
    public String tokenid = MyApplication.getInstance().getToken();
    public int isdefault;
    /**
     * area is one text field here, whereas AddressBean reads province, city and town separately.
     */
    public String area;
    public String address;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The id pair is written only when TextUtils.isEmpty(id) is false, so without an id the
        // string starts at tel; every other key is always written, and null strings appear as the
        // text null.
        if(!TextUtils.isEmpty(id))
            sb.append("id="+id+"&");
        sb.append("tel="+tel+"&");
        sb.append("name="+name+"&");
        sb.append("area="+area+"&");
        sb.append("address="+address+"&");
        sb.append("zip="+zip+"&");
        // isdefault defaults to 0 when never set, giving for example
        // "isdefault=0&userid=5&tokenid=..." at the end.
        sb.append("isdefault="+isdefault+"&");
        sb.append("userid="+userid+"&");
        sb.append("tokenid="+tokenid);
        return sb.toString();
    }
}
