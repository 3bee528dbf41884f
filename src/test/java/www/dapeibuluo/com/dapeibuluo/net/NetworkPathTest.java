/*
 * Sends real requests through `NetModel` to the stub server and watches which callback of
 * `DataManagerUICallBack` fires. Each test waits on an atomic value or the login state, because
 * the reply arrives from the network pool rather than on the test's thread. The three tests cover
 * a parsed success, a relogin reply, and a server that is down.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.req.AccountInfoReq;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AccountInfoResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.HomePageResp;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;

/** NetModel → AbstractBaseMgr → JSONNetSource → NetSourceTask → HttpUtil → the UI callback. */
public class NetworkPathTest extends AppTestBase {

    @Test
    public void successReachesOnUIHandleBizWithParsedData() {
        AtomicReference<HomePageResp> got = new AtomicReference<>();
        // Only `onUIHandleBiz` is overridden. The parsed `data.data` is captured, and returning
        // true reports the reply as handled.
        new NetModel().homePageList(new DataManagerUICallBack<BaseRespData<HomePageResp>>() {
            @Override
            public boolean onUIHandleBiz(int what, int result, int arg2, BaseRespData<HomePageResp> data, BaseBean req) {
                got.set(data.data);
                return true;
            }
        });
        waitFor(() -> got.get() != null);
        // The parsed ads list must mirror the store's banners in both count and the first id.
        assertEquals(server.store().banners.size(), got.get().adslist.size());
        assertEquals(server.store().banners.get(0).id, (int) got.get().adslist.get(0).id);
    }

    @Test
    public void reloginReplyLogsTheAppOut() {
        User user = login();
        // A token the server does not accept makes it answer with a relogin reply.
        user.tokenid = "stale-token";
        MyApplication.getInstance().setUserInfo(user);
        // The callback overrides nothing, so logging out comes from the shared handling of the
        // relogin reply, not from this test.
        new NetModel().accountinfo(new AccountInfoReq(), new DataManagerUICallBack<BaseRespData<AccountInfoResp>>() {
        });
        waitFor(() -> !MyApplication.getInstance().isLogin());
        assertFalse(MyApplication.getInstance().isLogin());
    }

    @Test
    public void stoppedServerReachesTheErrorPath() {
        // With the server stopped the request cannot connect, and only `onErrorHandle` is
        // overridden to record the code.
        server.stop();
        AtomicInteger code = new AtomicInteger();
        new NetModel().homePageList(new DataManagerUICallBack<BaseRespData<HomePageResp>>() {
            @Override
            public boolean onErrorHandle(int stateCode, String stateMsg, BaseBean req) {
                code.set(stateCode);
                return true;
            }
        });
        // 0 is the unset starting value. The test expects a code that is neither 0 nor 1.
        waitFor(() -> code.get() != 0);
        assertTrue(code.get() != 1);
    }
}
