/*
 * Drives the tomorrow-wear screen, which must be a TomorrowWearActivity because each callback
 * casts activity to it. doRequest fetches the outfit data for a city and passes it to bindData.
 * clickZan flips the like flag on the first or second day's outfit, redraws that icon and sends a
 * like request.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.TomorrowWearReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.ZanReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.TomorrowWearBaseResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear.TomorrowWearActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;

public class TomorrowWearPresenter extends BasePresenter {

    /**
     * Replaced on each doRequest call.
     */
    TomorrowWearReq req;
    public TomorrowWearPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void doRequest(String city){
        req = new TomorrowWearReq();
        req.city = city;
        // The dialog is shown before the call and hidden in onUIHandle, after super.onUIHandle
        // runs.
        activity.showWaitingDialog();
        netModel.tomorrowWear(req, new DataManagerUICallBack<BaseRespData<TomorrowWearBaseResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<TomorrowWearBaseResp> data, BaseBean req) {
                ((TomorrowWearActivity)activity).bindData(data.data);
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
            }
        });
    }

    int type;

    /**
     * 点击了点赞图标
     */
    public void clickZan(final TomorrowWearBaseResp resp, final int page){
        final ZanReq req = new ZanReq();
        // Without a logged-in account, the user is sent to the login chooser and nothing is
        // toggled or sent.
        if(MyApplication.getInstance().getAccountUserInfo() == null) {
            ChooseLoginActivity.jumpToCurrentPage(activity);
            return;
        }

        if(resp != null){
            // page picks the outfit: 0 is day1 and 1 is day2. Any other page, or a null resp, does
            // nothing.
            if(page == 0){
                // "1" becomes "0" and any other value becomes "1"; the new value is shown on the
                // icon before the request goes out.
                if(resp.day1.dpinfo.favorite.equals("1")){
                    resp.day1.dpinfo.favorite = "0";
                }else {
                    resp.day1.dpinfo.favorite = "1";
                }
                ((TomorrowWearActivity)activity).setItaly1(resp.day1.dpinfo.favorite);

                // The outfit id is a string parsed to an int, so a non-numeric id throws
                // NumberFormatException here. The user id and token come from the application
                // singleton.
                req.id = Integer.valueOf(resp.day1.dpinfo.id);
                req.type = 1;
                req.userid = MyApplication.getInstance().getCurrentUid();
                req.tokenid = MyApplication.getInstance().getToken();
                netModel.like(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {

                });

            } else if(page == 1){
                // Same steps as page 0, applied to day2 and setItaly2.
                if(resp.day2.dpinfo.favorite.equals("1")){
                    resp.day2.dpinfo.favorite = "0";
                }else {
                    resp.day2.dpinfo.favorite = "1";
                }
                ((TomorrowWearActivity)activity).setItaly2(resp.day2.dpinfo.favorite);

                req.id = Integer.valueOf(resp.day2.dpinfo.id);
                req.type = 1;
                req.userid = MyApplication.getInstance().getCurrentUid();
                req.tokenid = MyApplication.getInstance().getToken();
                netModel.like(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {

                });
            }
        }
    }
}
