/*
 * Receives the WeChat Pay result. onCreate and onNewIntent pass the incoming intent to the SDK,
 * which calls onResp. A successful payment is posted on the default EventBus as an EventBusClose
 * of TYPE_PAY, while a failure shows the zfsb toast. The screen finishes in every case, so it
 * never stays open after a response.
 */
package www.dapeibuluo.com.dapeibuluo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;

/* =======================================================
    功能描述： 微信支付结果回调；成功后由 PayActivity 按入口继续处理
   =======================================================*/
public class WXPayEntryActivity extends CommonBaseActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, which assumes onCreate has already run.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app ID kept in PayActivity, which must be the same ID the payment was started
        // with.
        api = WXAPIFactory.createWXAPI(this, PayActivity.APP_ID);
        // Started by anything but a WeChat callback, there is nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return the latest callback rather than the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored, but the activity still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // PayActivity routes type 2 by its entrance (order, VIP or top-up).
                EventBus.getDefault().post(new EventBusClose(EventBusClose.TYPE_PAY));
            } else {
                // Cancellation and errors both land here, because only ERR_OK counts as success.
                showToast(R.string.zfsb);
            }
        }
        finish();
    }
}
