/*
 * Token reply: it reads code as an int, with the userId and token strings, alongside BaseResp's
 * fields.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class RontTokenResp extends BaseResp {
    @SerializedName("code")
    public int code;
    @SerializedName("userId")
    public String userId;
    @SerializedName("token")
    public String token;
}
