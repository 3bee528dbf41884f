/*
 * Response holding the account balance and pending amounts, both kept as strings exactly as the
 * JSON delivers them.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class AccountInfoResp extends BaseResp {
    @SerializedName("income")
    public String income;//余额(元)

    @SerializedName("amount")
    public String amount;//待收(元)
}
