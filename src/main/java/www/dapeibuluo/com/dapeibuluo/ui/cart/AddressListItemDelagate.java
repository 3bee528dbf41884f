/*
 * Binds one address row: name and phone, a default badge, the full address text and an edit
 * button. The edit button opens AddressDetailActivity with that row's bean. The adapter sets its
 * context before binding.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AddressBean;
import www.dapeibuluo.com.dapeibuluo.util.StringUtils;

public class AddressListItemDelagate implements ItemViewDelegate<AddressBean> {
    //===========================<1>Variables or constants===========================================

    private Context context;

    /**
     * Called by AddressListAdapter; without it, edit taps are silently ignored.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    //===========================<3>Initialize the Views============================================

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_address;
    }

    @Override
    public boolean isForViewType(AddressBean item, int position) {
        // Claims every item, so this is the only row type.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final AddressBean addressBean, int position) {

        holder.setOnClickListener(R.id.mEditImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a delegate whose setContext was never called.
                if (context != null) {
                    AddressDetailActivity.jumpToCurrentPage(context, addressBean);
                }
            }
        });
        // Name and phone are separated by a single space.
        holder.setText(R.id.tvNameMobile, StringUtils.getText(addressBean.name) + " " + StringUtils.getText(addressBean.tel));
        // The badge shows only when isdefault equals 1.
        holder.setVisible(R.id.mMorenFlag, addressBean.isdefault == 1);
        holder.setText(R.id.mAddressView, getAddressDetail(addressBean));
    }

    /**
     * Joins province, city, town and street with no separators. For example "P", "C", "T" and "S"
     * give "PCTS", unlike the space-separated area field on the detail screen.
     */
    private String getAddressDetail(AddressBean addressBean) {
        StringBuffer sb = new StringBuffer();
        sb.append(StringUtils.getText(addressBean.province));
        sb.append(StringUtils.getText(addressBean.city));
        sb.append(StringUtils.getText(addressBean.town));
        sb.append(StringUtils.getText(addressBean.address));
        return sb.toString();
    }
}
