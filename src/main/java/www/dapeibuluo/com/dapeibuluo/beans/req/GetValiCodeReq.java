/*
 * Verification-code request that sends the same phone value under three keys, phone, username and
 * mobile, followed by valicodetype, which is 0 if never set.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class GetValiCodeReq extends BaseReqBean{
    public String phone;
    public int valicodetype;

    public GetValiCodeReq(){

    }
    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        sb.append("phone="+phone+"&");
        sb.append("username="+phone+"&");
        sb.append("mobile="+phone+"&");
        sb.append("valicodetype="+valicodetype);
        return sb.toString();
    }
}
