/*
 * Response wrapper whose JSON field "data" holds a list of BaseResp items, read into an ArrayList.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public class BaseListRespData<T extends BaseResp> extends AbstractNetData {

    @SerializedName("data")
    public ArrayList<T> data;
}
