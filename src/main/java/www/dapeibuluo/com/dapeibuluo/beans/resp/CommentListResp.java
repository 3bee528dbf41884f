/*
 * A single comment with the author's nickname and avatar, the text, rating, image and time, all
 * kept as strings.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class CommentListResp extends BaseResp {

    @SerializedName("nickname")
    public String nickname;
    /**
     * The key is spelled avator and the field follows it; both must change together or Gson stops
     * filling the field.
     */
    @SerializedName("avator")
    public String avator;
    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public String id;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("rate")
    public String rate;
    @SerializedName("thumb")
    public String thumb;
}
