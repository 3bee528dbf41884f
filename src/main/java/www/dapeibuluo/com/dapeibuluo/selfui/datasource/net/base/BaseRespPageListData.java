/*
 * List response whose "data" field is read as a PageBean and returned by getData.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class BaseRespPageListData<T extends BaseResp>
        extends BaseRespListData<T, PageBean<T>> {


    @SerializedName("data")
    public PageBean<T> data;

    @Override
    public PageBean<T> getData() {
        return data;
    }
}
