/*
 * Courier entry holding an id and a name, both strings read from keys of the same names.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class ExpressListResp extends BaseResp {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

}
