/*
 * Holds paging and filter values for a list request, and toString writes them as a query string in
 * this order: start, hot, promo, pagesize, then the UTF-8 URL-encoded search term.
 */
package www.dapeibuluo.com.dapeibuluo.beans.req;

import com.google.gson.annotations.SerializedName;

import java.net.URLEncoder;

import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BasePageReq;

/**
 * 分页请求实体
 */
public class PageReq extends BasePageReq {

    @SerializedName("start")
    public Integer start = 0;

    @SerializedName("hot")
    public String hot;

    @SerializedName("promo")
    public String promo;

    @SerializedName("search")
    public String search;             //搜索关键字

    /**
     * 每页数量
     */
    @SerializedName("pagesize")
    public Integer pagesize = 20;

    public PageReq() {

    }

    public PageReq(Integer start) {
        this.start = start;
    }

    @Override
    public String toString() {
        // pagesize is always written, so a null one shows as pagesize=null. The other keys are
        // skipped when null, and if start is null the result begins with a bare &.
        StringBuffer sb = new StringBuffer();
        if (start != null) sb.append("start=" + start);
        if (hot != null) sb.append("&hot=" + hot);
        if (promo != null) sb.append("&promo=" + promo);
        sb.append("&pagesize=" + pagesize);
        try {
            if (search != null) {
                // URLEncoder turns spaces into +, so "red dress" becomes &search=red+dress. If
                // encoding throws, the trace is printed and search is left out.
                sb.append("&search=" + URLEncoder.encode(search, "UTF-8"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
