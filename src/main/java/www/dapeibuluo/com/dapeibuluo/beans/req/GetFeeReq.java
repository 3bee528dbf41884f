/*
 * Request built from the current user's id and token plus an optional total, code and account,
 * each added only when non-empty.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class GetFeeReq extends BaseReqBean{
    public int userid;
    public String tokenid;
    public String total;
    public String code;
    public String account;
    public GetFeeReq(){
        userid= MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
    }
    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        // userid starts the string with no separator and every later pair begins with &, so
        // nothing needs trimming; e.g. total=10 alone gives userid=5&tokenid=abc&total=10.
        sb.append("userid="+userid);
        sb.append("&tokenid="+tokenid);
        if(!TextUtils.isEmpty(total)) sb.append("&total="+total);
        if(!TextUtils.isEmpty(code)) sb.append("&code="+code);
        if(!TextUtils.isEmpty(account)) sb.append("&account="+account);
        return sb.toString();
    }
}
