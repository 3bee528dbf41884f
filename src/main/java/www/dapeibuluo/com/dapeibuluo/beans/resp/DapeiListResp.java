/*
 * Product list response with two cover image strings and a total given as a string.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class DapeiListResp extends BaseResp {
    /**
     * Elements are ProductItemBean, the same type that the home page and cart responses use for
     * product lists.
     */
    @SerializedName("list")
    public ArrayList<ProductItemBean> list;// 商品列表
    @SerializedName("thumbhot")
    public String thumbhot;// 封面（商品页面模式 => 热门）
    @SerializedName("thumbtime")
    public String thumbtime;// 封面（商品页面模式 => 时间）
    @SerializedName("total")
    public String total;
}
