/*
 * Presenter for a paged swipe-refresh list. doRefresh requests page curPage at the standard
 * request size, using the callback from initUICallback. Subclasses implement doRequest and
 * hasNextPage. This class only sets curPage to the first page, at creation and in resetFirstPage,
 * and nothing here advances it.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.presenter;

import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.BaseDataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BasePageReq;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base.BaseRespPageData;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.SwipeRefreshPageFragment;

/**
 * 分页列表的数据请求：curPage 为下次请求的页码（从 0 开始），刷新时先 resetFirstPage
 */
public abstract class SwipeLayoutPagePresenter<T extends BaseResp> extends SwipeLayoutPresenter<T> {

    /**
     * Stored here with the paging fragment type so subclasses can reach paging-specific methods.
     */
    protected SwipeRefreshPageFragment<T> swipeLayoutFragment;
    protected int curPage = BaseRespPageData.FIRST_PAGE;

    public SwipeLayoutPagePresenter(SwipeRefreshPageFragment<T> swipeLayoutFragment) {
        this.swipeLayoutFragment = swipeLayoutFragment;
    }

    public int getPageSize() {
        return BasePageReq.REQUEST_SIZE;
    }

    public boolean isFirstPage() {
        // True from creation, and again after resetFirstPage, until a subclass moves curPage on.
        return curPage == BaseRespPageData.FIRST_PAGE;
    }

    public abstract boolean hasNextPage();

    public void resetFirstPage() {
        curPage = BaseRespPageData.FIRST_PAGE;
    }

    @Override
    public void doRefresh(boolean isShowProgress) {
        // isShowProgress is passed on as doRequest's isAuto argument, and a fresh callback is
        // built for every request.
        doRequest(curPage, getPageSize(), isShowProgress, initUICallback());
    }

    protected abstract BaseDataManagerUICallBack<BaseRespPageData<T>> initUICallback();

    /**
     * 请求第 curPage 页
     *
     * @param isAuto 是否为自动发起（首次进入），否则为用户操作
     */
    protected abstract void doRequest(int curPage, int pageSize, boolean isAuto,
                                      BaseDataManagerUICallBack<BaseRespPageData<T>> uiCallBack);
}
