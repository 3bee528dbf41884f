/*
 * Paged request fields sent as "page" and "size"; size starts at REQUEST_SIZE (20) and page starts
 * null.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

public class BasePageReq extends BaseReqBean {

    public static final int REQUEST_SIZE = 20;

    @SerializedName("page")
    public Integer page;
    @SerializedName("size")
    public Integer size = REQUEST_SIZE;

}
