/*
 * Builds the query for an online top-up: the user id captured at construction, plus the amount
 * when TextUtils.isEmpty does not reject it.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class RechargeOnlineReq extends BaseReqBean {

    public String userid = String.valueOf(MyApplication.getInstance()
            .getCurrentUid());

    public String amount;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // No token is written for this request.
        sb.append("userid=" + userid);
        if (!TextUtils.isEmpty(amount))
            sb.append("&amount=" + amount);
        return sb.toString();
    }
}
