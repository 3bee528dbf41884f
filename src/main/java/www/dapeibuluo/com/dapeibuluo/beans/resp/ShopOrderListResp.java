/*
 * One row of a shop order list. It does not extend BaseResp, so it holds only these six string
 * fields.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

public class ShopOrderListResp {
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("id")
    public String id;
    @SerializedName("userid")
    public String userid;
    @SerializedName("total")
    public String total;
    @SerializedName("level")
    public String level;
    @SerializedName("nickname")
    public String nickname;
}
