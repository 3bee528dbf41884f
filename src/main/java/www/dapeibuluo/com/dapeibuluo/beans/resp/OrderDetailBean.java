/*
 * Deprecated order record whose plain fields take their JSON keys from the field names; only
 * pingjia carries an explicit key.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

@Deprecated
public class OrderDetailBean extends BaseBean {

    public String id;
    public String orderno;
    public String userid;
    public String dpid;
    public String ctime;
    public String total;
    public String shoppingfee;
    /**
     * state is a String, so compare it against the codes as text, e.g. "0" or "-1", never as
     * numbers.
     */
    public String state;// 订单状态 -1(失效) 0(待付款) 1(等待卖家发货) 2(待收货) 3(待评价) 4(已完成) 5(取消已完成) 6(取消)
    public String coupon;
    public String paytime;
    public String paytype;
    public String tradeno;
    public String cancelreason;
    public String canceltype;
    public String addressid;
    public String expresstime;
    public String expresstid;
    public String erpresscode;
    public String expressname;
    @SerializedName("pingjia")
    public int pingjia;//是否评价(0(待评价)1(已评价))

    /**
     * Line items reuse CartProductBean, the same shape as cart entries.
     */
    public ArrayList<CartProductBean> productlist;
}
