/*
 * Id and title of one related article under a product detail; id is read as an int.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class ProductDetailRelateArticleBean extends BaseBean {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
}
