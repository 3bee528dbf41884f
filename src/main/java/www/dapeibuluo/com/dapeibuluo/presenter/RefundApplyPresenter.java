/*
 * Loads an order for the refund application screen, submits the refund application, and uploads a
 * proof image in the background. getOrderDetail and doApplyRequest go through netModel and handle
 * the reply in callbacks that cast the shared activity to RefundApplyActivity. uploadImg runs on
 * the shared single-thread executor and writes the image location into the activity's rpath field.
 * doApplyRequest never reads rpath itself; the caller passes the image path in as rpath1.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.OrderDetailReq;
import www.dapeibuluo.com.dapeibuluo.beans.req.RefundApplyReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.picmgr.ImageUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.threads.SingleThreadExecutor;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.RefundApplyActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.RefundDetailActivity;
import www.dapeibuluo.com.dapeibuluo.util.JSONUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;
import www.dapeibuluo.com.dapeibuluo.util.UploadUtil;

public class RefundApplyPresenter extends BasePresenter {

    /**
     * This is the only type that uploadImg's switches handle. With any other type the image is
     * still posted, but rpath is never written.
     */
    public static final int UPLOAD_TYPE_AVATAR = 0;

    public RefundApplyPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void getOrderDetail(String orderid) {
        OrderDetailReq req = new OrderDetailReq();
        req.ordersid = orderid;
        // The dialog shown here is hidden in onUIHandle below.
        activity.showWaitingDialog();
        netModel.orderdetail(req, new DataManagerUICallBack<BaseRespData<OrderDetailResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<OrderDetailResp> data, BaseBean req) {
                ((RefundApplyActivity) activity).bindDta(data.data);
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                // The dialog is hidden first, then the base class runs its handling.
                activity.hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }

    /**
     * orderId is final because the reply callback uses it to open the detail page for the same
     * order.
     */
    public void doApplyRequest(final String orderId, String rtype,
                               String rtotal, String refundreson, String rpath1, String memo) {
        RefundApplyReq req = new RefundApplyReq();
        req.orderid = orderId;
        req.rtype = rtype;
        req.rtotal = rtotal;
        req.refundreson = refundreson;
        req.rpath1 = rpath1;
        req.rmemo = memo;
        netModel.reGoods(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                // A state of 0 from the server counts as failure: a toast is shown and the form
                // stays open. Any other state opens the refund detail page for this order and
                // closes this screen.
                if (data.state == 0) {
                    ToastUtils.showToast("申请提交失败");
                } else {
                    RefundDetailActivity.jumpToCurrentPage(activity,orderId);
                    activity.finish();
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }

    public void uploadImg(final String path, final int type) {
        final Map<String, String> params = new HashMap<>();
        params.put("path", "avator");

        final Map<String, File> files = new HashMap<>();
        // Compression runs on the calling thread, before the background task starts, so only the
        // compressed file is posted.
        files.put("file", ImageUtils.compressImageFile(path));
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (type){
                        // During the upload, rpath holds the local path. After the upload it holds
                        // the parsed URL, or null on failure.
                        case UPLOAD_TYPE_AVATAR:
                            ((RefundApplyActivity)activity).rpath = path;
                            break;
                    }
                    String s = UploadUtil.post(www.dapeibuluo.com.dapeibuluo.util.HttpUtil.getAbsPathUrl(www.dapeibuluo.com.dapeibuluo.net.model.API.UPLOAD_IMG), params, files);
                    LogUtil.d("上传结果：" + s);
                    JsonObject jo = JSONUtil.getJsonObjFromStr(s);
                    // The success toast is shown as soon as the response is parsed, whether or not
                    // a picture URL is found in it.
                    ToastUtils.showToast("图片上传成功");
                    switch (type){
                        case UPLOAD_TYPE_AVATAR:
                            ((RefundApplyActivity)activity).rpath = ImageUtils.getPicUrlFromJO(jo);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one thrown while parsing the response, clears rpath
                    // to null so that a failed upload leaves no path behind.
                    switch (type){
                        case UPLOAD_TYPE_AVATAR:
                            ((RefundApplyActivity)activity).rpath = null;
                            break;
                    }
                    ToastUtils.showToast("图片上传失败");
                }
            }
        });
    }
}
