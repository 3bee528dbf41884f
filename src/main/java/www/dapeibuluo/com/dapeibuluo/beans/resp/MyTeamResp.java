/*
 * One team member: level, nickname and a time read from the key spelled cretetime.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

public class MyTeamResp {
    @SerializedName("level")
    public String level;//分层

    @SerializedName("nickname")
    public String nickname;//成员名称

    @SerializedName("cretetime")
    public String cretetime;
}
