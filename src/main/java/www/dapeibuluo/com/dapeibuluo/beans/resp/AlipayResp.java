/*
 * Response with one string field, str, read as-is from the JSON of the payment call.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class AlipayResp extends BaseResp {
    @SerializedName("str")
    public String str;
}
