/*
 * Profit summary that reads a subset of InComeHomeResp's keys.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class MyProfitResp extends BaseResp {

    @SerializedName("income")
    public String income;

    @SerializedName("outincome")
    public String outincome;

    @SerializedName("needcheckedoutincome")
    public String needcheckedoutincome;

    /**
     * These use the same keys and types as InComeHomeResp.
     */
    @SerializedName("unreceiveamount")
    public double unreceiveamount;

    /**
     * There is no avalibleamount field here, so that key is skipped when this class is the target.
     */
    @SerializedName("receiveamount")
    public double receiveamount;
}
