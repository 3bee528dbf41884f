/*
 * One coupon record: its kind, value, minimum price, valid period, code and usage state.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class CouponListResp extends BaseResp {

    @SerializedName("id")
    public String id;

    /**
     * type is a String compared with TYPE_ZHEKOU or TYPE_JINE, so the comparison needs equals, not
     * ==.
     */
    @SerializedName("type")
    public String type;
    //0(折扣Discount)
    //1(金额Amount)

    @SerializedName("amount")
    public String amount;// 优惠数量或者折扣

    @SerializedName("amounttxt")
    public String amounttxt;

    @SerializedName("minprice")
    public String minprice;

    @SerializedName("starttime")
    public String starttime;

    @SerializedName("endtime")
    public String endtime;

    @SerializedName("code")
    public String code;

    /**
     * The type constants are strings to match type, while the STATE_ constants are ints to match
     * state.
     */
    public static final String TYPE_ZHEKOU = "0";
    public static final String TYPE_JINE = "1";
    public static final int STATE_USED = 0;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_EXPIRED = 2;

    /**
     * state defaults to 0, which equals STATE_USED, when the JSON has no state key.
     */
    @SerializedName("state")
    public int state;
}
