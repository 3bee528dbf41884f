/*
 * Drives the category product grid end to end against the stub server. The `started` helper runs a
 * screen's static jump method from a throwaway activity and captures the intent it launches. The
 * test then builds the grid from that intent, so the screen gets exactly the extras its jump
 * method packs. The single test seeds cheap products, then checks in order: the first page, paging
 * on scroll, the price sort, the price-range popup and its validation toasts, and finally reset.
 */
package www.dapeibuluo.com.dapeibuluo.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.req.ProductReq;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGirdAdapter;
import www.dapeibuluo.com.dapeibuluo.ui.single.SingleGridActivity;

/** The product grid of a category, its sort tabs, price filter and paging. */
public class ProductGridTest extends AppTestBase {

    /** The intent a screen would start when it calls the given jump (recorded by Robolectric). */
    static Intent started(Consumer<Context> jump) {
        // A fully set-up plain activity is needed because Robolectric's shadow records
        // `startActivity` calls on it. `getNextStartedActivity` then hands back that recorded
        // intent, or null if the jump started nothing.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(caller);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void categoryGridSortsFiltersAndPages() {
        // Twenty products priced 10 in category 13. The first wait expecting exactly 20 rows shows
        // the first page is cut at 20 even though the category now holds more.
        for (int i = 0; i < 20; i++) {
            Store.Product p = new Store.Product();
            p.id = 900 + i;
            p.title = "平价外套" + i;
            p.price = 10;
            p.thumbs.add("/dp/img/p101.png");
            p.categories.add(13);
            server.store().products.add(p);
        }
        ProductReq req = new ProductReq();
        req.categoryid = 1;
        req.categoryName = "上装";
        // The activity is started with the intent `jumpToCurrentPage` produced, so the category id
        // and name reach it the same way they would in the app.
        SingleGridActivity a = Robolectric.buildActivity(SingleGridActivity.class,
                started(c -> SingleGridActivity.jumpToCurrentPage(c, req))).setup().get();
        RecyclerView grid = a.findViewById(R.id.mRecyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertTrue(texts(a.getWindow().getDecorView()).contains("上装"));

        // Scrolling to the last row is expected to fetch the next page. The count rises from 20 to
        // 26, which is the remainder of what the server returns for this request.
        grid.smoothScrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 26);

        // The price tab re-queries from the first page, so the count drops back to 20. The first
        // seeded product, at price 10, is expected at the head, ahead of everything dearer.
        a.findViewById(R.id.mJiageView).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("平价外套0", ((SingleGirdAdapter) grid.getAdapter()).getList().get(0).title);

        a.findViewById(R.id.mShaixuanView).performClick();
        // The filter button opens a `PopupWindow`, and Robolectric's application shadow keeps the
        // most recent one. Its content view is reused below after the popup is reopened, so the
        // same fields are edited again.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View panel = pop.getContentView();
        ((EditText) panel.findViewById(R.id.etMinPrice)).setText("100");
        ((EditText) panel.findViewById(R.id.etMaxPrice)).setText("200");
        panel.findViewById(R.id.mSureView).performClick();
        // A range of 100 to 200 leaves only the two shirts named in the next assertion.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(texts(grid), texts(grid).contains("雪纺衬衫") && texts(grid).contains("牛津纺衬衫"));
        assertEquals(false, pop.isShowing());

        // The minimum field still holds 100 from the previous filter. Setting the maximum to 100
        // makes both equal, and the expected toast shows that equal bounds are rejected too.
        a.findViewById(R.id.mShaixuanView).performClick();
        ((EditText) panel.findViewById(R.id.etMaxPrice)).setText("100");
        panel.findViewById(R.id.mSureView).performClick();
        assertEquals("最大价格必须大于最小价格", lastToast());
        ((EditText) panel.findViewById(R.id.etMinPrice)).setText("");
        panel.findViewById(R.id.mSureView).performClick();
        assertEquals("最小价格不能为空", lastToast());
        assertTrue(pop.isShowing());
        panel.findViewById(R.id.mResetView).performClick();
        // Reset clears the range and reloads 20 rows. The test also waits for the first price to
        // read "10.00", the seeded price of 10 formatted with two decimals, so the reloaded
        // unfiltered list is on screen before the popup is checked.
        waitFor(() -> grid.getAdapter().getItemCount() == 20 && ((SingleGirdAdapter) grid.getAdapter()).getList().get(0).price.equals("10.00"));
        assertEquals(false, pop.isShowing());
    }
}
