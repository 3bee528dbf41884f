/*
 * Wraps a ShopOrderDetailInfoResp parsed from the info key of the reply.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ShopOrderDetailResp extends BaseResp {
    @SerializedName("info")
    public ShopOrderDetailInfoResp info;
}
