/*
 * Reads is_sign and continuity as ints; absent keys leave both at 0.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class SignResp extends BaseResp {
    @SerializedName("is_sign")
    public int is_sign;
    @SerializedName("continuity")
    public int continuity;
}
