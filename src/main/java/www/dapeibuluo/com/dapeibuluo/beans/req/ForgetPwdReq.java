/*
 * Password-reset request: phone and password are written only when non-empty, the password in its
 * MD5.toMD5String form, and verifycode always comes last.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.MD5;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class ForgetPwdReq extends BaseReqBean{

    public String phone;
    public String password;
    public String verifycode;

    public ForgetPwdReq(){

    }

    @Override
    public String toString() {
       StringBuffer sb=new StringBuffer();
        if(!TextUtils.isEmpty(phone)) sb.append("phone="+phone+"&");
        if(!TextUtils.isEmpty(password)) sb.append("password="+ MD5.toMD5String(password)+"&");
        // No check guards this pair, so a null verifycode is written as verifycode=null; being
        // last, it needs no trailing &.
        sb.append("verifycode="+verifycode);
        return sb.toString();
    }
}
