/*
 * Exercises the sign-in streak, the tomorrow-wear outfit pager with its city wheel, the PDF manual
 * and the in-app web browser. The server-backed tests log in, seed or read the Store under its
 * lock and wait for each screen's reply. The manual and browser tests instead inspect the text
 * drawn and the WebView shadow.
 */
package www.dapeibuluo.com.dapeibuluo.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.dapeibuluo.com.dapeibuluo.vip.VipTest.open;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.selfui.acitivty.WebBrowserActivity;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.CollocationManualActivity;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.SignActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.XCityScrollerView;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear.CityListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.TomorrowWear.TomorrowWearActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiProductActivity;

/** Sign-in, tomorrow-wear and the city list, the manual, the web browser. */
public class OtherScreensTest extends AppTestBase {

    @Test
    public void signInShowsTheStreakAndTheFifthDayEarnsACoupon() {
        User user = login();
        int coupons;
        synchronized (server.store()) {
            // Records sign-ins for the four days before today, so signing today makes a five-day
            // streak. That should add one coupon of amount 0.95 at index coupons.
            for (int d = 1; d <= 4; d++) {
                server.store().user(user.uid).signDates.add(LocalDate.now().minusDays(d).toString());
            }
            coupons = server.store().coupons.size();
        }
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView text = sign.findViewById(R.id.mSignText);
        waitFor(() -> text.getText().toString().startsWith("你已经连续签到"));
        assertEquals("你已经连续签到5天，今天签到已获得一张95折全场通用券", text.getText().toString());
        synchronized (server.store()) {
            assertEquals(coupons + 1, server.store().coupons.size());
            assertEquals("0.95", server.store().coupons.get(coupons).amount);
        }
    }

    @Test
    public void tomorrowWearShowsTheOutfitOfThePickedCityAndLikesIt() throws InterruptedException {
        login();
        // Grants both permissions before the activity is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        TomorrowWearActivity wear = Robolectric.buildActivity(TomorrowWearActivity.class).setup().get();
        ViewGroup pager = wear.findViewById(R.id.tomorrow_pager);
        // The pager first shows the 北京 entry from the store's weather map.
        waitFor(() -> texts(pager).contains(server.store().weather.get("北京").get(0)));
        CityListActivity cities = open(wear, R.id.mCityView, CityListActivity.class);
        XCityScrollerView<?> wheel = cities.findViewById(R.id.city_scroller);
        waitFor(() -> wheel.getListSize() > 0);
        // a quick 150 px flick: the wheel goes on from where the finger left it
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}}) {
            // The events run from y 300 to y 150 at x 100, a 150 px upward move. The sleep lets
            // the wheel settle, after which 广州 is expected to be selected.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        Thread.sleep(1500);
        assertEquals("广州", wheel.getSelectedText());
        // The flick only checks how the wheel moves. 上海 is then chosen directly by its index
        // before confirming.
        for (int i = 0; i < wheel.getListSize(); i++) {
            if ("上海".equals(wheel.getItemText(i))) {
                wheel.setDefault(i);
            }
        }
        cities.findViewById(R.id.city_sure).performClick();
        assertTrue(cities.isFinishing());
        waitFor(() -> texts(pager).contains(server.store().weather.get("上海").get(0)));
        assertTrue(texts(wear.findViewById(R.id.city_name_view)).contains("上海"));
        // Liking the first page should record a like of type 1 for id 203. The detail button
        // starts DaPeiProductActivity, which is then built from that intent to check the outfit
        // text.
        pager.getChildAt(0).findViewById(R.id.iv_italy).performClick();
        waitFor(() -> { synchronized (server.store()) { return server.store().likes.stream().anyMatch(k -> k.type == 1 && k.id == 203); } });
        pager.getChildAt(0).findViewById(R.id.iv_detail).performClick();
        Intent detail = shadowOf(wear).getNextStartedActivity();
        assertEquals(DaPeiProductActivity.class.getName(), detail.getComponent().getClassName());
        DaPeiProductActivity outfit = Robolectric.buildActivity(DaPeiProductActivity.class, detail).setup().get();
        waitFor(() -> screen(outfit).contains("百褶半身裙"));
        assertTrue(screen(outfit), screen(outfit).contains("温柔百褶裙约会搭") && screen(outfit).contains("雪纺衬衫"));
    }

    @Test
    public void manualOpensWithItsPageCount() {
        CollocationManualActivity manual = Robolectric.buildActivity(CollocationManualActivity.class).setup().get();
        StringBuilder drawn = new StringBuilder();
        // A Canvas that appends every string passed to drawText. The PDF view's drawn text is
        // expected to be exactly "1 / 2".
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        };
        manual.findViewById(R.id.pdfView).draw(canvas);
        assertEquals("1 / 2", drawn.toString());
    }

    @Test
    public void webBrowserLoadsAPageOfTheLocalServer() {
        // Uses an image URL on the local server as the page to load.
        String url = server.baseUrl() + "/img/banner1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class)
                .putExtra(WebBrowserActivity.INTENT_URL, url);
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView));
        assertEquals(url, web.getLastLoadedUrl());
        Toolbar toolbar = findToolbar(browser.getWindow().getDecorView());
        assertTrue(toolbar.getMenu().findItem(R.id.progress) != null);
        // Calls the chrome and view clients by hand, because the WebView shadow does not load
        // pages. Idling the main looper runs the posted UI updates, after which the title is shown
        // and the progress item is gone.
        web.getWebChromeClient().onReceivedTitle((android.webkit.WebView) browser.findViewById(R.id.webView), "活动页");
        web.getWebViewClient().onPageFinished((android.webkit.WebView) browser.findViewById(R.id.webView), url);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(toolbar).contains("活动页"));
        assertNull(toolbar.getMenu().findItem(R.id.progress));
    }

    /**
     * Searches the view tree depth first and returns the first Toolbar found, or null when there
     * is none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar t = findToolbar(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
