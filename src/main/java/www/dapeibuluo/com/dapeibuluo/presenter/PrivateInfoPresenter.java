/*
 * Edits the user's profile. uploadImg compresses a chosen image and uploads it from a task handed
 * to SingleThreadExecutor. The type constant decides whether the result goes into
 * PrivateInfoActivity's successAvatar field or its successBg field: the local path is stored
 * first, then the returned picture url. save sends the nickname, avatar and background url to
 * saveUserInfo. On reply it writes them into the cached User, posts EventBusLogin(0), shows a
 * toast and closes the page. save takes its urls as arguments and does not read the activity
 * fields itself.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusLogin;
import www.dapeibuluo.com.dapeibuluo.beans.req.PrivateInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.EmptyData;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.picmgr.ImageUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.threads.SingleThreadExecutor;
import www.dapeibuluo.com.dapeibuluo.ui.mine.PrivateInfoActivity;
import www.dapeibuluo.com.dapeibuluo.util.JSONUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;
import www.dapeibuluo.com.dapeibuluo.util.UploadUtil;

public class PrivateInfoPresenter extends BasePresenter {

    /**
     * Values for uploadImg's type argument: 0 writes successAvatar and 1 writes successBg. Any
     * other value still uploads the image but stores nothing.
     */
    public static final int UPLOAD_TYPE_AVATAR = 0;
    public static final int UPLOAD_TYPE_BG = 1;

    public PrivateInfoPresenter(PrivateInfoActivity activity) {
        super(activity);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The compressed file and the form maps are built on the calling thread before the task is
     * queued, and only the upload runs in the executor.
     */
    public void uploadImg(final String path, final int type) {
        Map<String, String> params = new HashMap<String, String>();
        // The form field "path" is fixed to "avator" for both avatar and background uploads.
        params.put("path", "avator");
        Map<String, File> files = new HashMap<String, File>();
        files.put("file", ImageUtils.compressImageFile(path));
        SingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // keep the local path until the upload returns the remote url
                    switch (type) {
                        case UPLOAD_TYPE_AVATAR:
                            ((PrivateInfoActivity) activity).successAvatar = path;
                            break;
                        case UPLOAD_TYPE_BG:
                            ((PrivateInfoActivity) activity).successBg = path;
                            break;
                    }
                    // UploadUtil.post returns the response body, so the url assignment below runs
                    // only after the upload has finished.
                    String response = UploadUtil.post(www.dapeibuluo.com.dapeibuluo.util.HttpUtil.getAbsPathUrl(www.dapeibuluo.com.dapeibuluo.net.model.API.UPLOAD_IMG), params, files);
                    LogUtil.d("上传结果：" + response);
                    JsonObject json = JSONUtil.getJsonObjFromStr(response);
                    // The toast appears only if the response parsed without throwing. Any
                    // exception skips it and the url assignment, so the field keeps the local
                    // path.
                    ToastUtils.showToast("图片上传成功");
                    switch (type) {
                        case UPLOAD_TYPE_AVATAR:
                            ((PrivateInfoActivity) activity).successAvatar = ImageUtils.getPicUrlFromJO(json);
                            break;
                        case UPLOAD_TYPE_BG:
                            ((PrivateInfoActivity) activity).successBg = ImageUtils.getPicUrlFromJO(json);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The parameters are final so that the callback can write the same values into the cached
     * user.
     */
    public void save(final String nickName, final String avatar, final String bgUrl) {
        PrivateInfoReq req = new PrivateInfoReq();
        req.nickName = nickName;
        req.avatar = avatar;
        req.bgUrl = bgUrl;
        activity.showWaitingDialog();
        netModel.saveUserInfo(req, new DataManagerUICallBack<BaseRespData<EmptyData>>() {
            @Override
            public boolean onUIHandleBiz(int what, int netType, int respState, BaseRespData<EmptyData> data, BaseBean req) {
                // The cached User changes only after the server replies. It is stored back through
                // setUserInfo before EventBusLogin(0) is posted, so subscribers see the new
                // values.
                User user = MyApplication.getInstance().getAccountUserInfo();
                user.avatar = avatar;
                user.bgUrl = bgUrl;
                user.nickName = nickName;
                MyApplication.getInstance().setUserInfo(user);
                EventBus.getDefault().post(new EventBusLogin(0));
                ToastUtils.showToast("保存成功");
                activity.finish();
                return super.onUIHandleBiz(what, netType, respState, data, req);
            }

            @Override
            public void onUIHandle() {
                // Here the dialog is hidden before super.onUIHandle, the reverse of the order used
                // in the other presenters.
                activity.hideWaitingDialog();
                super.onUIHandle();
            }
        });
    }
}
