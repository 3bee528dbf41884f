/*
 * Entry point for screens to send requests. Each doRequest overload fills in defaults, such as a
 * null request or an EmptyData response type, and hands off to a fresh AbstractBaseMgr;
 * doSyncRequest does the same for blocking calls. sendMessage delivers a locally built result
 * through the same callback path without a network call, tagged with a what value from a shared
 * counter.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerCallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.BaseDataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.util.JSONType;

/**
 * 网络请求模型基类
 */
public class BaseNetModel {
    public static final int SUCCESS = 1;
    public static final int ERROR = -1;

    /**
     * Shared by all instances; it hands out 0, -1, -2 and so on through getWhat.
     */
    private static AtomicInteger atomic;

    static {
        if (atomic == null) {
            atomic = new AtomicInteger(0);
        }
    }

    /**
     * An anonymous subclass, so the EmptyData type argument stays readable from the generic
     * superclass.
     */
    private JSONType<EmptyData> getEmptyData() {
        return new JSONType<EmptyData>() {
        };
    }

    public <DATA extends AbstractNetData> int doRequest(
            String api, //接口名
            JSONType<DATA> respType, //返回的JSONType
            BaseDataManagerUICallBack<DATA> uiCallback) {
        return doRequest(api, null, respType, uiCallback);
    }

    /**
     * For calls whose response carries nothing beyond the AbstractNetData fields.
     */
    public int doRequest(
            String api, //接口名
            BaseDataManagerUICallBack<EmptyData> uiCallback) {
        return doRequest(api, null, getEmptyData(), uiCallback);
    }

    public <REQ extends BaseReqBean>
    int doRequest(
            String api, //接口名
            REQ t, //请求参数
            BaseDataManagerUICallBack<EmptyData> uiCallback) {
        return doRequest(api, t, getEmptyData(), uiCallback);
    }


    public <DATA extends AbstractNetData, REQ extends BaseReqBean>
    int doRequest(String api, //接口名
                  REQ t, //请求参数
                  JSONType<DATA> respType, //返回的JSONType
                  BaseDataManagerUICallBack<DATA> uiCallback) { //回调函数
        // A new manager per call; AbstractBaseMgr has no fields, so requests share only
        // DiscardHandler's map.
        AbstractBaseMgr<DATA, REQ> mgr = new AbstractBaseMgr<>();
        return mgr.doRequest(api, t, respType, uiCallback);
    }


    public <DATA extends AbstractNetData, REQ extends BaseReqBean>
    int doRequest(String api, //接口名
                  REQ t, //请求参数
                  boolean isGzipUpload,
                  JSONType<DATA> respType, //返回的JSONType
                  BaseDataManagerUICallBack<DATA> uiCallback, //回调函数
                  HashMap<String, String> headers) {
        AbstractBaseMgr<DATA, REQ> mgr = new AbstractBaseMgr<>();
        return mgr.doRequest(api, t, respType, uiCallback, isGzipUpload, headers);
    }

    /**
     * 同步请求接口
     *
     * @param api      接口名
     * @param t        请求参数
     * @param respType 返回的JSONType
     * @param <DATA>   要求返回自定义DTO的类型
     * @param <REQ>    请求类的类型
     * @return 返回泛型DATA值，若未收到返回，返回NULL
     */
    public <DATA extends AbstractNetData, REQ extends BaseReqBean> DATA doSyncRequest(String api,
                                                                                      REQ t, JSONType<DATA> respType) {
        AbstractBaseMgr<DATA, REQ> mgr = new AbstractBaseMgr<>();
        return mgr.doSyncRequest(api, t, respType);
    }

    /**
     * 获取网络请求的what
     *
     * @return
     */
    protected int getWhat() {
        // Decrements, so successive calls return 0, -1, -2.
        return atomic.getAndDecrement();
    }

    /**
     * Requires BaseApplication.handler to be set. The callback gets code and data after 100 ms
     * with a null request, and the returned what equals the one passed to onBack.
     */
    public <T extends BaseBean> int sendMessage(final int code, final T data, final DataManagerCallBack<T> uiCallback) {
        final int what = getWhat();
        BaseApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uiCallback != null) {
                    uiCallback.onBack(what, code, 0, data, null);
                }
            }
        }, 100);
        return what;
    }
}
