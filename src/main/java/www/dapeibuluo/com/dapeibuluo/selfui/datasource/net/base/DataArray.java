/*
 * Item list read from "data_array" together with the long "read_time" value from the same JSON
 * object.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class DataArray<T> extends BaseResp {
    @SerializedName("read_time")
    public long readTime;

    @SerializedName("data_array")
    public ArrayList<T> list;

}
