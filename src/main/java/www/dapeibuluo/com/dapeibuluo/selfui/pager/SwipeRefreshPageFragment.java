/*
 * Adds paging to a swipe-refresh list fragment. A subclass supplies a SwipeLayoutPagePresenter,
 * which is kept here and also handed to the parent as its presenter, so page queries and resets go
 * through the same object. A refresh first rewinds that presenter to page one. The empty and error
 * views are built from overridable icon, text and colour hooks, and tapping their image starts a
 * refresh with a progress dialog. FootView drives the list footer between loading, no-more, failed
 * and hidden states.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;
import www.dapeibuluo.com.dapeibuluo.selfui.presenter.SwipeLayoutPagePresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.presenter.SwipeLayoutPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.view.XEmptyContentView;

public abstract class SwipeRefreshPageFragment<T extends BaseResp> extends SwipeRefreshFragment<T> {
    // 下拉刷新的上拉加载功能

    private SwipeLayoutPagePresenter<T> swipeLayoutPagePresenter;
    /**
     * Created eagerly, but its inner views stay null until getFootView runs, so calling a show or
     * hide method before that throws NullPointerException.
     */
    protected FootView footView = new FootView();
    protected View headerView;

    protected abstract SwipeLayoutPagePresenter<T> initSwipeLayoutPagePresenter();

    protected abstract void scrollToFirst();

    protected abstract void onStartRefreshList();

    @Override
    public void doRefreshRequest(boolean isShowProgressDialog) {
        swipeLayoutPagePresenter.resetFirstPage();
        super.doRefreshRequest(isShowProgressDialog);
        onStartRefreshList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the parent builds its view so the header is already set while that
        // happens; with createHeadView as written it is null.
        headerView = createHeadView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View createHeadView() {
        return null;
    }

    @Override
    public final SwipeLayoutPresenter<T> initSwipeLayoutPresenter() {
        swipeLayoutPagePresenter = initSwipeLayoutPagePresenter();
        return swipeLayoutPagePresenter;
    }

    /**
     * Fails loudly rather than returning null, so callers never need a null check.
     */
    public SwipeLayoutPagePresenter<T> getSwipeLayoutPagePresenter() {
        if (swipeLayoutPagePresenter != null)
            return swipeLayoutPagePresenter;
        else {
            throw new RuntimeException("swipeLayoutPresenter must be not null");
        }
    }

    public int getDividerHeight() {
        return 1;
    }

    public boolean getHeaderDividerShow() {
        return false;
    }

    protected View initErrorView() {
        // The swipe layout is passed only as the inflation parent, with attachToRoot set to false;
        // the layout params set below replace whatever it would give.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_error, swipeLayout, false);
        final XEmptyContentView mEmptyContent = (XEmptyContentView) emptyView.findViewById(R.id.mEmptyContent);
        // Unlike the empty view, this passes no second-label colour and no height.
        mEmptyContent.notifyDataSetChanged(getErrotIcon(), getErrorContent(), null, getErrorBtnText(), getErrorContentColor());
        mEmptyContent.mEmptyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRefreshRequest(true);
            }
        });
        // The default listener is null, which leaves the button without a click action.
        mEmptyContent.mEmptyBtn.setOnClickListener(getEmptyBtnClickListener());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    protected View initEmptyView() {
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.recyclerview_empty, swipeLayout, false);
        final XEmptyContentView mEmptyContent = (XEmptyContentView) emptyView.findViewById(R.id.mEmptyContent);
        // getEmptyHeight is passed last; its default of -1 comes from the hook below.
        mEmptyContent.notifyDataSetChanged(getEmptyIcon(), getEmptyContent(), getEmptyLabelOneTextColor(), null, getEmptyBtnText(), getEmptyContentColor(), getEmptyHeight());
        mEmptyContent.mEmptyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRefreshRequest(true);
            }
        });
        mEmptyContent.mEmptyBtn.setOnClickListener(getEmptyBtnClickListener());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyView;
    }

    protected int getEmptyHeight() {
        return -1;
    }

    protected int getEmptyIcon() {
        return R.drawable.empty_empty;
    }

    protected String getEmptyContent() {
        return activity.getString(R.string.dong_have_data);
    }

    protected int getEmptyContentColor() {
        return activity.getResources().getColor(R.color.base_bg);
    }

    protected int getEmptyLabelOneTextColor() {
        return activity.getResources().getColor(R.color.emptyview_text_color);
    }

    protected int getErrotIcon() {
        return R.drawable.empty_fail;
    }

    protected String getErrorContent() {
        return activity.getString(R.string.loading_failed);
    }

    protected int getErrorContentColor() {
        return activity.getResources().getColor(R.color.base_bg);
    }

    protected String getEmptyBtnText() {
        return null;
    }

    protected String getErrorBtnText() {
        return null;
    }

    protected View.OnClickListener getEmptyBtnClickListener() {
        return null;
    }

    public boolean isFirstPageShowError() {
        return false;
    }

    /**
     * Before the presenter exists, the list reports no next page and, through isFirstPage, being
     * on the first page.
     */
    public boolean hasNextPage() {
        return swipeLayoutPagePresenter != null ? swipeLayoutPagePresenter.hasNextPage() : false;
    }

    protected boolean isFirstPage() {
        return swipeLayoutPagePresenter != null ? swipeLayoutPagePresenter.isFirstPage() : true;
    }

    public final class FootView {
        private RelativeLayout footView;

        private ProgressBar loadingProgressBar;
        private TextView loadingText;

        public View getFootView(ViewGroup viewGroup) {
            // Each call inflates a new footer and overwrites the stored references. Only the
            // footer from the latest call responds to the show and hide methods.
            footView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.recyclerview_foot, viewGroup, false);
            loadingText = (TextView) footView.findViewById(R.id.loadingText);
            loadingProgressBar = (ProgressBar) footView.findViewById(R.id.loadingProgressBar);
            return footView;
        }

        public void showNoMoreFootView() {
            footView.setVisibility(View.VISIBLE);
            loadingText.setText("没有更多啦");
            loadingText.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            loadingText.setOnClickListener(null);
        }

        public void hideFootView() {
            footView.setVisibility(View.GONE);
        }

        public void showLoadingFootView() {
            footView.setVisibility(View.VISIBLE);
            loadingText.setText("正在加载中..");
            // The listener is cleared so that tapping the hidden text while a load runs starts
            // nothing.
            loadingText.setOnClickListener(null);
            loadingText.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            loadingText.setOnClickListener(null);
        }

        public void showFailedFootView() {
            footView.setVisibility(View.VISIBLE);
            loadingText.setText("加载失败，点击重新加载");
            loadingText.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            // The failed state is the only one that makes the text clickable; the other states
            // clear it.
            loadingText.setOnClickListener(onLoadMoreClickListener);
        }

        /**
         * Tapping switches the footer to its loading state first, then calls refresh(false)
         * without a progress dialog.
         */
        private View.OnClickListener onLoadMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingFootView();
                refresh(false);
            }
        };
    }
}
