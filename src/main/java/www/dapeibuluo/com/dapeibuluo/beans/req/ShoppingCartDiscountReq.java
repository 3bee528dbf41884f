/*
 * Asks for the discounted price of a cart entry. It writes the user id, token and cart id, each
 * only when TextUtils.isEmpty does not reject it.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 *
 * 计算优惠价
 */
public class ShoppingCartDiscountReq extends BaseReqBean {

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();

    /**
     * 购物车记录id
     */
    public String cartid;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // userid comes from String.valueOf of an int, so it is never empty. If the token and cart
        // id are both empty, the result is just userid=n.
        if(!TextUtils.isEmpty(userid))
            sb.append("userid=" + userid);
        if(!TextUtils.isEmpty(tokenid))
            sb.append("&tokenid=" + tokenid);
        if(!TextUtils.isEmpty(cartid))
            sb.append("&cartid=" + cartid);
        return sb.toString();
    }

}
