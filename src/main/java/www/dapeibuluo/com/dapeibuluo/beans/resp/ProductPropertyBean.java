/*
 * Gson fills id and title from the matching JSON keys; id stays 0 when the key is absent.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * 商品的一个颜色或尺码选项（colorlist / sizelist 的元素）
 */
public class ProductPropertyBean extends BaseResp {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
}
