/*
 * Collects the account-related data shown on TabMineFragment through several independent requests,
 * each binding its reply's data to a matching fragment method. No request reads state left by
 * another. getVipInfo instead opens one of two pages depending on the vip flag. rontToken opens a
 * RongIM customer service chat once its request is handled.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.AccountInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.BaseUserReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AccountInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrdersCountResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.PromitionczResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RontTokenResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.VipInfoResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.NotOpenAvtivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.OpenedActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.TabMineFragment;

public class TabMinePresenter extends BasePresenter {


    /**
     * Receives the replies, while the base presenter holds this fragment's activity.
     */
    TabMineFragment fragment;

    public TabMinePresenter(TabMineFragment fragment) {
        super(fragment.getBaseActivity());
        this.fragment=fragment;
    }

    public void getOrdersCount(){

        // A plain BaseUserReq is sent, and no fields are set on it here.
        BaseUserReq req=new BaseUserReq();
        netModel.getOrdersCount(req, new DataManagerUICallBack<BaseRespData<OrdersCountResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<OrdersCountResp> data, BaseBean req) {
                // The reply's data is bound as is, so the reply must carry it.
                fragment.bindOrdersCounts(data.data);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });

    }

    /**
     * 判断用户是否是尊享会员
     */
    public void getVipInfo(){
        netModel.vipInfo(new DataManagerUICallBack<BaseRespData<VipInfoResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<VipInfoResp> data, BaseBean req) {
                // A vip value of 1 opens OpenedActivity, and any other value, such as 0, opens
                // NotOpenAvtivity. Both pages are opened from the fragment's context.
                if (data.data.vip == 1)
                    OpenedActivity.jumpToCurrentPage(fragment.getContext());
                else
                    NotOpenAvtivity.jumpToCurrentPage(fragment.getContext());
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }

    /**
     * 拿到用户消费信息 币
     */
    public void getPromotionczInfo(){
        // No request object is built for this call, only the callback.
        netModel.promotioncz(new DataManagerUICallBack<BaseRespData<PromitionczResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<PromitionczResp> data, BaseBean req) {
                fragment.bindPromotionczInfo(data.data);

                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }

    /**
     * 拿到用户账户余额、信用、冻结资金
     */
    public void getAccountInfo(){
        // A new AccountInfoReq is built for each call, and the reply's data goes to
        // bindAccountInfo.
        netModel.accountinfo(new AccountInfoReq(), new DataManagerUICallBack<BaseRespData<AccountInfoResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<AccountInfoResp> data, BaseBean req) {
                fragment.bindAccountInfo(data.data);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }

    /**
     * 融云Token
     */
    public void rontToken(final String kfID){
        // kfID is final so that the anonymous callback can read it.
        netModel.rontToken(new DataManagerUICallBack<BaseRespData<RontTokenResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<RontTokenResp> data, BaseBean req) {
                // Nothing from the reply is read. The chat uses the current user's name from
                // MyApplication as the service nickname.
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                CSCustomServiceInfo csInfo = csBuilder.nickName(MyApplication.getInstance().getCurrentUserName()).build();
                // Starts the chat with kfID as the service id and 在线客服 as the title, using the
                // presenter's activity rather than the fragment as the context.
                RongIM.getInstance().startCustomerServiceChat(activity, kfID, "在线客服", csInfo);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }

}
