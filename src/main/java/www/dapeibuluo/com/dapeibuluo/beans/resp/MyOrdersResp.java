/*
 * Orders summary with a count, price text, type and products; no field is annotated, so under
 * Gson's default naming the JSON keys must equal the field names.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class MyOrdersResp extends BaseResp {

    public int totalCount;
    public String totalPrice;
    public int type;
    public ArrayList<OrderProductBean> products;

}
