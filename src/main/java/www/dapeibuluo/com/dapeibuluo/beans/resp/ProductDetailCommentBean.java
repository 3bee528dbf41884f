/*
 * Comment statistics for a product, read from the commentobj key of ProductDetailResp; all five
 * counts are ints, so an absent key leaves 0.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class ProductDetailCommentBean extends BaseBean {
    @SerializedName("count")
    public int count;
    @SerializedName("piccount")
    public int piccount;
    @SerializedName("avagecount")
    public int avagecount;
    @SerializedName("goodcount")
    public int goodcount;
    @SerializedName("badcount")
    public int badcount;
}
