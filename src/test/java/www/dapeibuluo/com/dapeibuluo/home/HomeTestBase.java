/*
 * Gives home tests a started `MainActivity` and helpers around it. `startMain` records the network
 * pool's completed-task count and keeps the controller so `closeMain` can destroy the activity
 * after each test. `waitForNetwork` measures requests relative to that recorded count, so
 * `startMain` must be called before it.
 */
package www.dapeibuluo.com.dapeibuluo.home;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.net.NetSourceThreadPool;

/** Starts MainActivity (destroyed after the test, so its EventBus subscription goes) and finds its shown tab. */
abstract class HomeTestBase extends AppTestBase {
    /**
     * Only the last main built through `startMain` is held here, and only that one is destroyed
     * after the test.
     */
    ActivityController<MainActivity> controller;
    private long requestsDone;

    @After
    public void closeMain() {
        if (controller != null) {
            controller.destroy();
        }
    }

    MainActivity startMain(Intent intent) {
        // Snapshots the pool's completed-task count before the activity issues its first requests,
        // so earlier tests' work is not counted.
        requestsDone = pool().getCompletedTaskCount();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** The one tab fragment MainActivity shows. */
    static Fragment shownTab(MainActivity main) {
        // Fails if more than one visible fragment sits in `main_container`, and returns null when
        // none does.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.main_container) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static ThreadPoolExecutor pool() {
        try {
            // The executor is read by reflection from the `NetSourceThreadPool` singleton, which
            // makes the helper depend on that field's name. A missing or renamed field surfaces as
            // a `RuntimeException`.
            Field f = NetSourceThreadPool.class.getDeclaredField("executor");
            f.setAccessible(true);
            return (ThreadPoolExecutor) f.get(NetSourceThreadPool.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the app's network threads have finished this many requests since startMain, and their replies are handled. */
    void waitForNetwork(int requests) {
        ThreadPoolExecutor pool = pool();
        // The completed count alone is not enough. No task may still be running or queued, so
        // replies that have started arriving are also finished.
        waitFor(() -> pool.getCompletedTaskCount() - requestsDone >= requests && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /**
     * A depth-first search that returns the first `RecyclerView` in child order, the view itself
     * included, or null if there is none.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView r = recycler(((ViewGroup) view).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
