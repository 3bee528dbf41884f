package www.dapeibuluo.com.dapeibuluo.selfui.presenter;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

/**
 * 下拉刷新列表的数据请求
 */
public abstract class SwipeLayoutPresenter<T extends BaseResp> {

    /**
     * 请求数据
     *
     * @param isShowProgress 是否为首次进入（显示刷新进度），否则为用户下拉或加载更多
     */
    public abstract void doRefresh(boolean isShowProgress);
}
