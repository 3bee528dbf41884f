/*
 * Pairs two TomorrowWearResp objects from the keys day1 and day2; either one is null if its key is
 * absent.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class TomorrowWearBaseResp extends BaseResp {
    @SerializedName("day1")
    public TomorrowWearResp day1;
    @SerializedName("day2")
    public TomorrowWearResp day2;


}
