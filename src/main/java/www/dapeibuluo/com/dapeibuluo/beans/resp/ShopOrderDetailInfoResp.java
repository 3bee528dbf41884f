/*
 * Detail of one shop order, held entirely as strings. The field id is filled from the JSON key
 * info, not from a key named id, so code reading it must use the field.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ShopOrderDetailInfoResp extends BaseResp {
    @SerializedName("info")
    public String id;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("memo")
    public String memo;
    @SerializedName("paytype")
    public String paytype;
    @SerializedName("tradeno")
    public String tradeno;
    @SerializedName("total")
    public String total;

}
