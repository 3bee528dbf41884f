/*
 * Cart query built from the current user's id and token plus an optional id and dpid; optional
 * values that are empty are left out of the string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class CartReq extends BaseReqBean{
    public int userid;
    public String tokenid;
    public String dpid;

    //编辑购物车需要加此参数
    public String id;

    public CartReq(){
        userid= MyApplication.getInstance().getCurrentUid();
        tokenid=MyApplication.getInstance().getToken();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid+"&");
        // Each optional pair is written only when TextUtils.isEmpty returns false, and like the
        // others it ends in &.
        if(!TextUtils.isEmpty(tokenid)) sb.append("tokenid=" + tokenid+"&");
        if(!TextUtils.isEmpty(id)) sb.append("id=" + id+"&");
        if(!TextUtils.isEmpty(dpid)) sb.append("dpid=" +dpid+"&");
        // userid is always appended, so at least one character exists before the trailing & is
        // removed; e.g. userid=5, tokenid=abc, id=12 gives userid=5&tokenid=abc&id=12.
        sb.deleteCharAt(sb.length()-1);
        return sb.toString();
    }

}
