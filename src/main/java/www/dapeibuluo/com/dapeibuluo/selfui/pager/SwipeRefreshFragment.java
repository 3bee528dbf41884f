/*
 * Base fragment for pull-to-refresh lists. It replaces BasePager's view building with the
 * subclass's own layout, which must contain a SwipeRefreshLayout with id swipeLayout. Refreshes go
 * through the SwipeLayoutPresenter returned by initSwipeLayoutPresenter. The first lazy fetch
 * starts a refresh with the spinner shown, and a pull gesture starts one without posting it.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.presenter.SwipeLayoutPresenter;

/**
 *  带有下拉刷新列表父类
 */
public abstract class SwipeRefreshFragment<T extends BaseResp> extends BasePager implements IRefreshView<T> {
    private SwipeLayoutPresenter<T> swipeLayoutPresenter;
    protected SwipeRefreshLayout swipeLayout;
    private boolean isSupportRefreshUI = true;
    protected boolean isRefreshing;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void doRefreshRequest(boolean isShowRefresh) {
        refresh(isShowRefresh);
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        doRefreshRequest(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so BasePager's root, waiting and reload views and its
        // contentView are never set up. The presenter is created first so that refresh calls can
        // find it.
        swipeLayoutPresenter = initSwipeLayoutPresenter();
        View view = createView(inflater, container, savedInstanceState);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        if (swipeLayout == null) {
            // Fails fast at view creation when the layout lacks the swipeLayout id.
            throw new RuntimeException("Layout must declare id 'swipeLayout'");
        }
        isSupportRefreshUI = isSupportRefreshUI();
        if (!isSupportRefreshUI) {
            swipeLayout.setEnabled(false);
        }
        swipeLayout.setColorSchemeColors(activity.getResources().getColor(R.color.color_ff4b65));
        initSwipeLayout(swipeLayout);
        onAfterCreateView();
        return view;
    }

    @Override
    protected View findViewById(int resId) {
        // Throws because contentView, which BasePager's version searches, is never set here.
        // Subclasses look up views in the view they return from createView.
        throw new UnsupportedOperationException("findViewById");
    }

    /* -----------------------------------listView列表父类中代码---------------------------------------------------------- */
    private void initSwipeLayout(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A user pull passes false, so refresh does not post its own spinner; the widget
                // already shows one for the pull.
                doRefreshRequest(false);
            }
        });
    }

    public SwipeLayoutPresenter<T> getSwipeLayoutPresenter() {
        if (swipeLayoutPresenter == null) {
            // Non-null only after onCreateView has run.
            throw new RuntimeException("swipeLayoutPresenter must be not null");
        }
        return swipeLayoutPresenter;
    }

    /**
     * 延迟刷新时间
     */
    private static final int REFRESH_DELAY = 20;

    protected void refresh(boolean isShowProgress) {
        if (swipeLayoutPresenter != null) {
            swipeLayoutPresenter.doRefresh(isShowProgress);
            // The spinner is set 20 ms later on the layout's message queue, and only when the
            // refresh UI is enabled.
            if (isShowProgress) {
                if (isSupportRefreshUI) {
                    swipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(true);
                        }
                    }, REFRESH_DELAY);
                }
            }
        } else {
            // With no presenter, no request is made and the spinner is cleared instead.
            hideRefreshingProgress();
        }
    }


    protected void hideRefreshingProgress() {
        isRefreshing = false;
        // isRefreshing is cleared at once, but the spinner is hidden 200 ms later through the
        // application handler.
        BaseApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 200);
    }

    protected boolean isSupportRefreshUI() {
        return true;
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(enable);
        }
        // Updating the flag as well makes later refresh(true) calls follow the new setting.
        isSupportRefreshUI = enable;
    }

    public boolean isShowFootView() {
        return true;
    }

    public abstract SwipeLayoutPresenter<T> initSwipeLayoutPresenter();

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }
}
