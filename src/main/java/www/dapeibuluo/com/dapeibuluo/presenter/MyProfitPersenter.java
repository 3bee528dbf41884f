/*
 * Fetches the current user's income summary and hands five amounts to MyProfitActivity as strings.
 * doRequest sends a new BaseUserReq, with no fields set here, through netModel.incomehome. The
 * callback reads avalibleamount, outincome, needcheckedoutincome, unreceiveamount and
 * receiveamount from the response and passes them to bindData in that order. It then returns
 * whatever the base callback returns.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import java.text.DecimalFormat;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.InComeHomeResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.MyProfitActivity;

public class MyProfitPersenter extends BasePresenter {

    public MyProfitPersenter(CommonBaseActivity activity) {
        super(activity);
    }

    /**
     * The callback casts activity to MyProfitActivity, so this presenter must be constructed with
     * that activity. No waiting dialog is shown for this request.
     */
    public void doRequest() {
        BaseUserReq req = new BaseUserReq();
        netModel.incomehome(req, new DataManagerUICallBack<BaseRespData<InComeHomeResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<InComeHomeResp> data, BaseBean req) {
                // "0.00" keeps the integer zero, so 0.5 becomes "0.50" and 0 becomes "0.00".
                // A receiveamount of 0 is also mapped to "0.00" by hand.
                DecimalFormat df = new DecimalFormat("0.00");
                ((MyProfitActivity)activity).bindData(String.valueOf(data.data.avalibleamount), data.data.outincome,
                        data.data.needcheckedoutincome,
                        df.format(data.data.unreceiveamount), data.data.receiveamount == 0 ? "0.00" : df.format(data.data.receiveamount));
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }
        });
    }
}
