/*
 * Uploads a comment picture in the background and submits an order comment. uploadImg writes the
 * result into OrderCommentActivity.successAvatar from the executor thread. saveComment receives
 * the picture URL as its successAvatar parameter, so the caller reads that field and passes it in.
 * Once a reply reaches the save callback, a toast is shown and the screen closes.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.SaveCommentReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderListBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.picmgr.ImageUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.threads.SingleThreadExecutor;
import www.dapeibuluo.com.dapeibuluo.ui.mine.OrderCommentActivity;
import www.dapeibuluo.com.dapeibuluo.util.JSONUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;
import www.dapeibuluo.com.dapeibuluo.util.UploadUtil;

public class SaveCommentPresenter extends BasePresenter {

    public SaveCommentPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void uploadImg(final String path) {
        final Map<String, String> params = new HashMap<>();
        // The "comment" path value is sent as a form field alongside the file, under the "file"
        // key.
        params.put("path", "comment");

        final Map<String, File> files = new HashMap<>();
        // Compression happens on the calling thread before the task is queued.
        files.put("file", ImageUtils.compressImageFile(path));
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // successAvatar holds the local path until the upload returns. It is then replaced
                // by the picture URL parsed from the response, or cleared if the upload fails.
                // Only IOException is caught here.
                try {
                    ((OrderCommentActivity) activity).successAvatar = path;
                    String s = UploadUtil.post(www.dapeibuluo.com.dapeibuluo.util.HttpUtil.getAbsPathUrl(www.dapeibuluo.com.dapeibuluo.net.model.API.UPLOAD_IMG), params, files);
                    LogUtil.d("上传结果：" + s);
                    JsonObject jo = JSONUtil.getJsonObjFromStr(s);
                    ((OrderCommentActivity) activity).successAvatar = ImageUtils.getPicUrlFromJO(jo);
                    // The success toast appears only when a URL was parsed. A response without a
                    // URL leaves the field null and shows no message.
                    if (((OrderCommentActivity) activity).successAvatar != null) {
                        ToastUtils.showToast("图片上传成功");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ((OrderCommentActivity) activity).successAvatar = null;
                }
            }
        });
    }


    /**
     * When orderBean is null, nothing happens: no dialog is shown and no request is sent.
     */
    public void saveComment(OrderListBean orderBean,
                            String content, String successAvatar, int score) {
        try {
            if (orderBean != null) {
                SaveCommentReq req = new SaveCommentReq();
                req.content = content;
                req.orderid = orderBean.id;
                // Only the first product of the order is commented on. An empty or null
                // productlist throws, and the catch below handles it. The score becomes a string,
                // for example 4 becomes "4".
                req.productid = orderBean.productlist.get(0).productid + "";
                req.rate = score + "";
                req.thumb = successAvatar;
                activity.showWaitingDialog();
                netModel.savecomment(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
                    @Override
                    public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<EmptyData> data, BaseBean req) {
                        // Any reply that reaches onUIHandleBiz is treated as a saved comment. No
                        // response state is checked here.
                        ToastUtils.showToast("评论成功");
                        activity.finish();
                        return super.onUIHandleBiz(what, result, arg2, data, req);
                    }

                    @Override
                    public void onUIHandle() {
                        activity.hideWaitingDialog();
                        super.onUIHandle();
                    }
                });

            }
        }catch (Exception e){
            // This covers exceptions thrown while building or sending the request. The dialog is
            // hidden so the screen is not left blocked.
            e.printStackTrace();
            activity.hideWaitingDialog();
        }
    }
}
