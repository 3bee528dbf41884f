/*
 * Holds the fields of a WeChat payment and writes all seven as key=value pairs in a fixed order.
 * Unset fields appear as the text null.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class WeChatPayReq extends BaseReqBean {


    /**
     * 	应用id
     */
    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String sign;



    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Keys use the camel-case field names, such as appId and prepayId, exactly as declared.
        sb.append("appId=" + appId + "&");
        sb.append("partnerId=" + partnerId + "&");
        sb.append("prepayId=" + prepayId + "&");
        sb.append("packageValue=" + packageValue + "&");
        sb.append("nonceStr=" + nonceStr + "&");
        sb.append("timeStamp=" + timeStamp + "&");
        sb.append("sign=" + sign);

        return sb.toString();

    }

}
