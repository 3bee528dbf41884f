/*
 * A category with its products: category parses into CategoryBean, productlist into
 * ProductItemBean entries, and total stays a string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class SingleGridResp extends BaseResp {
    @SerializedName("category")
    public CategoryBean category;
    @SerializedName("total")
    public String total;
    @SerializedName("productlist")
    public ArrayList<ProductItemBean> productlist;
}
