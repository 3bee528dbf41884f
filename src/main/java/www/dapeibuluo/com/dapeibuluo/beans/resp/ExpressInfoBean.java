/*
 * One tracking step with a text and a time string; it does not extend BaseResp and is the element
 * type of LogisticsQueryResp.data.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

public class ExpressInfoBean {
    @SerializedName("context")
    public String context;
    @SerializedName("time")
    public String time;
}
