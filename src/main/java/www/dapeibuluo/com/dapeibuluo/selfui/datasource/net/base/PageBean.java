/*
 * Generic paged response on top of BaseResp: one page of items under the JSON key "list", plus an
 * "order_param" string, with FIRST_PAGE as 0.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * 分页类
 *
 */
public class PageBean<T> extends BaseResp {
    public static final int FIRST_PAGE = 0;
    @SerializedName("list")
    public ArrayList<T> list;
    @SerializedName("order_param")
    public String order_param;
}
