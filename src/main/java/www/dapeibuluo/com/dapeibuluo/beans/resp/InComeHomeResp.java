/*
 * Income summary with income, withdrawn and pending-review amounts as strings, plus three amounts
 * as doubles.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class InComeHomeResp extends BaseResp {
    @SerializedName("income")
    public String income;

    @SerializedName("outincome")
    public String outincome;//已提现

    @SerializedName("needcheckedoutincome")
    public String needcheckedoutincome;//待审核

    /**
     * The double fields default to 0.0 when absent, whereas the string fields stay null, so
     * display code must handle the two kinds differently.
     */
    @SerializedName("unreceiveamount")
    public double unreceiveamount;// 未确认收货

    @SerializedName("receiveamount")
    public double receiveamount;// 已确认收货

    @SerializedName("avalibleamount")
    public double avalibleamount;// 可提现
}
