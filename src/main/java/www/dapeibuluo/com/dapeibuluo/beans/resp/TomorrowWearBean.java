/*
 * Gson fills each field from the JSON key of the same name. All fields are strings, so callers
 * parse id or compare favorite as text.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * "明日穿搭"某一天推荐的搭配（TomorrowWearResp.dpinfo）
 */
public class TomorrowWearBean extends BaseResp {
    /**
     * 搭配 id（数字字符串）
     */
    @SerializedName("id")
    public String id;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * "1" 已收藏，"0" 未收藏
     */
    @SerializedName("favorite")
    public String favorite;
}
