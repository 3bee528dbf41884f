/*
 * One income or withdrawal record, with its type, state, time and price.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class InComeListResp extends BaseResp {


    //收支列表
    //0(收入) 1(提现)
    public static final String TYPE_INCOME = "0";
    /**
     * type and state are strings, so they are matched against these constants with equals.
     */
    public static final String TYPE_WITHDRAW = "1";

    //0(审核中)
    //1(已提现)
    //2(拒绝)
    public static final String STATE_CHECKING = "0";
    public static final String STATE_CHECKED = "1";
    public static final String STATE_REFUSE = "2";

    @SerializedName("id")
    public String id;
    @SerializedName("type")
    public String type;

    @SerializedName("ctime")
    public String ctime;

    /**
     * state stays null when the key is absent, and null matches none of STATE_CHECKING,
     * STATE_CHECKED or STATE_REFUSE.
     */
    @SerializedName("state")
    public String state;

    @SerializedName("price")
    public String price;
}
