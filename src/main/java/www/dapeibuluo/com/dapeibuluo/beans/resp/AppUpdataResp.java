/*
 * Update check response: an integer version number and a url string, both read by Gson from
 * matching keys.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class AppUpdataResp extends BaseResp {

    @SerializedName("version")
    public int version;

    @SerializedName("url")
    public String url;
}
