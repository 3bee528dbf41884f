/*
 * Turns a network result into UI behaviour. onBack forwards to onUIBack, which sorts the result
 * code into success, failure, session timeout or other errors. Each case walks a chain of
 * overridable boolean hooks, and a hook returning true claims the case and stops the default
 * toast. Each instance records the application's current context at construction and compares it
 * when an error arrives, so errors that come in after the user has moved to another screen are not
 * shown.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net;

import android.content.Context;

import java.lang.ref.WeakReference;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerCallBack;
import www.dapeibuluo.com.dapeibuluo.net.NetSourceListener;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.util.ActivityUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class BaseDataManagerUICallBack<T extends AbstractNetData> implements DataManagerCallBack<T> {
    private static final String TAG = "DataManagerUICallBack";
    /**
     * Held weakly so a pending request does not keep its screen alive; it is read only for the
     * identity check in onUIBack.
     */
    private WeakReference<Context> context;

    private BaseDataManagerUICallBack() {
        // Captures whatever BaseApplication.curContext is at creation time, so build the callback
        // while its screen is current.
        this.context = new WeakReference<>(BaseApplication.curContext);
    }

    /**
     * Entry point for subclasses; it only runs the private constructor, which captures the current
     * context.
     */
    protected BaseDataManagerUICallBack(BaseDataManagerUICallBack baseDataManagerCallBack) {
        this();
    }

    /**
     * Returns a callback for ORIGINAL data that forwards every hook to callBack and converts the
     * payload with handler on the two hooks that carry data. onDefaultCase passes null data
     * through unconverted, while onUIHandleBiz gives data to convertData as is. The wrapper is a
     * new instance, so its context check uses the context current when newCallback runs.
     */
    public static <ORIGINAL extends AbstractNetData, USEABLE extends AbstractNetData>
    BaseDataManagerUICallBack<ORIGINAL> newCallback(final BaseDataManagerUICallBack<USEABLE> callBack, final CallbackDataHandler<USEABLE, ORIGINAL> handler) {
        BaseDataManagerUICallBack<ORIGINAL> uiCallBack = new BaseDataManagerUICallBack<ORIGINAL>() {
            @Override
            public boolean onDefaultCase(int result, ORIGINAL data, String msg, BaseBean req) {
                return callBack.onDefaultCase(result, data == null ? null : handler.convertData(data, req), msg, req);
            }

            @Override
            protected void onSessionTimeOut(String msg) {
                callBack.onSessionTimeOut(msg);
            }

            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, ORIGINAL data, BaseBean req) {
                return callBack.onUIHandleBiz(what, result, arg2, handler.convertData(data, req), req);
            }

            @Override
            public void onUIHandle() {
                callBack.onUIHandle();
            }

            @Override
            public boolean onErrorHandle(int stateCode, String stateMsg, BaseBean req) {
                return callBack.onErrorHandle(stateCode, stateMsg, req);
            }

            @Override
            public boolean onUINetError(int netErrorNo) {
                return callBack.onUINetError(netErrorNo);
            }

            @Override
            public boolean onUISessionTimeOut() {
                return callBack.onUISessionTimeOut();
            }

            @Override
            public boolean onOtherError(String errorMsg) {
                return callBack.onOtherError(errorMsg);
            }
        };
        return uiCallBack;
    }

    /**
     * Final, like onUIBack, so subclasses customize behaviour only through the hooks below.
     */
    @Override
    public final void onBack(int what, int result, int arg2, T data, BaseBean req) {
        onUIBack(what, result, arg2, data, req);
    }

    public final void onUIBack(int what, int result, int arg2, T data, BaseBean req) {
        // Runs first for every result code, before any branch or toast.
        onUIHandle();
        String msg = "";
        try {
            // CODE_SUCCESS is the success path; a false return from onUIHandleBiz shows data.errorMsg.
            if (NetSourceListener.CODE_SUCCESS == result) {
                if (!onUIHandleBiz(what, result, arg2, data, req)) {
                    ToastUtils.showToast(data.errorMsg);
                }
            } else if (NetSourceListener.CODE_FAILED == result) {
                // For CODE_FAILED the message is always shown, and the fixed re-login text also
                // logs the user out.
                ToastUtils.showToast(data.errorMsg);
                if ("请重新登录".equals(data.errorMsg)) {
                    MyApplication.logout();
                }
            } else {
                // msg starts empty and the no-network code puts in the no_net text. Any non-null
                // data then overwrites msg with data.errorMsg, so the server message wins.
                if (result == NetSourceListener.CODE_NETWORK_INVALIDATE) {
                    msg = BaseApplication.curContext.getString(R.string.no_net);
                }
                if(data!=null) {
                    msg = data.errorMsg;
                }
                // The checks run in order: timeout first, then onErrorHandle, then the context
                // check. Each matching branch is empty and ends handling with no toast.
                if (isSessionTimeOut(result, msg)) {
                } else if (onErrorHandle(result, msg, req)) {
                } else if (context.get() != BaseApplication.curContext) {//当该对象创建时的context与当前context不同时，不显示错误信息
                } else {
                    // The no-network code defers to onUINetError, CODE_ERROR_NO_TOAST stays silent, and the
                    // other listed codes show a fixed string resource.
                    switch (result) {
                        case NetSourceListener.CODE_NETWORK_INVALIDATE:
                            // onUINetError receives the request's what value, not the result code;
                            // returning true suppresses the no_net toast.
                            if (!onUINetError(what)) {
                                ToastUtils.showToast(R.string.no_net);
                            }
                            break;
                        case NetSourceListener.CODE_DATA_DECRYPT_ERROR:
                            ToastUtils.showToast(R.string.data_parse_err);
                            break;
                        case NetSourceListener.CODE_ERROR_NO_TOAST:
                            break;
                        case NetSourceListener.CODE_SERVER_NOT_FOUND_ERROR:
                            ToastUtils.showToast(R.string.not_found);
                            break;
                        default:
                            // Fallback chain for unlisted codes: onDefaultCase, then system_err
                            // when data is null, then onOtherError, then msg itself, or api_err if
                            // msg is empty. Example: an unlisted code with data.errorMsg "busy"
                            // and no hooks overridden shows "busy".
                            if (onDefaultCase(result, data, msg, req)) {
                            } else {
                                if (data == null) {
                                    ToastUtils.showToast(R.string.system_err);
                                } else {
                                    if (onOtherError(msg)) {
                                    } else {
                                        if (TextUtils.isEmpty(msg)) {
                                            ToastUtils.showToast(R.string.api_err);
                                        } else {
                                            ToastUtils.showToast(msg);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown by a hook or by the data access above lands here; it is logged
            // and the client_err toast is shown.
            LogUtil.e(TAG, e);
            ToastUtils.showToast(R.string.client_err);
        }
    }

    /**
     * CODE_SESSION_TIMEOUT counts as a timeout even when onUISessionTimeOut handles it, so the generic
     * error chain is skipped.
     */
    private boolean isSessionTimeOut(int result, String msg) {
        boolean isTimeOut = false ;
        if (NetSourceListener.CODE_SESSION_TIMEOUT == result) {
            isTimeOut = true ;
            // Returning true from onUISessionTimeOut skips the default re-login flow; either way
            // the method reports a timeout.
            if (onUISessionTimeOut()) {
            } else {
                onSessionTimeOut(msg);
            }
        }
        return isTimeOut;
    }

    /**
     * Default timeout response: closes all activities when the current context is a
     * CommonBaseActivity, then opens the login screen from that context.
     */
    protected void onSessionTimeOut(String msg) {
        if (BaseApplication.curContext instanceof CommonBaseActivity) {
            ((CommonBaseActivity) BaseApplication.curContext).finishAll();
        }
        ActivityUtils.gotoLogin(BaseApplication.curContext);
    }

    /**
     * Success hook; returning false makes onUIBack toast data.errorMsg, and the default true keeps
     * success silent.
     */
    public boolean onUIHandleBiz(int what, int result, int arg2, T data, BaseBean req) {
        return true;
    }

    public void onUIHandle() {

    }

    /**
     * Returning true stops all further handling and toasts for codes that are neither success,
     * failure nor timeout.
     */
    public boolean onErrorHandle(int stateCode, String stateMsg, BaseBean req) {
        return false;
    }

    public boolean onUINetError(int netErrorNo) {
        return false;
    }

    /**
     * Returning true replaces the default finish-all-and-login flow of onSessionTimeOut.
     */
    public boolean onUISessionTimeOut() {
        return false;
    }

    /**
     * Reached only for unlisted codes with non-null data after onDefaultCase declined; true
     * suppresses the msg or api_err toast.
     */
    public boolean onOtherError(String errorMsg) {
        return false;
    }

    public boolean onDefaultCase(int result, T data, String msg, BaseBean req) {
        return false;
    }

    /**
     * Maps the ORIGINAL payload to the USEABLE type the callback wrapped by newCallback expects,
     * with the request passed along.
     */
    public interface CallbackDataHandler<USEABLE extends AbstractNetData, ORIGINAL extends AbstractNetData> {
        USEABLE convertData(ORIGINAL data, BaseBean request);
    }

}
