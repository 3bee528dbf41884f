/*
 * Base response bean holding an optional jump URL, which Gson fills from the JSON field jump_url.
 */
package www.dapeibuluo.com.dapeibuluo.net.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public class BaseResp extends BaseBean {
    public static final long serialVersionUID = 1L;
    
    @SerializedName("jump_url")
    public String jumpUrl;
}
