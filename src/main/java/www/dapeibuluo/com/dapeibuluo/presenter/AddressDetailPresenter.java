/*
 * Handles deleting and saving an address for the owning activity. Each action shows the activity's
 * waiting dialog and sends its request through the inherited netModel. The dialog is hidden in
 * onUIHandle. On the business-success callback, it shows a toast, posts an EventBusAddress(0) on
 * the default EventBus and finishes the activity. Saving first checks the form fields locally and
 * sends nothing if one is blank.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusAddress;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressDeleteReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressModifyReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/**
 * package：www.dapeibuluo.com.dapeibuluo.presenter
 */

public class AddressDetailPresenter extends BasePresenter {

    public AddressDetailPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void deleteAddress(AddressBean bean) {
        // A null bean leaves nothing to delete, so the screen closes without sending a request.
        if (bean == null) {
            activity.finish();
            return;
        }
        AddressDeleteReq req = new AddressDeleteReq();
        req.id = bean.id;

        activity.showWaitingDialog();
        netModel.deleteAddresss(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<EmptyData> respBean, BaseBean baseBean) {
                ToastUtils.showToast(activity.getResources().getString(R.string.delete_success));
                EventBus.getDefault().post(new EventBusAddress(0));
                activity.finish();
                // The toast, event and finish happen before the call to the base callback, whose
                // return value is passed through unchanged.
                return super.onUIHandleBiz(reqTag, mCurPage, totalPage, respBean, baseBean);
            }

            @Override
            public void onUIHandle() {
                super.onUIHandle();
                // The waiting dialog opened before the request is closed here, not in
                // onUIHandleBiz, which only handles the success work.
                activity.hideWaitingDialog();
            }

        });
    }

    /**
     * Checks the fields in a fixed order (name, tel, area, address, zip) and returns at the first
     * blank one after its toast, so only one prompt appears. For example, with tel and zip both
     * blank, only the tel prompt is shown. StringUtils.getText is applied before trim, so
     * whitespace-only input counts as blank.
     */
    public void saveAddress(String id, String tel, String name, String area, String address, String zip, int isdefault) {
        if(TextUtils.isEmpty( StringUtils.getText(name).trim())){
            ToastUtils.showToast("请填写收件人地址");
            return;
        }
        if(TextUtils.isEmpty( StringUtils.getText(tel).trim())){
            ToastUtils.showToast("请填写手机号");
            return;
        }
        if(TextUtils.isEmpty( StringUtils.getText(area).trim())){
            ToastUtils.showToast("请填写所在地区");
            return;
        }
        if(TextUtils.isEmpty( StringUtils.getText(address).trim())){
            ToastUtils.showToast("请填写详细地址");
            return;
        }
        if(TextUtils.isEmpty( StringUtils.getText(zip).trim())){
            ToastUtils.showToast("请填写邮政编码");
            return;
        }
        AddressModifyReq req = new AddressModifyReq();
        req.id = id;
        // The values are sent untrimmed; trimming above serves only the blank checks.
        req.name = name;
        req.tel = tel;
        req.area = area;
        req.address = address;
        req.zip = zip;
        req.isdefault = isdefault;

        activity.showWaitingDialog();
        // Uses addAddress with the given id; the callback mirrors deleteAddress, apart from its
        // plain success toast.
        netModel.addAddress(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int reqTag, int mCurPage, int totalPage, BaseRespData<EmptyData> respBean, BaseBean baseBean) {
                ToastUtils.showToast("成功");
                EventBus.getDefault().post(new EventBusAddress(0));
                activity.finish();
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
