/*
 * List response whose "data" field is a plain array of items, returned by getData; FIRST_PAGE is
 * 0.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class BaseRespPageData<T extends BaseResp> extends BaseRespListData<T, ArrayList<T>> {

    @SerializedName("data")
    public ArrayList<T> data;

    public static final int FIRST_PAGE = 0;

    @Override
    public ArrayList<T> getData() {
        return data;
    }
}
