/*
 * Wrapper around a list of banners read from the key list.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class HomePageBannerListResp extends BaseResp {

    /**
     * list has no access modifier, so only classes in this package can read it.
     */
    @SerializedName("list")
    ArrayList<HomePageBannerResp> list;

}
