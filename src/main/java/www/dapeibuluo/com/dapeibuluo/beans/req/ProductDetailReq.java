/*
 * Builds the query for a product or outfit detail lookup: one id, then the session fields, but
 * only when MyApplication reports a login at the moment toString runs.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class ProductDetailReq extends BaseReqBean {

    /**
     * 商品id
     */

    public Integer productid;

    /**
     * 搭配id
     */

    public Integer dapeiid;

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // productid takes precedence, so dapeiid is ignored when both are set. With neither set
        // and a user logged in, the string starts with &userid.
        if (productid != null)
            sb.append("productid=" + productid);
        else if (dapeiid != null)
            sb.append("dapeiid=" + dapeiid);
        if (MyApplication.getInstance().isLogin()) {
            sb.append("&userid=" + userid);
            sb.append("&tokenid=" + tokenid);
        }

        return sb.toString();
    }
}
