/*
 * Hosts five tab fragments in one container and switches between them by hiding every tab but the
 * chosen one, creating each tab the first time it is selected. A tab can be chosen from the radio
 * group, from the "tab" intent extra on start or in onNewIntent, or from an EventBusMainTab event,
 * and each of these goes through setCurrentFragment. setCurrentFragment keeps fragments,
 * currentTab and the checked radio button in step. Fragments are tagged "mainTab" plus their index
 * so onCreate can find them again after recreation. onCreate also starts an update request through
 * MainPresenter, and updataApp decides from an AppUpdataResp whether to offer an update.
 */
package www.dapeibuluo.com.dapeibuluo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusMainTab;
import www.dapeibuluo.com.dapeibuluo.beans.resp.AppUpdataResp;
import www.dapeibuluo.com.dapeibuluo.presenter.MainPresenter;
import www.dapeibuluo.com.dapeibuluo.selfui.acitivty.WebBrowserActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.ConfirmDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.NormalDialog;
import www.dapeibuluo.com.dapeibuluo.ui.cart.TabCartFragment;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.TabDapeiFragment;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TabMainFragment;
import www.dapeibuluo.com.dapeibuluo.ui.mine.TabMineFragment;
import www.dapeibuluo.com.dapeibuluo.ui.single.TabSingleFragment;

/* =======================================================
    功能描述： 主页面：首页 / 单品 / 搭配 / 购物车 / 我的 五个标签
   =======================================================*/
public class MainActivity extends CommonBaseActivity {
    private static final String INTENT_TAB = "tab";
    private static final String TAG_TAB = "mainTab";
    /**
     * The position of each radio id here is its tab index, and it must match the cases in
     * newTabFragment.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_0, R.id.main_tab_1, R.id.main_tab_2,
            R.id.main_tab_3, R.id.main_tab_4};

    /**
     * One slot per tab; a slot stays null until its tab is first shown or is found in the
     * FragmentManager after recreation.
     */
    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1 so the first setCurrentFragment call never takes the early return.
     */
    private int currentTab = -1;

    public static void jumpToCurrentPage(Context context) {
        jumpToCurrentPage(context, 0);
    }

    /**
     * A MainActivity already in the task is brought back (onNewIntent) instead of started again.
     */
    public static void jumpToCurrentPage(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(INTENT_TAB, tab);
        // Activities above an existing MainActivity in the task are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an Activity, such as the Application kept in curContext, has no
        // task of its own, so startActivity needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments restored after recreation are reused rather than added a second time.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAG_TAB + i);
        }
        RadioGroup mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        setCurrentFragment(i);
                    }
                }
            }
        });
        // With no extra, the activity opens on tab 0 (home).
        setCurrentFragment(getIntent().getIntExtra(INTENT_TAB, 0));
        new MainPresenter(this).updataRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Defaulting to currentTab means an intent without the extra keeps the current tab,
        // through the early return in setCurrentFragment.
        setCurrentFragment(intent.getIntExtra(INTENT_TAB, currentTab));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusMainTab eventBusMainTab) {
        if (eventBusMainTab != null) {
            setCurrentFragment(eventBusMainTab.swithcTo);
        }
    }

    /**
     * 切换标签：0 首页, 1 单品, 2 搭配, 3 购物车, 4 我的
     */
    public void setCurrentFragment(int index) {
        // This return also ends the re-entry caused by setChecked: the radio listener calls back
        // here with the index that is already current.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other tab is hidden, including ones restored hidden after recreation.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
                // Only the tab being left gets the visibility hint; the other tabs were already
                // hidden.
                if (i == currentTab && fragments[i].getView() != null) {
                    fragments[i].setUserVisibleHint(false);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            transaction.add(R.id.main_container, fragments[index], TAG_TAB + index);
        } else {
            transaction.show(fragments[index]);
            // The tabs reload their data when they are told they are visible again; a tab
            // restored after recreation has no view yet and loads when it creates one.
            if (fragments[index].getView() != null) {
                fragments[index].setUserVisibleHint(true);
            }
        }
        // Committed at once, so a tab added here is already created when it is shown again.
        transaction.commitNowAllowingStateLoss();
        // currentTab must be set before setChecked, because setChecked fires the radio listener
        // and that call then returns early.
        currentTab = index;
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
    }

    /**
     * Index 0, and any value with no case, gives the home tab.
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return TabSingleFragment.newInstance();
            case 2:
                return TabDapeiFragment.newInstance();
            case 3:
                return TabCartFragment.newInstance();
            case 4:
                return TabMineFragment.newInstance();
            default:
                return TabMainFragment.newInstance();
        }
    }

    /**
     * Offers the update only when the server's version code is newer than the installed one.
     */
    public void updataApp(final AppUpdataResp resp) {
        // For example, server version 12 with 11 installed shows the dialog; version 11 does
        // nothing, and so does an empty url.
        if (resp == null || resp.version <= ClientInfo.getInstance().apkVerCode || TextUtils.isEmpty(resp.url)) {
            return;
        }
        // onCancel is empty, so declining only closes the dialog.
        showDialog(ConfirmDialog.newInstance("发现新版本，是否立即更新？", new NormalDialog.OnResultListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The browser screen downloads the apk and hands it to the installer.
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra(WebBrowserActivity.INTENT_URL, resp.url);
                intent.putExtra(INTENT_TITLE, "版本更新");
                startActivity(intent);
            }
        }));
    }
}
