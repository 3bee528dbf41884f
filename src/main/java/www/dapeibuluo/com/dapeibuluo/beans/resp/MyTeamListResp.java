/*
 * Team response with the total head count as a string and the member list.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class MyTeamListResp extends BaseResp {

    @SerializedName("total")
    public String total;// 总人数

    /**
     * Elements are MyTeamResp, which does not extend BaseResp.
     */
    @SerializedName("list")
    public ArrayList<MyTeamResp> list;

}
