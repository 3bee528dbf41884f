/*
 * User profile parsed by Gson from the server's JSON. Several field names differ from their keys:
 * phone fills mobile, avator fills avatar and nickname fills nickName.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class User extends BaseResp {

    @SerializedName("phone")
    public String mobile;
    @SerializedName("password")
    public String password;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("avator")
    public String avatar;
    @SerializedName("bgUrl")
    public String bgUrl;
    @SerializedName("state")
    public String state;
    @SerializedName("tokenid")
    public String tokenid;
    @SerializedName("sex")
    public String sex;
    /**
     * The id key is read as an int into uid. Serializing with Gson writes the annotated keys, not
     * these field names.
     */
    @SerializedName("id")
    public int uid;



}
