/*
 * Carries only the orderid string, beyond the fields inherited from BaseResp.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class VipUpGradeResp extends BaseResp {

    @SerializedName("orderid")
    public String orderid;
}
