/*
 * Gson fills id and name from the JSON keys of the same names, and getName exposes name through
 * China.Info.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.China;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * 城市列表中的一个城市（/homeapp/citylist）；name 为中文名，选中后作为 city 发给 /homeapp/nextdaycollect
 */
public class CityBean extends BaseResp implements China.Info {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    @Override
    public String getName() {
        return name;
    }
}
