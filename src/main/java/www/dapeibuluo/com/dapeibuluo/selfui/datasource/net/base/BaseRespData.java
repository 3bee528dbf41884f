/*
 * Response wrapper with discount and orderid strings alongside a typed payload under "data", each
 * mapped by its JSON field name.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class BaseRespData<T extends BaseResp> extends AbstractNetData {


    @SerializedName("discount")
    public String discount;
    @SerializedName("orderid")
    public String orderid;


    @SerializedName("data")
    public T data;
}
