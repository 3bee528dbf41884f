/*
 * An entry of the topcaregory list in TabSingleBean. Here parentid and id are strings, while
 * ProductItemBean reads the same keys as ints.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class TopCatagoryBean extends BaseResp {
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("title")
    public String title;
    @SerializedName("parentid")
    public String parentid;
    @SerializedName("id")
    public String id;
}
