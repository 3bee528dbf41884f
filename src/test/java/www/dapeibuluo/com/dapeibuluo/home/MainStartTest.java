/*
 * Covers how the app starts: the splash guide on first run and skipping it afterwards, the update
 * dialog shown when the server's version is newer, and the ways of switching tabs. `updateDialog`
 * finds the update prompt among Robolectric's shown dialogs by its text. The tests start main
 * through `startMain`, so `waitForNetwork` and the after-test destroy apply.
 */
package www.dapeibuluo.com.dapeibuluo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusMainTab;
import www.dapeibuluo.com.dapeibuluo.selfui.acitivty.WebBrowserActivity;
import www.dapeibuluo.com.dapeibuluo.ui.SplashActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.TabCartFragment;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.TabDapeiFragment;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TabMainFragment;
import www.dapeibuluo.com.dapeibuluo.ui.mine.TabMineFragment;
import www.dapeibuluo.com.dapeibuluo.ui.single.TabSingleFragment;

/** First-run guide, update check, tab switching. */
public class MainStartTest extends HomeTestBase {

    /**
     * Only a dialog that is still showing and contains the new-version text counts. Returns null
     * when there is none.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("发现新版本")) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsTheGuideAndLaterRunsGoStraightToMain() {
        // A first-run splash shows a four-page guide and starts nothing by itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        ViewPager pager = splash.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Moves to the last guide page and idles the looper so the page change settles before the
        // enter button is clicked.
        pager.setCurrentItem(3);
        shadowOf(splash.getMainLooper()).idle();
        splash.findViewById(R.id.iv_enter).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Main is started with the splash's own intent and opens on the home tab.
        MainActivity main = startMain(next);
        assertEquals(TabMainFragment.class, shownTab(main).getClass());

        // A second splash in the same test skips the guide and starts main immediately. The first
        // pass through the guide is what makes it skip.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServersVersionIsNewer() {
        startMain(new Intent());
        // the update check and the home tab's two requests
        waitForNetwork(3);
        assertNull(updateDialog());
        // The first main is destroyed here because `startMain` below replaces `controller`, and
        // `closeMain` would otherwise destroy only the second one.
        controller.destroy();

        synchronized (server.store()) {
            // Raising the server's version makes the next start's update check offer an update.
            server.store().version = 2;
        }
        MainActivity main = startMain(new Intent());
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // Confirming opens the in-app browser on the server's APK download URL.
        dialog.findViewById(R.id.okBtn).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/download/dapei.apk", browser.getStringExtra(WebBrowserActivity.INTENT_URL));
    }

    @Test
    public void bottomBarAndTabEventsSwitchTabs() {
        Intent intent = new Intent();
        intent.putExtra("tab", 4);
        // Extra 4 opens the mine tab.
        MainActivity main = startMain(intent);
        assertEquals(TabMineFragment.class, shownTab(main).getClass());
        Class<?>[] tabs = {TabMainFragment.class, TabSingleFragment.class, TabDapeiFragment.class, TabCartFragment.class};
        int[] ids = {R.id.main_tab_0, R.id.main_tab_1, R.id.main_tab_2, R.id.main_tab_3};
        // Each bottom button is clicked in turn. The looper is idled before checking, so the
        // fragment transaction has been applied.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertEquals(tabs[i], shownTab(main).getClass());
        }
        // Posting the tab event switches tabs without idling, and the bottom bar's radio button
        // follows.
        EventBus.getDefault().post(new EventBusMainTab(1));
        assertEquals(TabSingleFragment.class, shownTab(main).getClass());
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_1)).isChecked());
        main.findViewById(R.id.main_tab_2).performClick();
        // The cart button inside the outfit tab switches main to the cart tab.
        shownTab(main).getView().findViewById(R.id.mCartView).performClick();
        assertEquals(TabCartFragment.class, shownTab(main).getClass());
    }
}
