/*
 * Request removing one cart entry: the caller sets id, while the user id and token are captured
 * from MyApplication when the object is built.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class DeleteCartReq extends BaseReqBean{
    public int id;
    public int userid;
    public String tokenid;

    public DeleteCartReq(){
        userid=MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // id comes first; if it is never assigned it is sent as 0.
        sb.append("id=" + id +"&");
        sb.append("userid=" + userid+"&");
        sb.append("tokenid=" + tokenid);
        return sb.toString();
    }
}
