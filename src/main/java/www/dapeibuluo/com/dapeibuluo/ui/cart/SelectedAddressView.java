/*
 * Compound view for the order screen that shows either an add-address prompt or the chosen
 * address. The caller stores an AddressBean with initData and then calls notifyDataSetChanged,
 * which switches between the two layouts and fills the text. Any tap on the prompt, its image or
 * the shown address opens AddressListActivity.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

/***************************************************
 * 描    述：订单地址选择
 **************************************************/
public class SelectedAddressView extends LinearLayout implements View.OnClickListener{

    private RelativeLayout mAddAddressLayout;
    private ImageView imgAddAddress;
    private TextView tvNameMobile;
    private TextView mMorenFlag;
    private TextView mAddressView;
    private ImageView mMoreView;
    private View mSelectedView;
    AddressBean addressBean;
    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout.
     * Every constructor calls this method, so all view fields are set once construction ends.
     */
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_address_seleted,this,true);
        mAddAddressLayout = (RelativeLayout) findViewById(R.id.mAddAddressLayout);
        mAddAddressLayout.setOnClickListener(this);
        imgAddAddress = (ImageView) findViewById(R.id.imgAddAddress);
        imgAddAddress.setOnClickListener(this);
        tvNameMobile = (TextView) findViewById(R.id.tvNameMobile);
        mMorenFlag = (TextView) findViewById(R.id.mMorenFlag);
        mAddressView = (TextView) findViewById(R.id.mAddressView);
        mMoreView = (ImageView) findViewById(R.id.mMoreView);
        mSelectedView = findViewById(R.id.mSelectedView);
        mSelectedView.setOnClickListener(this);
    }

    public SelectedAddressView(Context context) {
        super(context);
        initViews(context);
    }

    public SelectedAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SelectedAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only keeps the bean; nothing changes on screen until notifyDataSetChanged is called.
     */
    public void initData(AddressBean addressBean){
        this.addressBean = addressBean;
    }

    /**
     * A null bean hides the address block and shows the add prompt. Otherwise name and tel are
     * joined by one space, and province, city, town and address are joined with no separator, so
     * "A", "B", "C", "No.1" shows as "ABCNo.1".
     */
    public void notifyDataSetChanged(){
        if(addressBean == null){
            mSelectedView.setVisibility(GONE);
            mAddAddressLayout.setVisibility(VISIBLE);
            return;
        }
        mAddAddressLayout.setVisibility(GONE);
        mSelectedView.setVisibility(VISIBLE);
        tvNameMobile.setText(StringUtils.getText(addressBean.name) + " " + StringUtils.getText(addressBean.tel));
        mAddressView.setText(StringUtils.getText(addressBean.province)+StringUtils.getText(addressBean.city)+
                StringUtils.getText(addressBean.town)+StringUtils.getText(addressBean.address));
    }

    @Override
    public void onClick(View v) {
        // All three targets open the same address list, whether an address is shown or not.
        switch (v.getId()) {
            case R.id.mSelectedView:
            case R.id.imgAddAddress:
            case R.id.mAddAddressLayout:
                AddressListActivity.jumpToCurrentPage(getContext());
                break;
            default:
                break;
        }
    }

}
