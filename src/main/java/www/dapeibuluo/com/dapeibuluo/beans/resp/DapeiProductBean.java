/*
 * A product inside an outfit detail, with its prices and its size and color options held in two
 * forms.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class DapeiProductBean extends BaseBean {
    @SerializedName("id")
    public int id;//商品id
    @SerializedName("title")
    public String title;//商品名称
    @SerializedName("thumb")
    public String thumb;//商品图片
    /**
     * price and marketprice are doubles here, unlike the string price of CartProductBean; a
     * missing key gives 0.0.
     */
    @SerializedName("price")
    public double price;//商品价格
    @SerializedName("marketprice")
    public double marketprice;//商品原价
    @SerializedName("item_color")
    public String item_color;//颜色属性值列表
    @SerializedName("item_size")
    public String item_size;//尺码属性值列表
    /**
     * sizelist and colorlist hold ProductPropertyBean elements alongside the item_size and
     * item_color strings.
     */
    @SerializedName("sizelist")
    public ArrayList<ProductPropertyBean> sizelist;
    @SerializedName("colorlist")
    public ArrayList<ProductPropertyBean> colorlist;
}
