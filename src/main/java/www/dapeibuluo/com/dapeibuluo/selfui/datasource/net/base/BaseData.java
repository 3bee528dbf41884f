/*
 * Response wrapper whose typed payload is read from the JSON field "data".
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;

public class BaseData<T> extends AbstractNetData {
    @SerializedName("data")
    public T data;
}
