/*
 * Collects the return shipment details for one order (courier, tracking number, phone and an
 * optional note) and hands them to PackageInfoPresenter. Tapping the courier row calls the
 * presenter's getWLGS. bandData takes a courier list and opens a bottom dialog of radio buttons
 * built from it. The chosen courier's id is kept in expressId and its name in tvGS, and both are
 * read again when the form is submitted. Submit checks the tracking number, the phone and the
 * courier name in that order, then calls doRequest with the order id read from the launching
 * intent.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine.refund;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.ExpressListResp;
import www.dapeibuluo.com.dapeibuluo.presenter.PackageInfoPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class PackageInfoActivity extends CommonBaseActivity implements View.OnClickListener {

    private CustomTopView mTopView;
    private static String EXTRA_ORDERID;
    private TextView tvGS;
    private String rexpresscode;
    private String rphone;
    private String rmemo2;
    /**
     * Courier id sent on submit. It stays empty until a picker dialog is built or a button in it
     * is checked.
     */
    private String expressId = "";
    private LinearLayout llWlChoose;
    private ArrayList<ExpressListResp> expressList;
    private EditText wlCode;
    private EditText phoneNumber;
    private EditText rmemo;
    private ImageView uploadVoucher;
    private Button piSubmit;
    /**
     * Filled from the launching intent in initIntent and passed unchanged to doRequest.
     */
    private String orderid;
    private String rpath2;
    PackageInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_info);
        initView();
        initTopView();
        presenter = new PackageInfoPresenter(this);
    }

    /**
     * Starts this screen for one order, storing the id under the same key that initIntent reads
     * back.
     */
    public static void jumpToCurrentPage(Context context, String orderid) {
        Intent intent = new Intent(context, PackageInfoActivity.class);
        intent.putExtra(EXTRA_ORDERID, orderid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initIntent(Intent intent) {
        orderid = intent.getStringExtra(EXTRA_ORDERID);
        return super.initIntent(intent);
    }

    /**
     * A null list is ignored. Each non-null list builds and shows a new picker dialog before the
     * field is replaced, so repeated taps stack separate dialogs.
     */
    public void bandData(ArrayList<ExpressListResp> list) {
        if (list != null) {
            setDialog(list);
            expressList = list;
        }
    }


    /**
     * Only the submit button and the courier row get click listeners here. expressList starts
     * empty so it is never null before a list arrives.
     */
    public void initView() {
        tvGS = (TextView) findViewById(R.id.tv_gs);
        piSubmit = (Button) findViewById(R.id.pi_sub);
        piSubmit.setOnClickListener(this);
        mTopView = (CustomTopView) findViewById(R.id.pi_top_view);
        llWlChoose = (LinearLayout) findViewById(R.id.ll_wl_choose);
        llWlChoose.setOnClickListener(this);
        wlCode = (EditText) findViewById(R.id.wl_code);
        phoneNumber = (EditText) findViewById(R.id.phone_number);
        rmemo = (EditText) findViewById(R.id.refund_explain);
        expressList = new ArrayList<>();
    }

    private void initTopView() {
        CustomTopBean topBean = new CustomTopBean("寄件信息", R.drawable.menu_cart, 0, this);
        mTopView.initData(topBean);
        mTopView.notifyDataSetChanged();
    }

    /**
     * Builds one radio button per courier, each followed by a one-pixel divider view in the same
     * RadioGroup. Each button's view id is the courier id, so the listener's checkedId can be
     * turned back into expressId. A courier id that does not parse as an int throws here.
     */
    private void setDialog(final ArrayList<ExpressListResp> expressList) {
        final Dialog mCameraDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.bottom_jj_dialog, null);
        RadioGroup group = (RadioGroup) root.findViewById(R.id.wl_group);
        //动态添加
        for (int i = 0; i < expressList.size(); i++) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            RadioButton radioButton = new RadioButton(this);
            // This button is checked before the group listener is attached, so the preselection
            // sets expressId and tvGS here. A later change goes through the listener.
            if (i == 0) {
                radioButton.setChecked(true);
                // The round trip through Integer normalises the id, e.g. "007" becomes "7", which
                // matches what the listener later gets from the button id.
                expressId = String.valueOf(Integer.valueOf(expressList.get(i).id));
                tvGS.setText(expressList.get(i).name);
            }
            radioButton.setText(expressList.get(i).name);
            radioButton.setTextSize(16);
            // Leaves a 20-pixel margin against the screen width read above.
            radioButton.setWidth(screenWidth - 20);
            // Hides the standard radio circle and draws the refund_radio drawable at the right end
            // of the text instead.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.refund_radio, 0);
            //设置文字距离按钮四周的距离
            radioButton.setPadding(20, 20, 20, 20);
            radioButton.setTextColor(getResources().getColorStateList(R.color.color_333333));
            radioButton.setId(Integer.valueOf(expressList.get(i).id));
            group.addView(radioButton);
            TextView line = new TextView(this);
            line.setWidth(screenWidth);
            line.setHeight(1);
            line.setBackgroundResource(R.color.color_999999);
            group.addView(line);
        }


        // Fires only for changes after this point, so the preselected first button does not
        // trigger it. The isChecked guard skips callbacks for a button that is being unchecked.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.isChecked()) {
                    expressId = String.valueOf(checkedId);
                    // The name is taken from the checked button itself.
                    tvGS.setText(rb.getText());
                    mCameraDialog.dismiss();
                }
            }
        });
        // Docks the dialog at the bottom, full screen width.
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) measures with an unspecified spec, so the window height becomes the
        // content's natural height.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }


    @Override
    public void onClick(View v) {
        // mLeftImg belongs to the top view, which received this activity through the bean in
        // initTopView.
        switch (v.getId()) {
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.ll_wl_choose:
                presenter.getWLGS();
                break;
            case R.id.pi_sub:
                // Fields are read only at submit time, so edits made after an earlier failed
                // attempt are picked up.
                rexpresscode = wlCode.getText().toString();
                rphone = phoneNumber.getText().toString();
                rmemo2 = rmemo.getText().toString();
                // Only the first failing check shows a toast. For example, an empty tracking
                // number stops there even if the phone is also empty.
                if (TextUtils.isEmpty(rexpresscode)) {
                    ToastUtils.showToast("请输入快递单号");
                } else if (TextUtils.isEmpty(rphone)) {
                    ToastUtils.showToast("请输入手机号码");
                } else if (tvGS.getText().toString().equals("")) {
                    ToastUtils.showToast("请选择快递公司");
                } else {
                    // The note may be empty. The last argument is always sent as an empty string.
                    presenter.doRequest(orderid, expressId, rexpresscode, rphone, rmemo2, "");
                }
                break;
            default:
                break;
        }
    }
}
