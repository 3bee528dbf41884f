/*
 * Runs one JSON request through a new JSONNetSource and either delivers the result to a
 * BaseDataManagerUICallBack or, in the sync variant, returns it. The async path installs a
 * listener that can drop stale responses when the request implements DiscardHandler. It then hands
 * the result to the callback on the main handler after 100 ms, or directly when no handler exists.
 * Both paths reject a null respType before any network work.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import java.util.ArrayList;
import java.util.HashMap;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.NetSourceListener;
import www.dapeibuluo.com.dapeibuluo.net.exception.ParameterErrorException;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.BaseDataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.util.JSONType;

public class AbstractBaseMgr<DATA extends AbstractNetData, REQ extends BaseReqBean> {


    /**
     * The overloads fill in a null request, then no gzip and no extra headers.
     */
    public int doRequest(String api, JSONType<DATA> respType, final BaseDataManagerUICallBack<DATA> UICallback) {
        return doRequest(api, null, respType, UICallback);
    }

    public int doRequest(String api, REQ req, JSONType<DATA> respType, final BaseDataManagerUICallBack<DATA> UICallback) {
        return doRequest(api, req, respType, UICallback, false, null);
    }

    public int doRequest(final String api, REQ req, JSONType<DATA> respType, final BaseDataManagerUICallBack<DATA> UICallback,
                         boolean isGzipUpload, HashMap<String, String> header) {
        if (respType == null) {
            throw new ParameterErrorException("respType 不能为 NULL");
        }
        final NetSourceListener<DATA> listener = new NetSourceListener<DATA>() {

            @Override
            public final void sendMessage(final int what, final int code, final BaseBean request, final DATA data) {
                // Stale-response check: the key stored for this api at send time is compared with
                // the request's key, and a mismatch drops the response. Example: A with key 1,
                // then B with key 2 on one api leaves 2 stored, so A's answer is discarded.
                if (request instanceof DiscardHandler) {
                    Object discardKey = ((DiscardHandler) request).getDiscardKey();
                    if (discardKey != null && !((DiscardHandler) request).lastObjects.get(api).equals(((DiscardHandler) request).getDiscardKey())) {
                        return;
                    }
                }
                // Without the application handler the callback runs on whichever thread calls
                // sendMessage; otherwise it is posted with a 100 ms delay.
                if (BaseApplication.handler == null) {
                    if (UICallback != null) {
                        UICallback.onBack(what, code, 0, data, request);
                    }
                } else {
                    BaseApplication.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (UICallback != null) {
                                UICallback.onBack(what, code, 0, data, request);
                            }
                        }
                    }, 100);
                }
            }
        };
        // Records this request as the latest for its api before sending; the map is shared by all
        // requests, and a null key is never recorded.
        if (req instanceof DiscardHandler) {
            Object discardKey = ((DiscardHandler) req).getDiscardKey();
            if (discardKey != null) {
                ((DiscardHandler) req).lastObjects.put(api, ((DiscardHandler) req).getDiscardKey());
            }
        }
        JSONNetSource<DATA, REQ> netSource = new JSONNetSource<>();
        netSource.setReqAndResp(api, req, respType, isGzipUpload, header);
        netSource.setListener(listener);
        netSource.doRequest(false);
        // Returns the what id assigned by the net source.
        return netSource.getWhat();
    }

    public DATA doSyncRequest(String api, REQ req, JSONType<DATA> respType) {
        if (respType == null) {
            throw new ParameterErrorException("respType 不能为 NULL");
        }
        // The listener appends whatever data the source delivers; the first element is returned,
        // or null if nothing arrived by the time doRequest(true) returns.
        final ArrayList<DATA> dataStore = new ArrayList<>();
        final NetSourceListener<DATA> listener = new NetSourceListener<DATA>() {

            @Override
            public final void sendMessage(final int what, final int code, final BaseBean request, final DATA data) {
                dataStore.add(data);
            }
        };
        JSONNetSource<DATA, REQ> netSource = new JSONNetSource<>();
        // The three-argument setter leaves gzip and headers at their defaults.
        netSource.setReqAndResp(api, req, respType);
        netSource.setListener(listener);
        netSource.doRequest(true);
        return dataStore.isEmpty() ? null : dataStore.get(0);
    }
}
