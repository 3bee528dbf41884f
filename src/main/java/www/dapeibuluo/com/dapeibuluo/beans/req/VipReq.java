/*
 * Writes only the current user's id and token, both read from MyApplication when the object is
 * built, as userid=n&tokenid=t.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class VipReq extends BaseReqBean {

    /**
     * Fixed at construction, so a later change of user is only picked up by a new instance.
     */
    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
