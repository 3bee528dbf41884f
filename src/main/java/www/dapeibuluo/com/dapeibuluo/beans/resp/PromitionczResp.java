/*
 * Reads three values whose JSON keys are the digit strings 100, 200 and 500, names that only
 * @SerializedName can map to Java fields.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class PromitionczResp extends BaseResp {
    @SerializedName("100")
    public String oneh;
    @SerializedName("200")
    public String twoh;
    @SerializedName("500")
    public String threeh;
}
