/*
 * Writes the current user id and token, taken when the object is built, with a topic id and type.
 * All four keys are always written, so an unset topicid or type appears as the text null.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class ProductTraceReq extends BaseReqBean {
    public int userid = MyApplication.getInstance().getCurrentUid();
    public String tokenid = MyApplication.getInstance().getToken();

    public String type;

    public String topicid;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid + "&");
        sb.append("topicid=" + topicid + "&");
        sb.append("type=" + type);
        return sb.toString();
    }


}
