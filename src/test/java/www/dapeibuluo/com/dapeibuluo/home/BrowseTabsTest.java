/*
 * Exercises the three browse tabs of `MainActivity`: home, category and outfit. Each test starts
 * main on the tab chosen by the "tab" extra, seeding or changing the stub server's store first
 * where needed. It then clicks entries and inspects the intents main records. The `started` helper
 * pops one recorded intent per call and checks its target class, so intents must be consumed in
 * the order the clicks produced them. Grid-opening entries are checked through the `ProductReq`
 * serialized under `SingleGridActivity.EXTRA_PARAM`.
 */
package www.dapeibuluo.com.dapeibuluo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import java.util.Comparator;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.NotOpenAvtivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiGridActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiProductActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.FlashSaleActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.TabDapeiFragment;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.HomeDapeiListView;
import www.dapeibuluo.com.dapeibuluo.ui.homepage.SignActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGridActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.TabSingleFragment;

/** Home page, category tab, outfit tab. */
public class BrowseTabsTest extends HomeTestBase {

    /**
     * `startMain` builds main with this intent. The tests show 0, 1 and 2 selecting the home,
     * category and outfit tabs.
     */
    private MainActivity startTab(int tab) {
        Intent intent = new Intent();
        intent.putExtra("tab", tab);
        return startMain(intent);
    }

    /**
     * Each call removes the oldest unconsumed started intent. A click that started nothing yields
     * null here, and the next line fails.
     */
    private Intent started(MainActivity main, Class<?> cls) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ProductReq req(Intent intent) {
        return (ProductReq) intent.getSerializableExtra(SingleGridActivity.EXTRA_PARAM);
    }

    /**
     * Setting the text alone triggers nothing. The search boxes submit on the Enter key, so a full
     * down/up pair is dispatched.
     */
    private static void enter(EditText edit, String text) {
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void homeShowsTheServersDataAndPagesTheOutfits() {
        // The store is changed while holding its own lock, because the stub server shares this
        // object.
        synchronized (server.store()) {
            Store.Outfit seed = server.store().outfits.get(0);
            // Adds 25 outfits that copy the first outfit's content, products and end time. Their
            // creation times differ by seconds 00 to 24, so they have a fixed order by time and
            // each title carries its index.
            for (int i = 0; i < 25; i++) {
                Store.Outfit o = new Store.Outfit();
                o.id = 1000 + i;
                o.title = String.format("%02d号往期经典搭配", i);
                o.content = seed.content;
                o.products = seed.products;
                o.endtime = seed.endtime;
                o.ctime = String.format("2020-01-01 10:00:%02d", i);
                server.store().outfits.add(o);
            }
        }
        MainActivity main = startTab(0);
        HomeDapeiListView list = main.findViewById(R.id.home_dapei_list);
        ViewGroup lxys = main.findViewById(R.id.home_lxys_recycler);
        // The outfit list first holds 20 items, a single page, even though the store now has more
        // than that.
        waitFor(() -> list.getTotalCount() == 20 && lxys.getChildCount() > 0);
        String screen = texts(main.getWindow().getDecorView());
        for (Store.Category c : server.store().categories) {
            // Each category title must appear on the home screen exactly when the category is hot
            // or popular. The title doubles as the failure message.
            assertEquals(c.title, c.hot || c.popular, screen.contains(c.title));
        }
        ViewPager banner = main.findViewById(R.id.mViewPager);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_banner).getVisibility());
        assertTrue(banner.getAdapter().getCount() > 1);

        RecyclerView rv = recycler(list);
        // Scrolling to the last item loads another page, taking the total from 20 to 30. A second
        // scroll to the new end brings the outfit with index 00 into the rendered rows.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getTotalCount() == 30);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(rv).contains("00号往期经典"));
        assertFalse(texts(rv).contains("每日签到"));
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity main = startTab(0);
        ViewGroup lxys = main.findViewById(R.id.home_lxys_recycler);
        waitFor(() -> lxys.getChildCount() > 0);
        // The second image of the first tile opens the product grid for category 12, named as in
        // the assertion.
        lxys.getChildAt(0).findViewById(R.id.img2).performClick();
        ProductReq tile = req(started(main, SingleGridActivity.class));
        assertEquals(12, (int) tile.categoryid);
        assertEquals("衬衫", tile.categoryName);

        // While logged out, the sign entry goes to the login chooser. After `login()` the same
        // entry opens the sign screen.
        main.findViewById(R.id.home_sign).performClick();
        started(main, ChooseLoginActivity.class);
        login();
        main.findViewById(R.id.home_sign).performClick();
        started(main, SignActivity.class);
        main.findViewById(R.id.home_vip).performClick();
        // The VIP entry starts its screen only after some asynchronous step.
        // `peekNextStartedActivity` waits for it without consuming the intent that `started`
        // checks next.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        started(main, NotOpenAvtivity.class);

        ViewGroup categories = main.findViewById(R.id.home_category_layout);
        ((ViewGroup) categories.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(TabSingleFragment.class, shownTab(main).getClass());
        main.findViewById(R.id.main_tab_0).performClick();
        ViewPager banner = main.findViewById(R.id.mViewPager);
        // After returning to the home tab, the first banner page switches main to the outfit tab.
        banner.getChildAt(0).performClick();
        assertEquals(TabDapeiFragment.class, shownTab(main).getClass());
    }

    @Test
    public void categoryTabShowsTheServersCategoriesAndOpensTheGrid() {
        MainActivity main = startTab(1);
        View tab = shownTab(main).getView();
        RecyclerView left = tab.findViewById(R.id.mRecyclerViewLeft);
        RecyclerView right = tab.findViewById(R.id.mRecyclerViewRight);
        waitFor(() -> left.getChildCount() > 0);
        // The expected strings list each visible text followed by " | ". The left list shows the
        // top categories, and the right list shows the first category's children with their
        // prices.
        assertEquals("上装 | 下装 | 鞋包 | ", texts(left));
        assertEquals("T恤 | ￥ | 59.00 | 衬衫 | ￥ | 109.00 | 外套 | ￥ | 259.00 | ", texts(right));
        left.getChildAt(1).performClick();
        // Selecting the second top category refreshes the right list. Idling the main looper lets
        // that rebind run before the texts are read.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(texts(right).startsWith("牛仔裤 | "));
        assertFalse(texts(right).contains("T恤"));
        right.getChildAt(0).performClick();
        ProductReq req = req(started(main, SingleGridActivity.class));
        assertEquals(21, (int) req.categoryid);
        assertEquals("牛仔裤", req.categoryName);

        // The top entry opens the grid for category 11, independent of the category list.
        tab.findViewById(R.id.xsqg_iv).performClick();
        assertEquals(11, (int) req(started(main, SingleGridActivity.class)).categoryid);
        EditText search = tab.findViewById(R.id.mSearchView);
        // A blank keyword starts nothing. Surrounding spaces are trimmed from a real keyword
        // before it is stored in `ProductReq.keyword`.
        enter(search, "  ");
        assertNull(shadowOf(main).getNextStartedActivity());
        enter(search, " 衬衫 ");
        assertEquals("衬衫", req(started(main, SingleGridActivity.class)).keyword);
        enter(search, "牛仔");
        assertEquals("牛仔", req(started(main, SingleGridActivity.class)).keyword);
    }

    @Test
    public void categoryTabWithNoCategoriesStillShowsTheTopEntries() {
        // no category keeps a sub-category, so the server sends an empty category list
        server.store().categories.forEach(c -> c.parentid = c.parentid == 0 ? 0 : -1);
        // Even with empty left and right lists, the top entry still opens the category 11 grid.
        MainActivity main = startTab(1);
        View tab = shownTab(main).getView();
        RecyclerView right = tab.findViewById(R.id.mRecyclerViewRight);
        waitFor(() -> right.getAdapter() != null);
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.mRecyclerViewLeft)).getAdapter().getItemCount());
        assertEquals(0, right.getAdapter().getItemCount());
        tab.findViewById(R.id.xsqg_iv).performClick();
        assertEquals(11, (int) req(started(main, SingleGridActivity.class)).categoryid);
    }

    @Test
    public void outfitTabListsTheServersOutfitsAndOpensItsPages() {
        // Creation times are "yyyy-MM-dd HH:mm:ss" strings, so comparing them as strings orders
        // them by time and `max` picks the newest.
        Store.Outfit newest = server.store().outfits.stream().max(Comparator.comparing((Store.Outfit o) -> o.ctime)).get();
        newest.content = "春日出游搭配的十个字";
        MainActivity main = startTab(2);
        View tab = shownTab(main).getView();
        RecyclerView rv = tab.findViewById(R.id.mRecyclerView);
        int outfits = server.store().outfits.size();
        // The list holds one extra row besides the outfits, so row 0 is not an outfit and row 1
        // holds the newest outfit.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + outfits);
        String item = texts(rv.getChildAt(1));
        // The item shows the title split after its eighth character into two texts, followed by
        // the content set above.
        assertTrue(item, item.startsWith(newest.title.substring(0, 8) + " | " + newest.title.substring(8) + " | " + newest.content + " | "));
        rv.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // Clicking an outfit passes its id as the "EXTRA_PID" int extra.
        assertEquals(newest.id, started(main, DaPeiProductActivity.class).getIntExtra("EXTRA_PID", 0));

        tab.findViewById(R.id.hotView).performClick();
        Intent hot = started(main, DaPeiGridActivity.class);
        assertEquals("热销榜单", hot.getStringExtra(DaPeiGridActivity.EXTRA_TITLE));
        // The hot entry opens the outfit grid with its fixed title and the hot flag set to 1.
        assertEquals(1, hot.getIntExtra(DaPeiGridActivity.EXTRA_HOT, 0));
        tab.findViewById(R.id.timeView).performClick();
        started(main, FlashSaleActivity.class);
        // A keyword typed in the outfit tab opens the outfit grid with the keyword as its title.
        enter(tab.findViewById(R.id.mSearchView), "牛仔");
        assertEquals("牛仔", started(main, DaPeiGridActivity.class).getStringExtra(DaPeiGridActivity.EXTRA_TITLE));
    }
}
