/*
 * Holds the cities under one initial letter as plain getters and setters with no logic; a list can
 * be null when that letter has no cities.
 */
package www.dapeibuluo.com.dapeibuluo.beans.resp;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * 同一首字母的城市分组，由 CityListPresenter 从 CityListResp 组装（不来自 JSON）
 */
public class CitiesBean extends BaseBean {
    /**
     * 首字母，如 "A"
     */
    private String alifName;
    /**
     * 该字母下的城市，服务器未返回该字母时为 null
     */
    private ArrayList<CityBean> addressList;

    public String getAlifName() {
        return alifName;
    }

    public void setAlifName(String alifName) {
        this.alifName = alifName;
    }

    public ArrayList<CityBean> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<CityBean> addressList) {
        this.addressList = addressList;
    }
}
