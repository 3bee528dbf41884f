/*
 * Detail response pairing one DapeiDetailInfoBean under info with its products under productlist.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class DapeiDetailResp extends BaseResp {
    @SerializedName("info")
    public DapeiDetailInfoBean info;
    /**
     * Either part stays null when its key is missing from the JSON.
     */
    @SerializedName("productlist")
    public ArrayList<DapeiProductBean> productlist;
}
