/*
 * One product or category entry parsed by Gson. The subcaregory list nests more entries of the
 * same type, so a response can form a tree of any depth. Prices and counts mostly stay strings,
 * but id and parentid are ints and discount is a double.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ProductItemBean extends BaseResp {

    @SerializedName("leftcount")
    public String leftcount;
    @SerializedName("ordercount")
    public String ordercount;
    @SerializedName("productid")
    public String productid;
    @SerializedName("marketprice")
    public String marketprice;
    @SerializedName("dpid")
    public String dpid;
    @SerializedName("favorite")
    public String favorite;
    @SerializedName("discountprice")
    public String discountprice;
    @SerializedName("endtime")
    public String endtime;
    @SerializedName("begintime")
    public String begintime;
    @SerializedName("price")
    public String price;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("id")
    public int id;
    /**
     * Each child is another ProductItemBean, so code that walks the tree must recurse and handle a
     * null list at the leaves.
     */
    @SerializedName("subcaregory")
    public ArrayList<ProductItemBean> subcaregory;
    @SerializedName("parentid")
    public int parentid;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("discount")
    public double discount;
    @SerializedName("thumb2")
    public String thumb2;
    @SerializedName("content")
    public String content;
    @SerializedName("thumb")
    public String thumb;
    /**
     * thumb_resid and selected have no annotation. Gson fills them only if the JSON has keys with
     * exactly these names; otherwise they keep 0 and false until app code sets them.
     */
    public int thumb_resid;
    public boolean selected;

}
