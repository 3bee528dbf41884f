/*
 * Reads the vip key as an int; the explicit empty constructor gives Gson a no-arg constructor.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class VipInfoResp extends BaseResp {
    public VipInfoResp(){
    }
    @SerializedName("vip")
    public int vip;
}
