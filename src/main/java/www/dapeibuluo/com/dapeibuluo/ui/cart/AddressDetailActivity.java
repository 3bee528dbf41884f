/*
 * Shows a form for creating or editing a shipping address, prefilled when an AddressBean arrives
 * in the launching Intent. jumpToCurrentPage puts the bean in the extra, initIntent reads it back,
 * and onCreate finds the views and then calls initData, which builds the presenter and top bar and
 * fills the fields through bindDatas. Save and delete taps are forwarded to
 * AddressDetailPresenter, with delete going through a confirm dialog first; an empty id on save
 * marks a new address.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.presenter.AddressDetailPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.NormalDialog;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;

public class AddressDetailActivity extends CommonBaseActivity implements View.OnClickListener {

    //==================<1>variables or constants=================================
    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    /**
     * Null when no address was passed; that case means a new address is being created.
     */
    private AddressBean addressBean;
    private CustomTopView mCustomTopView;
    private TextView mDefaultTv;
    private RadioButton rbDefaultAddress;
    private TextView mSaveBtn;
    private View mDeleteView;
    private EditText etName;
    private EditText etMobile;
    private EditText etArea;
    private EditText etAddress;
    private EditText etAreaCode;
    /**
     * Built in initData, so it exists before any click can reach onClick.
     */
    private AddressDetailPresenter presenter;
    private CustomTopBean customTopBean;
    //====================<3>initialize the views==================================

    public static void jumpToCurrentPage(Context context, AddressBean addressBean) {
        Intent intent = new Intent(context, AddressDetailActivity.class);
        // initIntent reads the extra back with getSerializableExtra, so this relies on the
        // Serializable overload of putExtra.
        intent.putExtra(EXTRA_ADDRESS, addressBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        mCustomTopView = (CustomTopView) findViewById(R.id.mCustomTopView);
        mDefaultTv = (TextView) findViewById(R.id.mDefaultTv);
        rbDefaultAddress = (RadioButton) findViewById(R.id.rbDefaultAddress);
        mSaveBtn = (TextView) findViewById(R.id.mSaveBtn);
        mSaveBtn.setOnClickListener(this);
        mDeleteView = findViewById(R.id.mDeleteView);
        mDeleteView.setOnClickListener(this);
        // These helpers each run findViewById again; they must be called after setContentView or
        // they return null.
        etName = getEtName();
        etMobile = getEtMobile();
        etArea = getEtArea();
        etAddress = getEtAddress();
        etAreaCode = getEtAreaCode();
        // Runs last because bindDatas writes into the EditTexts found just above.
        initData();
    }

    private void initData() {
        presenter = new AddressDetailPresenter(this);
        // Passing this as the listener lets the top bar's left image tap arrive in onClick as
        // mLeftImg.
        customTopBean = new CustomTopBean(getResources().getString(R.string.bjshdz), "", 0, this);
        mCustomTopView.initData(customTopBean);
        mCustomTopView.notifyDataSetChanged();
        bindDatas();
    }

    private void bindDatas() {
        // With no bean, every field keeps its layout default, giving a blank form.
        if (addressBean != null) {
            etName.setText(addressBean.name);
            etMobile.setText(addressBean.tel);
            // The three area parts are joined with single spaces, for example "P C T". Save sends
            // this joined text back as one string.
            etArea.setText(addressBean.province + " " + addressBean.city
                    + " " + addressBean.town);
            etAddress.setText(addressBean.address);
            etAreaCode.setText(addressBean.zip);
            // Only isdefault equal to 1 checks the button; any other value leaves it unchecked.
            rbDefaultAddress.setChecked(addressBean.isdefault == 1);
        }
    }

    @Override
    protected boolean initIntent(Intent intent) {
        // A missing extra returns null, and addressBean then keeps its null default.
        Object object = intent.getSerializableExtra(EXTRA_ADDRESS);
        if (object != null) {
            this.addressBean = (AddressBean) object;
        }
        // Returns true whether or not an address was supplied.
        return true;
    }

    private EditText getEtName() {
        return (EditText) findViewById(R.id.etName);
    }

    private EditText getEtMobile() {
        return (EditText) findViewById(R.id.etMobile);
    }

    private EditText getEtArea() {
        return (EditText) findViewById(R.id.etArea);
    }

    private EditText getEtAddress() {
        return (EditText) findViewById(R.id.etAddress);
    }

    private EditText getEtAreaCode() {
        return (EditText) findViewById(R.id.etAreaCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mDeleteView:
                // Arguments are title, message and the two button labels, all string resource ids.
                showConfirmDialog(R.string.yes, R.string.delete_address_sure, R.string.yes, R.string.no, new NormalDialog.OnResultListener() {
                    @Override
                    public void onConfirm() {
                        // The confirm branch does not hide the dialog itself here, unlike cancel.
                        presenter.deleteAddress(addressBean);
                    }

                    @Override
                    public void onCancel() {
                        hideConfirmDialog();
                    }
                });
                break;
            case R.id.mLeftImg:
                finish();
                break;
            case R.id.mSaveBtn:
                // The id is an empty string for a new address. The default flag is sent as 1 when
                // checked and 0 otherwise, mirroring how bindDatas reads isdefault.
                presenter.saveAddress(addressBean == null ? "" : addressBean.id,
                        etMobile.getText().toString(),
                        etName.getText().toString(),
                        etArea.getText().toString(),
                        etAddress.getText().toString(),
                        etAreaCode.getText().toString(),
                        rbDefaultAddress.isChecked() ? 1 : 0);

                break;

        }
    }
}
