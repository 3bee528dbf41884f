/*
 * One home page banner: id, type, target url, category, image, note and modification time.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class HomePageBannerResp extends BaseResp {

    /**
     * id and type are boxed Integers, so an absent key leaves null rather than 0.
     */
    @SerializedName("id")
    public Integer id;
    @SerializedName("type")
    public Integer type;

    /**
     * Per its note, url holds different kinds of target, such as a product or category id or a
     * link.
     */
    @SerializedName("url")
    public String url;//商品或分类id，第三方链接，连接地址
    @SerializedName("modifytime")
    public String modifytime;
    @SerializedName("categoryid")
    public String categoryid;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("memo")
    public String memo;

}
