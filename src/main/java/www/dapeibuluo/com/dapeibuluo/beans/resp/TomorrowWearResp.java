/*
 * Holds the wether string and a nested TomorrowWearBean from dpinfo; the keys are matched exactly
 * as spelled.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class TomorrowWearResp extends BaseResp {
    @SerializedName("wether")
    public String wether;
    @SerializedName("dpinfo")
    public TomorrowWearBean dpinfo;
}
