/*
 * Holds two lists from the keys topcaregory and caregory, spelled as sent, typed as
 * TopCatagoryBean and ProductItemBean.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class TabSingleBean extends BaseResp{
    @SerializedName("topcaregory")
    public ArrayList<TopCatagoryBean> topcaregory;
    @SerializedName("caregory")
    public ArrayList<ProductItemBean> caregory;

}
