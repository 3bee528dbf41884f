/*
 * Order detail response wrapping one OrderListBean under the key info.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class OrderDetailResp extends BaseResp {

    @SerializedName("info")
    public OrderListBean info;
}
