/*
 * Loads the single-item tab's data for a fragment: request shows the host activity's waiting
 * dialog, fetches through netModel.tabSingle, logs the response, hands its data to the fragment's
 * bindDatas, and hides the dialog in onUIHandle.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.resp.TabSingleBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespData;
import www.dapeibuluo.com.dapeibuluo.ui.single.TabSingleFragment;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public class TabSinglePresenter extends BasePresenter {
    TabSingleFragment fragment;

    /**
     * The base presenter is built on the fragment's own activity, so the activity used in request
     * is the screen that hosts this fragment.
     */
    public TabSinglePresenter(TabSingleFragment fragment){
        super(fragment.getBaseActivity());
        this.fragment = fragment;
    }

    public void request(){
        activity.showWaitingDialog();
        netModel.tabSingle(new DataManagerUICallBack<BaseRespData<TabSingleBean>>() {
            @Override
            public boolean onUIHandleBiz(int what, int arg1, int arg2, BaseRespData<TabSingleBean> data, BaseBean req) {
                LogUtil.d("data.toString()):");

                LogUtil.d(data.toString());
                fragment.bindDatas(data.data);
                return super.onUIHandleBiz(what, arg1, arg2, data, req);
            }

            @Override
            public void onUIHandle() {
                activity.hideWaitingDialog();
            }
        });
    }
}
