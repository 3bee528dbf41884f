/*
 * A withdrawal form that takes the available balance as an intent extra. initIntent rejects users
 * who are not logged in and stores the balance. onCreate binds the views, limits the money field
 * with two input filters, fills the top bar, then calls initData, which shows the mobile number
 * and balance and creates the WithDrawPresenter. onClick relies on that presenter, so it depends
 * on onCreate having finished. The code button asks the presenter for a code. The withdraw button
 * checks the fields in a fixed order, parses the amount, and passes the code, the whole-number
 * amount and the account text to the presenter.
 */
package www.dapeibuluo.com.dapeibuluo.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.CustomTopBean;
import www.dapeibuluo.com.dapeibuluo.presenter.WithDrawPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.ui.views.CustomTopView;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public class WithDrawActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Decimal limit used by lengthfilter's formula; with 2, at most one digit may follow the
     * point.
     */
    private static final int DECIMAL_DIGITS = 2;
    private CustomTopView mTopView;
    private TextView mMoblieView;
    private TextView btnGetCode;
    private TextView mAmountView;
    private EditText mZFBView;
    private TextView btnWithDraw;
    public static final String EXTRA_AMOUNT = "EXTRA_AMOUNT";
    /**
     * The balance travels as a double extra under EXTRA_AMOUNT and is read back in initIntent.
     */
    public static final void jumpToCurrentPage(Context context, double amount) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        context.startActivity(intent);
    }

    double amount;
    @Override
    protected boolean initIntent(Intent intent) {
        if (!MyApplication.getInstance().isLogin()) {
            ToastUtils.showToast("请先登录");
            return false;
        }
        amount = intent.getDoubleExtra(EXTRA_AMOUNT, 0);

        return super.initIntent(intent);
    }

    WithDrawPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        mTopView = (CustomTopView) findViewById(R.id.mTopView);
        mMoblieView = (TextView) findViewById(R.id.mMoblieView);
        btnGetCode = (TextView) findViewById(R.id.btnGetCode);
        btnGetCode.setOnClickListener(this);
        mAmountView = (TextView) findViewById(R.id.mAmountView);

        btnWithDraw = (TextView) findViewById(R.id.btnWithDraw);
        btnWithDraw.setOnClickListener(this);

        mZFBView = (EditText) findViewById(R.id.mZFBView);


        // Both filters run on each edit. LengthFilter(3) caps the text at three characters, so the
        // field can hold at most something like "999" or "9.9".
        getMMoneyView().setFilters(new InputFilter[]{lengthfilter, new InputFilter.LengthFilter(3)});
        initTopView();
        initData();
    }

    InputFilter lengthfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //删除等特殊字符，直接返回
            if ("".equals(source.toString())) {
                // Returning null keeps the edit unchanged.
                return null;
            }
            String dValue = dest.toString();
            // split drops trailing empty parts, so "5." yields one part and is not trimmed, which
            // lets the point be followed by a digit.
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // For dest "1.2", the fraction length is 1 and diff = 1 + 1 - 2 = 0, so the edit
                // is accepted. A fraction of length 2 gives diff 1, and a single typed digit is
                // cut to nothing. This checks dest as a whole, whatever the cursor position.
                int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    private void initData() {
        mMoblieView.setText(MyApplication.getInstance().getAccountUserInfo().mobile);
        // Concatenation prints the double as Java formats it, so 100 appears as "¥ 100.0".
        mAmountView.setText("可转出金额：¥ " + amount);
        presenter = new WithDrawPresenter(this);
    }

    private void initTopView() {
        CustomTopBean bean = new CustomTopBean("提现", this);
        mTopView.initData(bean);
        mTopView.notifyDataSetChanged();
    }

    /**
     * Looks the field up on every call rather than caching it in a field.
     */
    private EditText getMCodeView() {
        return (EditText) findViewById(R.id.mCodeView);
    }

    private EditText getMMoneyView() {
        return (EditText) findViewById(R.id.mMoneyView);
    }

    /**
     * Holds the parsed amount between validation and the withdraw call below.
     */
    double inputTotal;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetCode:
                presenter.getCode();
                break;
            case R.id.btnWithDraw:
                // Checks run in this order, and the first empty field shows its own toast and
                // stops the click.
                if (TextUtils.isEmpty(mZFBView.getText().toString().trim())){
                    ToastUtils.showToast("请输入支付宝账号！");
                    return ;
                }
                // mMoblieView is filled from the account in initData, so this fails only when that
                // mobile value is empty.
                if(TextUtils.isEmpty(mMoblieView.getText().toString().trim())){
                    ToastUtils.showToast("请输入手机号！");
                    return ;
                }
                if (TextUtils.isEmpty(getMCodeView().getText().toString().trim())){
                    ToastUtils.showToast("请输入验证码！");
                    return ;
                }
                if (TextUtils.isEmpty(getMMoneyView().getText().toString().trim())){
                    ToastUtils.showToast("请输入提现金额！");
                    return ;
                }

                try{
                    // Input such as "." throws NumberFormatException and shows the empty-amount
                    // toast. With a balance of 50, "60" parses but is rejected by the check below.
                    inputTotal = Double.valueOf(getMMoneyView().getText().toString().trim());
                    if (inputTotal > amount) {
                        ToastUtils.showToast("提现金额不能大于总金额");
                        return ;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("请输入提现金额！");
                    return ;
                }

                // intValue drops the fraction, so an input of "9.9" is sent as "9". The code is
                // sent untrimmed, while the account text is trimmed.
                presenter.withdraw(getMCodeView().getText().toString(), String.valueOf((new Double(inputTotal)).intValue()), mZFBView.getText().toString().trim());
                break;
            case R.id.mLeftImg:
                finish();
                break;
        }
    }
}
