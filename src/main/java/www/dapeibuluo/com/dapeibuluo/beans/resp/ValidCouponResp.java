/*
 * Coupons from couponlist as CouponListResp entries, plus an int count that nothing here ties to
 * the list size.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ValidCouponResp extends BaseResp {
    @SerializedName("couponlist")
    public ArrayList<CouponListResp> couponlist;
    @SerializedName("count")
    public int count;
}
