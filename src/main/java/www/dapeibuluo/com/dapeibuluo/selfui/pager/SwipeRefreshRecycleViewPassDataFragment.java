/*
 * Shows a list without pull-to-refresh: onAttach turns refresh off, every refresh request runs
 * without the indicator, and the after-create hook is sealed empty. Subclasses must also implement
 * initItems, which returns the items.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.content.Context;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.adapter.BaseViewHolder;

/**
 * 对给出的数据使用可刷新的Recyclerview
 */
public abstract class SwipeRefreshRecycleViewPassDataFragment<T extends BaseResp, VH extends BaseViewHolder>
        extends SwipeRefreshRecycleViewFragment<T, VH> {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setRefreshEnable(false);
    }

    @Override
    public final void doRefreshRequest(boolean isShowRefresh) {
        super.doRefreshRequest(false);
    }


    protected abstract ArrayList<T> initItems();

    @Override
    protected final void onAfterCreateView() {

    }

}
