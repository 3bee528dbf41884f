/*
 * Full description of one product as Gson parses it from the info key of ProductDetailResp. Most
 * values stay strings, but price is a double and num, favoritecount and favorite are ints. The
 * size and colour choices come as ProductPropertyBean lists, and several loosely shaped keys are
 * typed as Object.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class ProductDetailInfoBean extends BaseBean {
    @SerializedName("id")
    public String id;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("marketprice")
    public String marketprice;
    @SerializedName("oprice")
    public String oprice;
    /**
     * price is parsed as a double, while marketprice and oprice stay strings, so comparing them
     * requires parsing those two first.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("num")
    public int num;
    @SerializedName("title")
    public String title;
    @SerializedName("syncStatus")
    public String syncStatus;
    /**
     * thumbs holds a list of image strings, apart from the single thumb string.
     */
    @SerializedName("thumbs")
    public  ArrayList<String> thumbs;
    /**
     * sizelist and colorlist use the same ProductPropertyBean type that ProductItemForSale uses
     * for its own size and colour lists.
     */
    @SerializedName("sizelist")
    public ArrayList<ProductPropertyBean> sizelist;
    @SerializedName("colorlist")
    public ArrayList<ProductPropertyBean> colorlist;
    @SerializedName("description")
    public String description;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("frurl")
    public String frurl;
    @SerializedName("caid")
    public String caid;
    @SerializedName("favoritecount")
    public int favoritecount;
    @SerializedName("favorite")
    public int favorite;
    @SerializedName("salecount")
    public String salecount;
    /**
     * Typed as Object, so Gson stores whatever JSON shape arrives: a map for an object, a list for
     * an array, a Double for a number, or a String. Callers must check the type before casting.
     */
    @SerializedName("picture")
    public Object picture;
    @SerializedName("cateProps")
    public String cateProps;
    @SerializedName("location_state")
    public String location_state;
    @SerializedName("location_city")
    public String location_city;
    @SerializedName("item_weight")
    public String item_weight;
    @SerializedName("item_size")
    public String item_size;
    @SerializedName("item_color")
    public String item_color;
    @SerializedName("inputValues")
    public String inputValues;
    @SerializedName("valid_thru")
    public String valid_thru;
    @SerializedName("freight_payer")
    public String freight_payer;
    @SerializedName("post_fee")
    public String post_fee;
    @SerializedName("express_fee")
    public String express_fee;
    @SerializedName("ems_fee")
    public String ems_fee;
    @SerializedName("has_invoice")
    public String has_invoice;
    @SerializedName("has_warranty")
    public String has_warranty;
    /**
     * sell_promise, skuProps and video are also Object, so the same type checks apply before use.
     */
    @SerializedName("sell_promise")
    public Object sell_promise;
    @SerializedName("skuProps")
    public Object skuProps;
    @SerializedName("video")
    public Object video;
}
