/*
 * List response whose "data" object is read as a DataArray and returned by getData, like the other
 * BaseRespListData types.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class BaseRespDataArray<T extends BaseResp>
        extends BaseRespListData<T, DataArray<T>> {

    @SerializedName("data")
    public DataArray<T> data;

    @Override
    public DataArray<T> getData() {
        return data;
    }
}
