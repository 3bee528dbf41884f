/*
 * Loads the address list for AddressListActivity. initDatas shows the waiting dialog and sends an
 * empty AddressListReq through netModel. If the response holds a non-empty address list, it is
 * handed to the activity's bindDatas. The dialog is hidden in onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.AddressListReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressListResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.cart.AddressListActivity;

public class AddressListPresenter extends BasePresenter {
    /**
     * Taking AddressListActivity here guarantees that the cast in the callback below holds.
     */
    public AddressListPresenter(AddressListActivity activity) {
        super(activity);
    }

    public void initDatas() {
        AddressListReq req = new AddressListReq();
        activity.showWaitingDialog();
        netModel.addressList(req, new DataManagerUICallBack<BaseRespData<AddressListResp>>() {
            @Override
            public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<AddressListResp> respBean, BaseBean baseBean) {
                // Each link of respBean.data.addresslist is null-checked, and an empty list is
                // skipped, so bindDatas is called only with at least one address.
                if(respBean != null && respBean.data != null && respBean.data.addresslist != null && !respBean.data.addresslist.isEmpty()){
                    ((AddressListActivity)activity).bindDatas(respBean.data.addresslist);
                }
                return super.onUIHandleBiz(reqTag, mCurPage, totalPage, respBean, baseBean);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                activity.hideWaitingDialog();
            }

        });
    }
}
