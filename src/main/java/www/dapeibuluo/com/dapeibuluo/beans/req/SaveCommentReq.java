/*
 * Holds a product review for an order. toString writes the optional id, text, thumbnail and rating
 * first, then the product id, order id, user id and token unconditionally.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class SaveCommentReq extends BaseReqBean {
    public String id;

    public String content;

    public String thumb;

    public String rate;

    public String productid;

    public String orderid;

    public int userid = MyApplication.getInstance().getCurrentUid();
    public String tokenid = MyApplication.getInstance().getToken();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(id))sb.append("id=" + id + "&");
        // Only the comment text goes through the inherited encode helper.
        if(!TextUtils.isEmpty(content))sb.append("content=" + encode(content) + "&");
        if(!TextUtils.isEmpty(thumb))sb.append("thumb=" + thumb + "&");
        if(!TextUtils.isEmpty(rate))sb.append("rate=" + rate + "&");
        // These four keys are always written, so a null productid or orderid appears as the text
        // null.
        sb.append("productid=" + productid + "&");
        sb.append("orderid=" + orderid + "&");
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);

        return sb.toString();
    }


}
