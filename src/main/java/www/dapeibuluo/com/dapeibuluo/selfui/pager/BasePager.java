/*
 * Base fragment for app pages: it wraps the subclass's content in a vertical root layout, can
 * stack an inner waiting view and a reload view in it, and fetches data lazily. onAttach caches
 * the host activity and lets subclasses check their arguments. onCreateView builds the root once
 * and reuses it. lazyFetchData runs once the view exists and the page is visible to the user, and
 * runs again after the view is destroyed and rebuilt. Dialog calls are forwarded to the host
 * activity.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.BaseDialog;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

abstract public class BasePager extends Fragment {
    private static final String TAG = "BasePager";
    protected boolean isNeedAddWaitingView = false;
    protected ViewGroup rootView = null;
    protected View waitView = null;
    protected View contentView = null;
    protected View reloadView;



    /**
     * Keyed by this fragment's toString(). It is set to true when the page is attached or becomes
     * visible, and the entry is removed when the page is hidden.
     */
    public HashMap<String, Boolean> hashmap_page_has_started = new HashMap<>();

    /**
     * Hook for subclasses to load their data. lazyFetchDataIfPrepared calls it at most once per
     * created view.
     */
    protected void lazyFetchData() {
        LogUtil.v(TAG, this.getClass().getName()+"------>lazyFetchData");

    }

    protected CommonBaseActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CommonBaseActivity, otherwise the cast throws.
        activity = (CommonBaseActivity) getActivity();
        firstAddToActivity();
        // If a subclass rejects its intent or arguments, a toast is shown and the whole host
        // activity is closed.
        if (!initIntentOrArgs()) {
            ToastUtils.showToast("参数传递错误!");
            activity.finish();
        }
    }

    public CommonBaseActivity getBaseActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Full-size vertical LinearLayout. Its children are switched between GONE and VISIBLE, so only
     * the visible one takes up the space.
     */
    protected ViewGroup initRootView() {
        LinearLayout view = new LinearLayout(activity);
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setOrientation(LinearLayout.VERTICAL);
        return view;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built only on the first call. When the view is recreated, the same root with
        // its content is returned, but onAfterCreateView still runs every time.
        if (rootView == null) {
            rootView = initRootView();
            contentView = createView(inflater, container, savedInstanceState);
            rootView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // With the waiting view on, the page starts with its content hidden until
            // hideInnerWaiting is called.
            if (isNeedAddWaitingView) {
                waitView = addWaitingView(rootView);
                showInnerWaiting();
            }
        }
        onAfterCreateView();
        return rootView;
    }

    private boolean isViewPrepared; // 标识fragment视图已经初始化完毕
    private boolean hasFetchData;   // 标识已经触发过懒加载数据



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    /**
     * 加载数据,在lazyFetchData流程做前提判断,比如只有视图创建完成才给予加载数据等
     */
    private void lazyFetchDataIfPrepared() {
        // Fetches only when all three conditions hold: the page is visible, it has not fetched for
        // this view yet, and onViewCreated has run. Example: in a pager, a page that is not yet
        // shown gets its view first and fetches later, when setUserVisibleHint(true) arrives.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    protected void onAfterCreateView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next created view fetch again.
        hasFetchData = false;
        isViewPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.v(TAG, this.getClass().getName()+"------>"+"isVisibleToUser = " + isVisibleToUser);
        // The visible hint can arrive before the view exists. In that case the fetch waits until
        // onViewCreated calls lazyFetchDataIfPrepared.
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
            hashmap_page_has_started.put(this.toString(), true);
        } else {
            if (hashmap_page_has_started.get(this.toString()) != null && hashmap_page_has_started.get(this.toString()) == true) {
                hashmap_page_has_started.remove(this.toString());
            }
        }
    }

    /**
     * Subclasses override this to read their intent or arguments. Returning false makes onAttach
     * close the host activity.
     */
    protected boolean initIntentOrArgs() {
        return true;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Searches only inside the subclass's content view, so it works only after createView has
     * returned.
     */
    protected View findViewById(int resId) {
        return contentView.findViewById(resId);
    }

    public void setWaitingView(boolean isAddWaitingView) {
        isNeedAddWaitingView = isAddWaitingView;
    }


    protected View addWaitingView(ViewGroup rootView) {
        // Inflated without a parent, then given full-size layout params when added to the root.
        View view = LayoutInflater.from(activity).inflate(R.layout.inner_waiting,null);
        rootView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    public void showInnerWaiting() {
        if (waitView != null) {
            waitView.setVisibility(View.VISIBLE);
        }
        // The content is hidden even when no waiting view exists.
        contentView.setVisibility(View.GONE);
    }

    public void hideInnerWaiting() {
        if (waitView != null) {
            waitView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public void reload(int requestCode){};

    /**
     * Shows the reload view in place of the waiting and content views. The reload view and its
     * click listener are created only on the first call, so a click passes reload the what from
     * that first call. Later calls just make the view visible again.
     */
    public void onNetError(final int what){
        if (waitView != null) {
            waitView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.GONE);
        if (reloadView == null) {
            reloadView = LayoutInflater.from(activity).inflate(R.layout.inner_reload, null);
            ImageView reloadBtn = (ImageView) reloadView.findViewById(R.id.reload_btn);
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadView.setVisibility(View.GONE);
                    // After a click, the page returns to the waiting state if it uses one,
                    // otherwise straight to its content.
                    if (isNeedAddWaitingView) {
                        showInnerWaiting();
                    } else {
                        contentView.setVisibility(View.VISIBLE);
                    }
                    reload(what);
                }
            });
            rootView.addView(reloadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            reloadView.setVisibility(View.VISIBLE);
        }
    }

    /* -----------------------------------对话框---------------------------------------------------------- */
    public void hideWaitingDialog() {
        activity.hideWaitingDialog();
    }

    public void showWaitingDialog(){
        activity.showWaitingDialog();
    }

    public void showWaitingDialog(int contentResId) {
        activity.showWaitingDialog(contentResId);
    }


    public void showDialog(BaseDialog dialog) {
        // Dialogs are shown only while the fragment is added to its activity.
        if (isAdded()) {
            activity.showDialog(dialog);
        }
    }

    public void showDialog(BaseDialog dialog, boolean needStack) {
        if (isAdded()) {
            activity.showDialog(dialog, needStack);
        }
    }

    public void hideDialog() {
        if (activity != null) {
            activity.hideDialog();
        }
    }

    public void finish() {
        activity.finish();
    }

    /* -------------------------------fragment生命周期中的其他方法----------------------------------------- */
    @Override
    public void onDestroy() {
        // Closes the host's waiting dialog before the fragment is destroyed.
        activity.hideWaitingDialog();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 第一次将fragment加到activity需要执行的动作
    public void firstAddToActivity() {
        hashmap_page_has_started.put(this.toString(), true);
    }

    public static interface OnSubTabSelected {
        void onSelected(int position);
    }
}
