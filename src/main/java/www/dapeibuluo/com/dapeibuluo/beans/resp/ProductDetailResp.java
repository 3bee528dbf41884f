/*
 * Top-level reply for a product detail: it nests the product info, the comment counts and a list
 * of related articles.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ProductDetailResp extends BaseResp {
    @SerializedName("info")
    public ProductDetailInfoBean info;
    /**
     * nextid and preid stay strings; an absent key leaves them null.
     */
    @SerializedName("nextid")
    public String nextid;
    @SerializedName("preid")
    public String preid;
    @SerializedName("commentobj")
    public ProductDetailCommentBean commentobj;
    @SerializedName("relatearticle")
    public ArrayList<ProductDetailRelateArticleBean> relatearticle;
}
