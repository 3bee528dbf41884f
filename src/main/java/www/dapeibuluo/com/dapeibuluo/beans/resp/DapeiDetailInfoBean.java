/*
 * Header of an outfit detail: ids, cover images, text, title, discount, a favorite value, times
 * and comment count.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class DapeiDetailInfoBean extends BaseBean {
    @SerializedName("id")
    public int id;
    @SerializedName("dpid")
    public String dpid;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("discount")
    public String discount;
    /**
     * favorite is an int while total and commentcount are strings, so any numeric use of the
     * latter two needs parsing.
     */
    @SerializedName("favorite")
    public int favorite;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("endtime")
    public String endtime;
    @SerializedName("dptitle")
    public String dptitle;
    @SerializedName("dpthumb")
    public String dpthumb;
    @SerializedName("total")
    public String total;
    @SerializedName("commentcount")
    public String commentcount;

    /**
     * isChecked has no annotation and starts true, unlike the false defaults of
     * CartProductBean.checked and CartResp.allCheck.
     */
    public boolean isChecked = true;
}
