/*
 * Login request: username and the MD5.toMD5String form of password are each appended only when
 * non-empty, and then the trailing & is removed.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.MD5;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class LoginReq extends BaseReqBean{
    public String username;
    public String password;

    public LoginReq(){

    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(username)) {
            sb.append("username=" + username +"&");
        }
        if (!TextUtils.isEmpty(password)) {
            sb.append("password=" +MD5.toMD5String(password)+"&");
        }
        // Drops the & left after the last pair, e.g. username=u1&password=<hash>& becomes
        // username=u1&password=<hash>.
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }

}
