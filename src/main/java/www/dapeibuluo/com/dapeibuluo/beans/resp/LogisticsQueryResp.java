/*
 * Tracking response whose data key holds the steps as ExpressInfoBean entries.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class LogisticsQueryResp extends BaseResp {
    @SerializedName("data")
    public ArrayList<ExpressInfoBean> data;
}
