/*
 * One shipping address as the server returns it, mapped field by field from JSON by Gson; it is
 * the element type of both the single address and the list in AddressListResp.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class AddressBean extends BaseBean {
    @SerializedName("id")
    public String id;
    @SerializedName("userid")
    public int userid;
    @SerializedName("name")
    public String name;
    @SerializedName("tel")
    public String tel;
    @SerializedName("address")
    public String address;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("zip")
    public String zip;
    /**
     * isdefault is an int, not a boolean, so callers compare it numerically.
     */
    @SerializedName("isdefault")
    public int isdefault;
    @SerializedName("town")
    public String town;
    @SerializedName("ctime")
    public String ctime;

}
