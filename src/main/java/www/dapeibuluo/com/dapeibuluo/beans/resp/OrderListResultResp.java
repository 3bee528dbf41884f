/*
 * Gson response wrapper for a list of orders: the orderlist key becomes OrderListBean entries, and
 * total stays a string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class OrderListResultResp extends BaseResp {
    @SerializedName("orderlist")
    public ArrayList<OrderListBean> orderlist;
    @SerializedName("total")
    public String total;
}
