/*
 * Builds the query for verification-code flows. The VCTYPE constants name the scene that
 * valicodetype carries, and the password is sent as the result of MD5.toMD5String rather than as
 * typed.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.MD5;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class RegisterReq extends BaseReqBean {
    /**
     * 注册场景
     */
    public static final int VCTYPE_REGISTER = 1;
    /**
     * 忘记密码场景
     */
    public static final int VCTYPE_FORGETPWD = 2;
    /**
     * 提现场景
     */
    public static final int VCTYPE_WITHDRAW = 3;

    public String username;

    /**
     * Stays 0 unless set, and 0 matches none of the VCTYPE constants.
     */
    public int valicodetype;

    public String password;

    public String verifycode;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(username))
            sb.append("username=" + username + "&");
        if (!TextUtils.isEmpty(password))
            sb.append("password=" + MD5.toMD5String(password) + "&");
        // verifycode is always written, so an unset one shows as verifycode=null.
        sb.append("verifycode=" + verifycode + "&");
        sb.append("valicodetype=" + valicodetype);
        return sb.toString();
    }
}
