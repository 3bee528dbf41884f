/*
 * Fetches the chat token from the server, stores it in preferences, and connects RongIMClient
 * using the stored value. When the client reports the token as incorrect, one new fetch starts,
 * which stores the new token and connects again. The tokenRefetched flag blocks further fetches
 * until a connect succeeds and clears it.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import io.rong.imlib.RongIMClient;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.RontTokenResp;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.PreferenceUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class RongTokenPresenter extends BasePresenter {

    /**
     * This flag is set when an incorrect-token report starts a refetch and cleared on a successful
     * connect. It lives on this presenter instance, so the one-retry guard only holds across calls
     * on the same presenter.
     */
    private boolean tokenRefetched;

    public RongTokenPresenter(CommonBaseActivity activity) {
        super(activity);
    }

    public void getRongToken() {
        netModel.rontToken(new DataManagerUICallBack<BaseRespData<RontTokenResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<RontTokenResp> data, BaseBean req) {
                LogUtil.d("rontToken:" + data.data);
                // Any exception here, such as a null data.data, is printed and swallowed. The base
                // handling below still runs.
                try {
                    PreferenceUtils.setRongToken(data.data.token);
                    // The token passed to connect is read back from preferences rather than taken
                    // from the response. An empty stored value skips the connect.
                    if (!TextUtils.isEmpty(PreferenceUtils.getRongToken())) {
                        RongIMClient.connect(PreferenceUtils.getRongToken(), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String s) {
                                tokenRefetched = false;
                            }

                            // Other connection errors are ignored and leave tokenRefetched
                            // unchanged.
                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }

                            @Override
                            public void onTokenIncorrect() {
                                // The first incorrect-token report starts a fresh fetch, which stores
                                // the new token and connects again.
                                if (!tokenRefetched) {
                                    tokenRefetched = true;
                                    getRongToken();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onUIHandleBiz(what, result, arg2, data, req);
            }
        });
    }


}
