/*
 * Asks the server to create a VIP upgrade order. When the reply arrives, it opens PayActivity for
 * that order id with the fixed price string "298.00" and the argument 1.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipUpGradeResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;

public class NotOpenPresenter extends BasePresenter {
    public NotOpenPresenter(CommonBaseActivity activity) {
        super(activity);
    }


    public void OpenVip() {
        netModel.vipUpGrade(new DataManagerUICallBack<BaseRespData<VipUpGradeResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<VipUpGradeResp> data, BaseBean req) {
                // orderid arrives as a string and is parsed to an int here, so a non-numeric id
                // throws NumberFormatException inside the callback.
                PayActivity.jumpToCurrentPage(activity, Integer.parseInt(data.data.orderid), "298.00", 1);
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }
        });
    }

}
