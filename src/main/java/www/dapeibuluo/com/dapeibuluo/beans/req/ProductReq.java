/*
 * Holds product-search filters and paging values. Each non-null one is written as key=value& and
 * the last & is then trimmed, so the defaults alone yield sort=1&start=0&pagesize=20.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseReqBean;

public class ProductReq extends BaseReqBean {

    /**
     * toString does not write this field, so it never reaches the query string.
     */
    public String categoryName;

    /**
     * 关键字
     */
    @SerializedName("keyword")
    public String keyword;

    /**
     * 栏目id
     */
    @SerializedName("categoryid")
    public Integer categoryid;

    /**
     * 排序
     */
    @SerializedName("sort")
    public Integer sort = 1;

    /**
     * 价格在[minprice,maxprice]区间
     */
    @SerializedName("minprice")
    public Integer minprice;

    /**
     * 价格在[minprice,maxprice]区间
     */
    @SerializedName("maxprice")
    public Integer maxprice;

    /**
     * 记录开始索引
     */
    @SerializedName("start")
    public Integer start = 0;

    /**
     * 每页数量
     */
    @SerializedName("pagesize")
    public Integer pagesize = 20;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        try {
            // The keyword is URL-encoded as UTF-8. If encoding throws, the stack trace is printed
            // and the keyword is dropped, while the other keys are still written.
            if (keyword != null)
                sb.append("keyword=" + URLEncoder.encode(keyword, "UTF-8")
                        + "&");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (categoryid != null)
            sb.append("categoryid=" + categoryid + "&");
        if (sort != null)
            sb.append("sort=" + sort + "&");
        if (minprice != null)
            sb.append("minprice=" + minprice + "&");
        if (maxprice != null)
            sb.append("maxprice=" + maxprice + "&");
        if (start != null)
            sb.append("start=" + start + "&");
        if (pagesize != null)
            sb.append("pagesize=" + pagesize + "&");

        // Removes the trailing & left by the last pair. This needs at least one non-null field,
        // because on an empty buffer deleteCharAt(-1) would throw.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
