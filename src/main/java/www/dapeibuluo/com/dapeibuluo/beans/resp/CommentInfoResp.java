/*
 * Comment page response: the total count as a string and the comments themselves under the key
 * list.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class CommentInfoResp extends BaseResp {

    @SerializedName("total")
    public String total;// 评论条数

    /**
     * Each element is a CommentListResp, so comment entries also inherit the BaseResp members.
     */
    @SerializedName("list")
    public ArrayList<CommentListResp> commentList;
}
