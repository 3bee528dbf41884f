/*
 * Holds one order entry that Gson fills from the server's JSON, each field taken from the key in
 * its @SerializedName annotation. The order's products arrive as a nested list of CartProductBean.
 * Nearly every value, including amounts and times, stays a string, so callers parse them as
 * needed.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class OrderListBean extends BaseBean {
    @SerializedName("total")
    public String total;
    @SerializedName("rtype")
    public String rypte;
    @SerializedName("paytime")
    public String paytime;
    @SerializedName("productlist")
    public ArrayList<CartProductBean> productlist;
    @SerializedName("state")
    public String state;
    @SerializedName("erpresscode")
    public String erpresscode;
    @SerializedName("canceltype")
    public String canceltype;
    @SerializedName("shoppingfee")
    public String shoppingfee;
    @SerializedName("userid")
    public String userid;
    /**
     * pingjia is the only int here; an absent key leaves it at 0, while absent string fields stay
     * null.
     */
    @SerializedName("pingjia")
    public int pingjia;
    @SerializedName("addressid")
    public String addressid;
    @SerializedName("dpid")
    public String dpid;
    @SerializedName("coupon")
    public String coupon;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("paytype")
    public String paytype;
    @SerializedName("expresstime")
    public String expresstime;
    @SerializedName("orderno")
    public String orderno;
    @SerializedName("id")
    public String id;
    @SerializedName("expresstid")
    public String expresstid;
    @SerializedName("rstate")
    public String rstate;
    @SerializedName("tradeno")
    public String tradeno;
    @SerializedName("expressname")
    public String expressname;
}
