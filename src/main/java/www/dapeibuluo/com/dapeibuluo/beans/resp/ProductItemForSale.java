/*
 * A product as held for buying. Gson fills thumb, title, price and the size and colour lists,
 * while the other fields carry the buyer's choices, which start from their initial values.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class ProductItemForSale extends BaseBean {

    /**
     * Gson keeps these initializers because the class has an implicit no-arg constructor, so
     * isChecked starts true and count starts at 1.
     */
    public boolean isChecked = true;
    @SerializedName("sizelist")
    public ArrayList<ProductPropertyBean> sizelist;
    @SerializedName("colorlist")
    public ArrayList<ProductPropertyBean> colorlist;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("title")
    public String title;
    @SerializedName("price")
    public double price;
    public int id;

    public int count = 1;//购买数量

    /**
     * Both start at -1, a value no list index can take.
     */
    public int sizeCheckedId = -1;
    public int colorCheckId = -1;

}
