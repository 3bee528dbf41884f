/*
 * Builds a refund, return-and-refund or exchange request for one order, with the mode chosen by
 * the state passed in the launching intent. initView sets the amount row, the labels and the
 * status text from that state. initData creates RefundApplyPresenter and asks it for the order
 * detail, which bindDta renders as product rows plus the total. A bottom dialog sets the refund
 * reason. A picked image is shown and uploaded through the presenter. Submit needs a reason, then
 * sends the order id, status, amount, reason, rpath and memo to doApplyRequest.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine.refund;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.OrderDetailResp;
import www.dapeibuluo.com.dapeibuluo.imageselector.ImageSelectorUtil;
import www.dapeibuluo.com.dapeibuluo.picmgr.BitmapMgr;
import www.dapeibuluo.com.dapeibuluo.presenter.RefundApplyPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.ViewOrderProduct;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.ImagesUtils;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

//退货退款申请
public class RefundApplyActivity extends CommonBaseActivity implements View.OnClickListener {

    private CustomTopView mTopView;
    private TextView etTKSM;
    private TextView tvReason;
    private TextView refundAmount;
    private Button submit;
    private TextView goodsState;
    private static String STATE_EXTRA = "STATE_EXTRA";
    private static String EXTRA_ORDERID;
    /**
     * 0, 1 or 2 as read by initIntent, defaulting to 0 when the extra is absent.
     */
    public int state;
    private TextView explainView;
    public String status = "";
    public String memo = "";
    public String rpath = "";
    /**
     * Stays empty until a reason button in the dialog is clicked, and submit is refused while it
     * is empty.
     */
    private String rfreason = "";
    private LinearLayout llRefundReason;
    private LinearLayout llRefundAmount;
    private LinearLayout mProducts;
    private LinearLayout refundReason;
    private String orderId;
    /**
     * Request code for the image selector. onActivityResult handles only this code.
     */
    private static final int JUMP_TO_CHOOSE_AVATAR = 4;
    /**
     * Passed to the selector as the current selection and replaced by each non-empty result.
     */
    private ArrayList<String> resultPaths = new ArrayList<>();
    private ImageView ivSCPZ;
    private RefundApplyPresenter presenter;
    private String rtotal;
    /**
     * Holds the most recently built reason dialog so the reason clicks in onClick can dismiss it.
     */
    private Dialog mCameraDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply);
        initView();
        initData();
        initTopView();
    }

    /**
     * Both extras are read back in initIntent under the same keys.
     */
    public static void jumpToCurrentPage(Context context, int state, String orderid) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra(STATE_EXTRA, state);
        intent.putExtra(EXTRA_ORDERID, orderid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        state = intent.getIntExtra(STATE_EXTRA, 0);
        orderId = intent.getStringExtra(EXTRA_ORDERID);
        return super.initIntent(intent);
    }


    /**
     * Reads state, so state must already hold the intent's value. Any state other than 0, 1 or 2
     * leaves status empty and the rows as the layout defines them.
     */
    public void initView() {
        tvReason = (TextView) findViewById(R.id.tv_reason);
        ivSCPZ = (ImageView) findViewById(R.id.iv_scpz);
        ivSCPZ.setOnClickListener(this);
        etTKSM = (EditText) findViewById(R.id.et_tksm);
        llRefundReason = (LinearLayout) findViewById(R.id.refund_reason);
        llRefundReason.setOnClickListener(this);
        llRefundAmount = (LinearLayout) findViewById(R.id.ll_refund_amount);
        refundAmount = (TextView) findViewById(R.id.refund_amount);
        mTopView = (CustomTopView) findViewById(R.id.ra_top_view);
        goodsState = (TextView) findViewById(R.id.goods_state);
        explainView = (TextView) findViewById(R.id.exlplain_view);
        submit = (Button) findViewById(R.id.refund_sub);
        submit.setOnClickListener(this);
        mProducts = (LinearLayout) findViewById(R.id.mProducts);


        if (state == 0) {

            llRefundAmount.setVisibility(View.VISIBLE);
            goodsState.setText("未收到货");
            explainView.setText("退款说明：");
            status = "仅退款";
        } else if (state == 1) {

            llRefundAmount.setVisibility(View.VISIBLE);
            goodsState.setText("已收到货");
            explainView.setText("退款说明：");
            status = "退货退款";
        } else if (state == 2) {

            // Exchange hides the amount row, and submit sends a zero amount.
            llRefundAmount.setVisibility(View.GONE);
            goodsState.setText("已收到货");
            explainView.setText("换货说明：");
            status = "换货";
        }
    }

    /**
     * The presenter is created here before the detail request, so a tap on upload or submit needs
     * initData to have run.
     */
    public void initData() {
        presenter = new RefundApplyPresenter(this);
        presenter.getOrderDetail(orderId);
    }

    /**
     * Clears earlier rows first, so a repeated response replaces the list instead of appending.
     * The total is shown with a leading ￥, which submit strips again.
     */
    public void bindDta(OrderDetailResp resp) {
        mProducts.removeAllViews();
        for (CartProductBean bean : resp.info.productlist) {
            // The activity field comes from the base class and is used as the context for each
            // product row.
            ViewOrderProduct viewOrderProduct = new ViewOrderProduct(activity);
            viewOrderProduct.initData(bean);
            viewOrderProduct.notifyDataSetChanged();
            mProducts.addView(viewOrderProduct);
        }
        refundAmount.setText("￥" + resp.info.total);
    }

    private void initTopView() {
        CustomTopBean topBean = new CustomTopBean("退款申请", R.drawable.menu_cart, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mRightImg:
                MainActivity.jumpToCurrentPage(this, 3);
                break;
            case R.id.iv_scpz:
                // Opens the selector with the current paths. The result comes back to
                // onActivityResult under JUMP_TO_CHOOSE_AVATAR.
                ImageSelectorUtil.showSelector(activity, true, resultPaths, 0, JUMP_TO_CHOOSE_AVATAR);
                break;
            case R.id.refund_sub:
                if (rfreason.isEmpty()) {
                    ToastUtils.showToast("请选择退款原因");
                } else {
                    // State 2 sends a zero amount. Otherwise the shown text is sent without the
                    // sign, e.g. "￥128.00" becomes "128.00".
                    if (state == 2) {
                        rtotal = "0.00";
                    } else {
                        // trim also drops spaces around the number, e.g. "￥ 56.5 " is sent as
                        // "56.5".
                        rtotal = refundAmount.getText().toString().replace("￥", "").trim();
                    }
                    // The description is read only at submit time and may be empty.
                    memo = etTKSM.getText().toString();
                    presenter.doApplyRequest(orderId, status, rtotal, rfreason, rpath, memo);
                }
                break;
            case R.id.refund_reason:
                setDialog();
                break;
            // The reason buttons below exist only inside the dialog. Each one stores its fixed
            // text in rfreason, mirrors it to tvReason and closes the dialog.
            case R.id.ra_not_want:
                rfreason = "不喜欢/不想要";
                tvReason.setText(rfreason);
                mCameraDialog.dismiss();
                break;
            case R.id.ra_empty_package:
                rfreason = "空包裹";
                tvReason.setText(rfreason);
                mCameraDialog.dismiss();
                break;
            case R.id.ra_time_out:
                rfreason = "未按约定时间发货";
                tvReason.setText(rfreason);
                mCameraDialog.dismiss();
                break;
            case R.id.ra_not_arrive:
                rfreason = "快递/物流一直未送到";
                tvReason.setText(rfreason);
                mCameraDialog.dismiss();
                break;
            case R.id.ra_no_record:
                rfreason = "快递/物流无跟踪记录";
                tvReason.setText(rfreason);
                mCameraDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void setDialog() {
        // Each tap builds and shows a new dialog. Choosing a reason dismisses it.
        mCameraDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.bottom_dialog, null);
        // The first option is only shown as checked. rfreason is set only after a button is
        // actually clicked, so opening and closing the dialog without a tap still leaves submit
        // blocked.
        RadioButton radioButton = (RadioButton) root.findViewById(R.id.ra_not_want);
        radioButton.setChecked(true);
        // This activity is the listener, so the reason clicks come back through onClick with the
        // buttons' ids.
        root.findViewById(R.id.ra_not_want).setOnClickListener(this);
        root.findViewById(R.id.ra_empty_package).setOnClickListener(this);
        root.findViewById(R.id.ra_time_out).setOnClickListener(this);
        root.findViewById(R.id.ra_not_arrive).setOnClickListener(this);
        root.findViewById(R.id.ra_no_record).setOnClickListener(this);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // An unspecified measure gives the dialog its natural content height before it is shown at
        // the bottom, full screen width.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current image and paths unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case JUMP_TO_CHOOSE_AVATAR:
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                // An empty result also keeps the earlier selection.
                if (path == null || path.size() == 0) {
                    return;
                }
                resultPaths.clear();
                resultPaths.addAll(path);
                //图片展示
                ImagesUtils.load(path.get(0), ivSCPZ, ImagesUtils.mImageOptions,
                        BitmapMgr.LOCAL_THUMB_SIZE, BitmapMgr.LOCAL_THUMB_SIZE);
                LogUtil.d("图片本地地址：" + path.get(0));
                //上传图片
                presenter.uploadImg(path.get(0), 0);
                break;
        }
    }
}
