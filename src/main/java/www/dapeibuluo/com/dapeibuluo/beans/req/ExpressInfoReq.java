/*
 * Express lookup request extending BasePageReq; its Gson names match the field names, and toString
 * writes code, expressname and ordersid, each only when non-empty.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BasePageReq;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class ExpressInfoReq extends BasePageReq{
    /**
     * expressname : string
     * code : string
     * ordersid : string
     */
    @SerializedName("expressname")
    public String expressname;
    @SerializedName("code")
    public String code;
    @SerializedName("ordersid")
    public String ordersid;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(code)) sb.append("code="+code);
        if(!TextUtils.isEmpty(expressname)) sb.append("&expressname="+expressname);
        // ordersid gets a leading & only if something was already written, so code=a1 with
        // ordersid=88 gives code=a1&ordersid=88 and ordersid alone gives ordersid=88.
        if(!TextUtils.isEmpty(ordersid)) sb.append((sb.length()>0?"&":"")+"ordersid="+ordersid);
        return sb.toString();
    }
}
