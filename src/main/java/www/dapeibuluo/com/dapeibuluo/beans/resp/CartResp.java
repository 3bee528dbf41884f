/*
 * Cart response holding the cart lines in list plus a separate rplist of product items.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class CartResp extends BaseResp {
    @SerializedName("rplist")
    public ArrayList<ProductItemBean> rplist;// 热销商品
    @SerializedName("list")
    public ArrayList<CartProductBean> list;

    /**
     * allCheck is not annotated and starts false; it sits beside list, whose lines carry their own
     * checked flags.
     */
    public boolean allCheck = false;
}
