/*
 * Page of shop orders: orderlist fills ShopOrderListResp rows, and total stays a string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ShopOrderResp extends BaseResp {
    @SerializedName("total")
    public String total;
    @SerializedName("orderlist")
    public ArrayList<ShopOrderListResp> orderlist;
}
