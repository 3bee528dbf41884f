/*
 * Refund details for an order, parsed by Gson. Every field is a string, including rtotal and all
 * the time fields, so callers parse numbers and times themselves.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class RefundStateResp extends BaseResp {
    /**
     * state and rstate are separate JSON keys and stay separate fields here.
     */
    @SerializedName("state")
    public String state;
    @SerializedName("rno")
    public String rno;
    @SerializedName("rstate")
    public String rstate;
    @SerializedName("rtype")
    public String rtype;
    @SerializedName("rtotal")
    public String rtotal;
    @SerializedName("rctime")
    public String rctime;
    @SerializedName("rexpresstime")
    public String rexpresstime;
    @SerializedName("rfinistime")
    public String rfinistime;
    @SerializedName("rexpiretime")
    public String rexpiretime;
    @SerializedName("refundreason")
    public String refundreason;
    @SerializedName("rmemo")
    public String rmemo;
    @SerializedName("rpath1")
    public String rpath1;
    @SerializedName("rrctime")
    public String rrctime;
}
