/*
 * List entry with an id, a logo and a description.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class DapeiListItemResp extends BaseResp{
    /**
     * id is a boxed Integer, so a missing key leaves null, and unboxing that null throws.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("dapeiLogo")
    public String dapeiLogo;
    @SerializedName("dapeiDescription")
    public String dapeiDescription;

}
