/*
 * Writes the user id and token captured at construction, then a city name when it is non-empty.
 * The city is appended without encoding.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class TomorrowWearReq extends BaseReqBean {

    public String userid = String
            .valueOf(MyApplication.getInstance().getCurrentUid());

    public String tokenid = MyApplication.getInstance().getToken();

    public String city;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("userid=" + userid + "&");
        sb.append("tokenid=" + tokenid);
        // Because tokenid is written without a trailing &, the city key carries its own leading &.
        if(!TextUtils.isEmpty(city))
            sb.append("&city=" + city);
        return sb.toString();
    }
}
