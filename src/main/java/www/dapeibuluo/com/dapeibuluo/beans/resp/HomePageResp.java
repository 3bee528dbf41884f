/*
 * Home page response with ad banners and four product lists.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class HomePageResp extends BaseResp {
    @SerializedName("adslist")
    public ArrayList<HomePageBannerResp> adslist;//广告列表

    @SerializedName("hotcaregory")
    public ArrayList<ProductItemBean> hotcaregory;// 主题分类=》心、头等分类

    /**
     * The keys and fields are crossed: field hotproduct is filled from key hotcollect, and field
     * hotcollect from key hotproduct, so code reading either field gets the other key's list.
     */
    @SerializedName("hotcollect")
    public ArrayList<ProductItemBean> hotproduct;//收藏排行商品

    @SerializedName("hotproduct")
    public ArrayList<ProductItemBean> hotcollect;//热门商品

    @SerializedName("popularcaregory")
    public ArrayList<ProductItemBean> popularcaregory;// 主题分类=》心、头等分类=》热门分类商品
}
