/*
 * Address list response with the whole list plus one separately mapped address.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class AddressListResp extends BaseResp {
    /**
     * mainaddress is filled from the JSON key AddressBean, not from a key matching its own name.
     */
    @SerializedName("AddressBean")
    public AddressBean mainaddress;
    @SerializedName("addresslist")
    public ArrayList<AddressBean> addresslist;
}
