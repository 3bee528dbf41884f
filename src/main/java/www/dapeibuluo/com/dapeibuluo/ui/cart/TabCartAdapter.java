/*
 * RecyclerView adapter for cart rows that draws every item with one TabCartItemDelagate and keeps
 * each row's selected state in the beans' checked flags. Edit mode and the owning fragment are
 * passed on to the delegate. The count, total and list methods each walk mDatas and read those
 * flags.
 */
package www.dapeibuluo.com.dapeibuluo.ui.cart;

import android.content.Context;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/***************************************************
 * 描    述：购买adapter
 **************************************************/
public class TabCartAdapter extends MultiItemTypeAdapter<CartProductBean> {
    TabCartFragment tabCartFragment;
    /**
     * Field initializers run after the super call, before the rest of this body, so delagate
     * already exists when it is linked to this adapter and added as the only item delegate.
     */
    public TabCartAdapter(Context context, List<CartProductBean> datas) {
        super(context, datas);
        delagate.setAdapter(this);
        addItemViewDelegate(delagate);
    }
    NetModel netModel = new NetModel();

    /**
     * Keeps the fragment here and passes it on to the delegate.
     */
    public void setTabCartFragment(TabCartFragment tabCartFragment) {
        this.tabCartFragment = tabCartFragment;
        if(delagate != null){
            delagate.setTabCartFragment(tabCartFragment);
        }
    }

    TabCartItemDelagate delagate = new TabCartItemDelagate();

    /**
     * Read straight from the delegate, which owns the edit-mode state.
     */
    public boolean getEditMode(){
        return delagate.editMode;
    }

    public void setEditMode(boolean mode){
        if(delagate != null) {
            delagate.setEditMode(mode);
        }
    }

    /**
     * 单个checkbox刷新
     */
    public void setChecked(int position,boolean check){
        if(mDatas != null && !mDatas.isEmpty() ){
            mDatas.get(position).checked = check;
            for(CartProductBean productBean : mDatas){
                LogUtil.d("position:"+position+" checked:"+productBean.checked);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * 获取选中数目
     */
    public int getCheckedCount(){
        int count = 0;
        if(mDatas != null && !mDatas.isEmpty() ) {
            for (CartProductBean productBean : mDatas) {
                if (productBean.checked) {
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * 获取选中的总价
     */
    public double getCheckedTotal(){
        double total = 0;
        if(mDatas != null && !mDatas.isEmpty() ) {
            for (CartProductBean productBean : mDatas) {
                if (productBean.checked) {
                    total += productBean.num*Double.valueOf(productBean.product.price);
                }
            }
        }
        return total;
    }

    /**
     * 获取选中的集合
     */
    public ArrayList<CartProductBean> getCheckList(){
        ArrayList<CartProductBean> list = null;
        if(mDatas != null && !mDatas.isEmpty() ) {
            list = new ArrayList<>();
            for (CartProductBean productBean : mDatas) {
                if (productBean.checked) {
                    list.add(productBean);
                }
            }
        }
        return list;
    }

    /**
     * Swaps the list reference without notifying, so the caller has to refresh the view.
     */
    public void setDatas(ArrayList<CartProductBean> datas){
        this.mDatas = datas;
    }

    /**
     * Sets every item to the same flag and redraws all rows; any exception, such as a null list,
     * is printed and swallowed.
     */
    public void checkAll(boolean check){
        try {
            for (CartProductBean productBean : getDatas()) {
                productBean.checked = check;
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
