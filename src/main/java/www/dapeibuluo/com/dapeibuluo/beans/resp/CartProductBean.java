/*
 * One cart line as the server sends it: ids, the chosen size and color with their names, unit
 * price, quantity, a note and the nested product object.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class CartProductBean extends BaseBean {

    public boolean checked = false;
    @SerializedName("id")
    public int id;// 购物车id
    @SerializedName("userid")
    public int userid;// 用户id
    @SerializedName("productid")
    public int productid;// 商品id
    @SerializedName("ordersid")
    public String ordersid;// 购买关联订单id
    @SerializedName("sizeid")
    public int sizeid;// 尺码属性id
    @SerializedName("colorid")
    public int colorid;// 颜色属性id
    /**
     * price is a string while num is an int, so a line total needs parsing first, e.g. "9.90" with
     * num 3 gives 29.70.
     */
    @SerializedName("price")
    public String price;// 单价
    @SerializedName("num")
    public int num;// 数量
    @SerializedName("sizename")
    public String sizename;// 尺码属性名称
    @SerializedName("colorname")
    public String colorname;// 颜色属性名称
    @SerializedName("memo")
    public String memo;// 备注
    @SerializedName("product")
    public ProductItemBean product;// 商品
    @SerializedName("ctime")
    public String ctime;
}
