/*
 * Lets the user choose Alipay, WeChat Pay or account balance for an order, a VIP purchase or a
 * top-up, and starts the matching payment. The entrance extra decides which presenter request is
 * sent and where the screen goes after success. The Alipay path runs payRunnable on a worker
 * thread: it sends the presenter request, pauses, pays with the string held in orderInfo, and
 * hands the result map back to mHandler on the main thread. The WeChat path first checks that the
 * client is installed, then asks the presenter, and weChatPay sends the signed request through
 * msgApi. The activity is registered on EventBus from onCreate to onDestroy, and close events of
 * type 2 finish it in a way that depends on the entrance.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusRefresh;
import www.dapeibuluo.com.dapeibuluo.presenter.PayPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyOrdersActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.PayResult;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/***************************************************
 * 描    述：确认支付方式Activity
 **************************************************/
@SuppressLint("HandlerLeak")
public class PayActivity extends CommonBaseActivity implements View.OnClickListener {


    /**
     * 商户PID
     */
    public static final String PARTNER = "";


    /**
     * 商户收款账号
     */
    public static final String SELLER = "";
    /**
     * Message.what that payRunnable posts; mHandler acts only on this value and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 100;
    private static final int SDK_ALIPAY_FLAG = 101;
    /**
     * Package name that isWeixinAvilible looks for among the installed packages before the WeChat
     * path may start.
     */
    private static final String PACKAGENAME = "com.tencent.mm";

    /**
     * Intent extra keys written by jumpToCurrentPage and read back in initIntent.
     */
    public static final String EXTRA_ORDER_ID="EXTRA_ORDER_ID";
    public static final String EXTRA_AMOUNT="EXTRA_AMOUNT";

    /**
     * The entrance picks the presenter request in each payment path and the navigation after
     * success; initIntent falls back to ENTRANCE_ORDER when the extra is absent.
     */
    public static final String EXTRA_ENTRANCE = "EXTRA_ENTRANCE";
    public static final int ENTRANCE_ORDER = 0;//从订单来
    public static final int ENTRANCE_VIP = 1;//从会员页面来
    public static final int ENTRANCE_CZ = 2;//从充值页面来

    private TextView mAmountView;
    private TextView mOrderBtn;
    private CustomTopView mTopView;
    private LinearLayout mAlipayLayout;
    private LinearLayout mWechatPayLayout;
    private LinearLayout mBottomView;
    private LinearLayout mYueLayout;

    /**
     * Stays 0 when the screen is opened through the overload without an order id; it is sent as a
     * string to the order, VIP and balance requests.
     */
    private int orderid;
    private int entrance;
    /**
     * Shown with a "¥ " prefix in bindDatas and sent as the amount for top-up requests.
     */
    private String amount;



    /**
     * app注册在微信的id
     */
    public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    private ImageView rbAlipay;
    private ImageView rbWeChatpay;
    /**
     * Holds one of the PAY_TYPE_* values. It decides which branch mOrderBtn runs, and bindDatas
     * switches it to Alipay before the user taps anything.
     */
    private int checkType = PAY_TYPE_NONE;
    public static final int PAY_TYPE_NONE = 0;
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_YE = 3;



    private PayPresenter payPresenter;
    /**
     * Read by payRunnable after its presenter request; only setOrderInfo replaces it, so it stays
     * empty until that call.
     */
    String orderInfo = "";   // 订单信息
    /**
     * Created in bindDatas: the WeChat SDK reads the application context, which an activity only
     * has once it is attached.
     */
    IWXAPI msgApi;
    private ImageView rbYpay;

    /**
     * 启动本Activity
     *
     * @param context
     */
    public static void jumpToCurrentPage(Context context, int orderid,String amount,int entrance) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_ID,orderid);
        intent.putExtra(EXTRA_AMOUNT,amount);
        intent.putExtra(EXTRA_ENTRANCE,entrance);
        context.startActivity(intent);
    }

    /**
     * Overload with no order id, so initIntent reads orderid as 0; the amount travels instead, as
     * top-ups need.
     */
    public static void jumpToCurrentPage(Context context,String amount,int entrance) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_AMOUNT,amount);
        intent.putExtra(EXTRA_ENTRANCE,entrance);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        this.orderid = intent.getIntExtra(EXTRA_ORDER_ID,0);
        this.amount = intent.getStringExtra(EXTRA_AMOUNT);
        this.entrance = intent.getIntExtra(EXTRA_ENTRANCE, ENTRANCE_ORDER);
        return super.initIntent(intent);
    }

    /**
     * Views must be found before initTop and bindDatas run, because bindDatas calls selectedType,
     * which sets images on all three indicators, rbYpay included.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy, so the close events are
        // received for as long as the activity lives.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytype);
        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        mAlipayLayout = (LinearLayout) findViewById(R.id.mAlipayLayout);
        mAlipayLayout.setOnClickListener(this);
        rbAlipay = (ImageView) findViewById(R.id.rbAlipay);
        mWechatPayLayout = (LinearLayout) findViewById(R.id.mWechatPayLayout);
        mWechatPayLayout.setOnClickListener(this);
        rbWeChatpay = (ImageView) findViewById(R.id.rbWeChatpay);
        mBottomView = (LinearLayout) findViewById(R.id.mBottomView);
        mAmountView = (TextView) findViewById(R.id.mAmountView);
        mOrderBtn = (TextView) findViewById(R.id.mOrderBtn);
        mOrderBtn.setOnClickListener(this);
        mYueLayout = (LinearLayout) findViewById(R.id.mYueLayout);
        mYueLayout.setOnClickListener(this);
        rbYpay = (ImageView) findViewById(R.id.rbYpay);
        initTop();
        bindDatas();
        // This PayTask is built only to log the SDK version; the payment itself uses a new PayTask
        // inside payRunnable.
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        LogUtil.d("AliPay版本："+version);
        // The balance option is shown only for the order entrance, so PAY_TYPE_YE can be picked
        // only when paying for an order.
        if(entrance == ENTRANCE_CZ || entrance == ENTRANCE_VIP){
            mYueLayout.setVisibility(View.GONE);
        }else {
            mYueLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindDatas() {
        checkType = PAY_TYPE_ALIPAY;
        selectedType();
        if(!TextUtils.isEmpty(amount) )
            mAmountView.setText("¥ "+amount);
        payPresenter = new PayPresenter(this);
        // The API object is registered with APP_ID once here, before weChatPay can send any
        // request through it.
        msgApi = WXAPIFactory.createWXAPI(this, APP_ID,false);
        msgApi.registerApp(APP_ID);
    }

    private void initTop() {
        // Passes this activity in the bean; its onClick handles the back image mLeftImg by posting
        // close type 0 and finishing.
        CustomTopBean topBean = new CustomTopBean(R.drawable.icon_back, 0, getResources().getString(R.string.qrzf), "", 0, 0, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        // Posts close type 0 after the back press is handled, the same event the top back image
        // posts.
        super.onBackPressed();
        EventBus.getDefault().post(new EventBusClose(0));
    }

    /**
     * Redraws all three indicators so that at most the one matching checkType shows the checked
     * image; PAY_TYPE_NONE and unknown values clear all three.
     */
    private void selectedType() {
        switch (checkType) {
            case PAY_TYPE_NONE:
                rbAlipay.setImageResource(R.drawable.check);
                rbWeChatpay.setImageResource(R.drawable.check);
                rbYpay.setImageResource(R.drawable.check);
                break;
            case PAY_TYPE_ALIPAY:
                rbAlipay.setImageResource(R.drawable.checked);
                rbWeChatpay.setImageResource(R.drawable.check);
                rbYpay.setImageResource(R.drawable.check);
                break;
            case PAY_TYPE_WECHAT:
                rbAlipay.setImageResource(R.drawable.check);
                rbWeChatpay.setImageResource(R.drawable.checked);
                rbYpay.setImageResource(R.drawable.check);
                break;
            case PAY_TYPE_YE:
                rbAlipay.setImageResource(R.drawable.check);
                rbWeChatpay.setImageResource(R.drawable.check);
                rbYpay.setImageResource(R.drawable.checked);
                break;
            default:
                rbAlipay.setImageResource(R.drawable.check);
                rbWeChatpay.setImageResource(R.drawable.check);
                rbYpay.setImageResource(R.drawable.check);
                break;
        }
    }

    /**
     * Acts only on close type 2. VIP finishes and posts type 3; order posts type 0, opens
     * MyOrdersActivity with 2 and finishes; top-up posts refresh type 2 and finishes. Other types
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusClose eventBusClose) {
        if (eventBusClose != null)
            switch (eventBusClose.type) {

                case 2:
                    if (entrance == ENTRANCE_VIP ) {
                        finish();
                        EventBus.getDefault().post(new EventBusClose(3));
                    } else if (entrance == ENTRANCE_ORDER) {
                        EventBus.getDefault().post(new EventBusClose(0));
                        MyOrdersActivity.jumpToCurrentPage(this,2);
                        finish();
                    } else if(entrance == ENTRANCE_CZ){
                        EventBus.getDefault().post(new EventBusRefresh(2));
                        finish();
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * payV2 blocks until the payment screen returns, so this body runs on the worker thread
     * started from onClick, not on the main thread.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // Order and VIP requests send the order id, while top-up sends the amount; a given
            // entrance triggers only one of the three requests.
            if(entrance == ENTRANCE_ORDER){
                payPresenter.doOrderPayRequset(String.valueOf(orderid));
            }else if(entrance == ENTRANCE_VIP){
                payPresenter.doPayRequset(String.valueOf(orderid));
            }
            if(entrance == ENTRANCE_CZ){
                payPresenter.doCZPayRequset(amount);
            }
            PayTask alipay = new PayTask(activity);
            try {
                // orderInfo is read only after this 200 ms pause; an interruption is swallowed and
                // the payment goes on at once.
                Thread.sleep(200);
            }catch (Exception e){
            }

            // Removing every "amp;" turns HTML-escaped separators back into plain ones, for
            // example "a=1&amp;b=2" becomes "a=1&b=2".
            String[] payInfoArray = orderInfo.split("amp;");
            StringBuffer sb = new StringBuffer();
            for(String s : payInfoArray){
                sb.append(s);
            }
            // The true argument lets the SDK show its loading view; the returned status map is
            // what mHandler parses through PayResult.
            Map<String, String> result = alipay.payV2(sb.toString(), true);
            // The map travels in msg.obj, because only the main thread may show toasts, start
            // activities or finish this screen.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                EventBus.getDefault().post(new EventBusClose(0));
                finish();
                break;
            case R.id.mAlipayLayout:
                checkType = PAY_TYPE_ALIPAY;
                selectedType();
                break;
            case R.id.mWechatPayLayout:
                checkType = PAY_TYPE_WECHAT;
                selectedType();
                break;
            case R.id.mYueLayout:
                checkType = PAY_TYPE_YE;
                selectedType();
                break;
            case R.id.mOrderBtn:
                // The default branch covers PAY_TYPE_NONE and asks the user to choose a method.
                switch (checkType){
                    default:
                        ToastUtils.showToast(getResources().getString(R.string.qxzzffs));
                        break;
                    case PAY_TYPE_WECHAT:
                        // Returns early when the client is missing, so no presenter request is
                        // made in that case.
                        if (!isWeixinAvilible(this)) {
                            ToastUtils.showToast(getString(R.string.wx_not_install));
                            return;
                        }
                        if(entrance == ENTRANCE_ORDER){
                            payPresenter.doOrderWechatPay(String.valueOf(orderid));
                        }else if(entrance == ENTRANCE_VIP){
                            payPresenter.doWechatPay(String.valueOf(orderid));
                        }else if(entrance == ENTRANCE_CZ){
                            payPresenter.doCZWechatPay(amount);
                        }
                        break;
                    case PAY_TYPE_ALIPAY:
                        // The waiting dialog is shown before the thread starts and is hidden by
                        // mHandler when the result arrives.
                        Thread payThread = new Thread(payRunnable);
                        showWaitingDialog();
                        payThread.start();
                        break;
                    case PAY_TYPE_YE:
                        // Balance payment always sends orderid, matching the option being visible
                        // only for the order entrance.
                        payPresenter.payment(String.valueOf(orderid));
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs on the main
     * looper.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The dialog is hidden for every message, including an unknown what value.
            hideWaitingDialog();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000".equals(resultStatus)) {
                        // On success, VIP posts close 3, reloads VIP info and toasts, and order
                        // toasts, opens MyOrdersActivity with 2 and posts close 2, which this
                        // screen also receives. Top-up only finishes. Any status other than "9000"
                        // keeps the screen open and shows the failure toast.
                        if (entrance == ENTRANCE_VIP) {
                            EventBus.getDefault().post(new EventBusClose(3));
                            payPresenter.getVipInfo();
                            Toast.makeText(activity, getString(R.string.vipktcg), Toast.LENGTH_LONG).show();
                        }else if(entrance == ENTRANCE_ORDER){
                            Toast.makeText(activity, getString(R.string.zfcgq), Toast.LENGTH_SHORT).show();
                            MyOrdersActivity.jumpToCurrentPage(PayActivity.this,2);
                            EventBus.getDefault().post(new EventBusClose(2));
                        }
                        finish();
                    } else {
                        Toast.makeText(activity, getString(R.string.zfsb), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the request from fields the caller passes in, plus APP_ID, and hands it to the WeChat
     * client through msgApi; the payment result is not handled in this method.
     */
    public void weChatPay(String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = APP_ID;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);
    }

    /**
     * Stores the payment string that payRunnable later passes to payV2.
     */
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans every installed package in turn; returns true at the first name equal to PACKAGENAME,
     * and false when the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(PACKAGENAME))
                    return true;
            }
        }
        return false;
    }
}
