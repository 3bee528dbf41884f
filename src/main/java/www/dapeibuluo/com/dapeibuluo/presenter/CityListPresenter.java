/*
 * Loads the city list and regroups it by initial letter for CityListActivity. dorequest calls
 * netModel.cityList. On success, the callback builds a new list of CitiesBean groups, one for each
 * lettered field of the response, in alphabetical order. It then hands the list to the activity's
 * bindCityData. There are no groups for I, O, U and V, so the list always holds 22 entries.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CitiesBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CityListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear.CityListActivity;

/**
 * package：www.dapeibuluo.com.dapeibuluo.presenter
 */

public class CityListPresenter extends BasePresenter{


    /**
     * Working variable reused for each letter group while the list is built; after a response, it
     * is left holding the Z group.
     */
    CitiesBean citiesBean;
    /**
     * Replaced with a new list on each successful response, so repeated requests do not append
     * duplicate groups.
     */
    ArrayList<CitiesBean> list;

    /**
     * The activity must be a CityListActivity, because the callback casts it before binding.
     */
    public CityListPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void dorequest () {

        // No request object is built; cityList takes only the callback.
        netModel.cityList(new DataManagerUICallBack<BaseRespData<CityListResp>>(){
           @Override
            public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<CityListResp> respBean, BaseBean baseBean) {
                // Each group pairs a letter label with the response field of the same letter; for
                // example, label "A" goes with data.a.
                list = new ArrayList<CitiesBean>();
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("A");
                // respBean and respBean.data are read without null checks, so this path needs a
                // response that carries data.
                citiesBean.setAddressList(respBean.data.a);
                list.add(citiesBean);
               // Each new CitiesBean is created before the next letter is set, so earlier entries
               // in the list keep their own label and addresses.
               citiesBean = new CitiesBean();
               citiesBean.setAlifName("B");
               citiesBean.setAddressList(respBean.data.b);
               list.add(citiesBean);
               citiesBean = new CitiesBean();
               citiesBean.setAlifName("C");
               citiesBean.setAddressList(respBean.data.c);
               list.add(citiesBean);
               citiesBean = new CitiesBean();
               citiesBean.setAlifName("D");
               citiesBean.setAddressList(respBean.data.d);
               list.add(citiesBean);
               citiesBean = new CitiesBean();
               citiesBean.setAlifName("E");
               citiesBean.setAddressList(respBean.data.e);
               list.add(citiesBean);
               citiesBean = new CitiesBean();
                citiesBean.setAlifName("F");
                citiesBean.setAddressList(respBean.data.f);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("G");
                citiesBean.setAddressList(respBean.data.g);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("H");
                citiesBean.setAddressList(respBean.data.h);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("J");
                citiesBean.setAddressList(respBean.data.j);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("K");
                citiesBean.setAddressList(respBean.data.k);
                list.add(citiesBean);
                 citiesBean = new CitiesBean();
                citiesBean.setAlifName("L");
                citiesBean.setAddressList(respBean.data.l);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("M");
                citiesBean.setAddressList(respBean.data.m);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("N");
                citiesBean.setAddressList(respBean.data.n);
                list.add(citiesBean);
                // O is skipped, so N is followed by P.
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("P");
                citiesBean.setAddressList(respBean.data.p);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("Q");
                citiesBean.setAddressList(respBean.data.q);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("R");
                citiesBean.setAddressList(respBean.data.r);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("S");
                citiesBean.setAddressList(respBean.data.s);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("T");
                citiesBean.setAddressList(respBean.data.t);
                list.add(citiesBean);
                // U and V are skipped, so T is followed by W.
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("W");
                citiesBean.setAddressList(respBean.data.w);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("X");
                citiesBean.setAddressList(respBean.data.x);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("Y");
                citiesBean.setAddressList(respBean.data.y);
                list.add(citiesBean);
                citiesBean = new CitiesBean();
                citiesBean.setAlifName("Z");
                citiesBean.setAddressList(respBean.data.z);
                list.add(citiesBean);

                ((CityListActivity)activity).bindCityData(list);
                // The base callback's result is returned only after the list has been bound.
                return super.onUIHandleBiz(reqTag, mCurPage, totalPage, respBean, baseBean);
            }

        });
    }

}
