package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.SplashActivity;

/**
 * Starts the replacement server and the manifest's launcher activity, follows the first-run guide's
 * enter button into MainActivity and prints what the screen shows.
 */
public class StartRun extends AppTestBase {

    @Test
    public void start() {
        System.out.println("replacement server at " + server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        ViewPager pager = splash.findViewById(R.id.guide_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor(() -> splash.findViewById(R.id.iv_enter) != null);
        System.out.println("Guide: " + texts(splash.getWindow().getDecorView()));
        splash.findViewById(R.id.iv_enter).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        // the home page's categories carry the server's prices
        waitFor(() -> texts(root).contains("￥"));
        System.out.println("MainActivity: " + texts(root));
    }
}
