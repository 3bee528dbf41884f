/*
 * Opens product and outfit detail screens against the stub server and works their bottom bar and
 * the selection popup used for add to cart and buy now. The popup's colour, size and quantity
 * controls sit in a RecyclerView, so popRow lays it out before a row is touched, and chip clicks
 * by visible title. Results are checked in the server's cart and like records, in the toasts, and
 * in the intent that opens the order screen. Changes in the store are polled with waitFor, since
 * they appear only after the app has handled its replies.
 */
package www.dapeibuluo.com.dapeibuluo.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.CartProductBean;
import www.dapeibuluo.com.dapeibuluo.ui.cart.MakeOrderActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiProductActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;

/** Product detail, its deep links, and the colour/size/quantity pop (add to cart, buy now). */
public class ProductDetailTest extends AppTestBase {

    /**
     * Waits until the title view has text, which marks the product as loaded.
     */
    private BaseProductActivity open(int pid) {
        BaseProductActivity a = Robolectric.buildActivity(BaseProductActivity.class,
                ProductGridTest.started(c -> BaseProductActivity.jumpToCurrentPage(c, pid, 0))).setup().get();
        waitFor(() -> texts(a.findViewById(R.id.single_title)).length() > 0);
        return a;
    }

    /**
     * RecyclerView creates no child views until it is measured and laid out, so the popup's list
     * gets a fixed 720 by 2400 size first. getChildAt returns null if row i was not laid out.
     */
    private static View popRow(int i) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = content.findViewById(R.id.mRecyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 2400);
        return rows.getChildAt(i);
    }

    /**
     * Clicks every child whose text equals title; with no match nothing is clicked, and every
     * child is cast to CheckBox.
     */
    private static void chip(View row, int group, String title) {
        ViewGroup g = row.findViewById(group);
        for (int i = 0; i < g.getChildCount(); i++) {
            if (((CheckBox) g.getChildAt(i)).getText().toString().equals(title)) g.getChildAt(i).performClick();
        }
    }

    @Test
    public void detailShowsServerProductAndLikeTogglesOnServer() {
        BaseProductActivity guest = open(101);
        // As a guest, each of like, add to cart and buy now leads to the login screen;
        // getNextStartedActivity removes each intent, so every pass checks a new one.
        for (int id : new int[]{R.id.mZanView, R.id.mAddToCartView, R.id.mBuyNowView}) {
            guest.findViewById(id).performClick();
            assertEquals(ChooseLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        }

        login();
        BaseProductActivity a = open(101);
        // Waits for the first comment preview, which can arrive after the title.
        waitFor(() -> texts(a.findViewById(R.id.pl1)).contains("面料舒服"));
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("纯棉白色T恤") && shown.contains("￥59.0") && shown.contains("￥99.00")
                && shown.contains("320") && shown.contains("共2条") && shown.contains("50%" + a.getString(R.string.hp)) && shown.contains("晓雨") && !texts(a.findViewById(R.id.pl2)).contains("一般般"));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.product_radio_group)).getChildCount());
        // The description is loaded as HTML data with a base URL, and its markup must include
        // width="100%".
        String page = shadowOf((WebView) a.findViewById(R.id.singl_detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("精梳纯棉") && page.contains("width=\"100%\""));
        // The first click stores a like for product 101, type 0, user 1; the second click removes
        // it, so the button toggles on the server.
        a.findViewById(R.id.mZanView).performClick();
        waitFor(() -> server.store().likes.size() == 1);
        synchronized (server.store()) {
            Store.Mark like = server.store().likes.get(0);
            assertEquals(101, like.id);
            assertEquals(0, like.type);
            assertEquals(1, like.userid);
        }
        a.findViewById(R.id.mZanView).performClick();
        waitFor(() -> server.store().likes.isEmpty());
    }

    @Test
    public void deepLinksOpenProductAndOutfitByProductId() {
        // The productid query in the link picks the product or outfit to show.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dapei://open?productid=102"));
        BaseProductActivity p = Robolectric.buildActivity(BaseProductActivity.class, link.setClass(RuntimeEnvironment.getApplication(), BaseProductActivity.class)).setup().get();
        waitFor(() -> texts(p.getWindow().getDecorView()).contains("条纹短袖T恤"));

        Intent outfit = new Intent(Intent.ACTION_VIEW, Uri.parse("dapei://open?productid=203"));
        DaPeiProductActivity o = Robolectric.buildActivity(DaPeiProductActivity.class, outfit.setClass(RuntimeEnvironment.getApplication(), DaPeiProductActivity.class)).setup().get();
        waitFor(() -> texts(o.getWindow().getDecorView()).contains("雪纺衬衫"));

        // A link without productid closes the screen during setup.
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("dapei://open"));
        Activity none = Robolectric.buildActivity(BaseProductActivity.class, bad.setClass(RuntimeEnvironment.getApplication(), BaseProductActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }

    @Test
    public void addToCartPutsChosenColourSizeAndQuantityIntoServerCart() {
        login();
        BaseProductActivity a = open(101);
        a.findViewById(R.id.mAddToCartView).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View row = popRow(0);
        chip(row, R.id.mFgStyleColorView, "黑色");
        chip(row, R.id.mFgSize, "L");
        ViewGroup stepper = row.findViewById(R.id.mSnappingStepper);
        // Child 2 of the stepper raises the count and child 0 lowers it. From 1, two raises give
        // 3, more than the stock of 2, so the server refuses; one lower then leaves 2, which the
        // cart line shows.
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        // Stock is lowered only after the popup has opened, so only the server has the new limit.
        server.store().product(101).stock = 2;
        pop.getContentView().findViewById(R.id.mSureView).performClick();
        waitFor(() -> "库存不足".equals(lastToast()));
        assertTrue(pop.isShowing() && server.store().cart.isEmpty());
        stepper.getChildAt(0).performClick();
        pop.getContentView().findViewById(R.id.mSureView).performClick();
        waitFor(() -> "加入购物车成功".equals(lastToast()));
        synchronized (server.store()) {
            assertEquals(1, server.store().cart.size());
            Store.CartLine line = server.store().cart.get(0);
            assertEquals(101, line.productid);
            // Colour id 2 and size id 13 are the store's ids for the chips 黑色 and L.
            assertEquals(2, line.colorid);
            assertEquals(13, line.sizeid);
            assertEquals(2, line.num);
        }
        assertTrue(!pop.isShowing());
    }

    @Test
    public void buyNowAsksForColourAndSizeThenClearsCartAndOpensOrder() throws InterruptedException {
        login();
        // Puts a product 107 line in user 1's cart through a direct request before buy now is
        // tried.
        post("/homeapp/addshoppingcart", "userid=1&tokenid=" + server.store().user(1).tokenid + "&colorid=3&sizeid=12&num=1&productid=107");
        BaseProductActivity a = open(101);
        a.findViewById(R.id.mBuyNowView).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sure = pop.getContentView().findViewById(R.id.mSureView);
        // Buy now is refused without a colour, then without a size, each time with a toast from
        // resources.
        sure.performClick();
        assertEquals(a.getString(R.string.pls_check_color), lastToast());
        View row = popRow(0);
        chip(row, R.id.mFgStyleColorView, "白色");
        sure.performClick();
        assertEquals(a.getString(R.string.pls_check_size), lastToast());
        chip(row, R.id.mFgSize, "M");
        sure.performClick();
        // replies wait on the main looper: nothing is added before the old line is deleted
        Thread.sleep(500);
        synchronized (server.store()) {
            assertEquals(1, server.store().cart.size());
            assertEquals(107, server.store().cart.get(0).productid);
        }
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(MakeOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives only the new line for 101 as a serializable list, and
        // selectedPids records 101.
        List<?> lines = (List<?>) order.getSerializableExtra(MakeOrderActivity.EXTRA_LIST);
        assertEquals(1, lines.size());
        assertEquals(101, ((CartProductBean) lines.get(0)).productid);
        assertEquals(Arrays.asList(101), MyApplication.getInstance().selectedPids);
        // In the end the 107 line is gone and only the 101 line remains in the cart.
        waitFor(() -> { synchronized (server.store()) { return server.store().cart.size() == 1 && server.store().cart.get(0).productid == 101; } });
    }

    @Test
    public void outfitBundleShowsDiscountedTotalAndBuysTickedItemsWithOutfitId() {
        login();
        DaPeiProductActivity a = Robolectric.buildActivity(DaPeiProductActivity.class,
                ProductGridTest.started(c -> DaPeiProductActivity.jumpToCurrentPage(c, 203))).setup().get();
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("雪纺衬衫"));
        a.findViewById(R.id.mBuyNowView).performClick();
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mAllProductsView);
        // Two items of outfit 203 cost 213.0 with 15 saved, 228 before the saving; unticking the
        // second row leaves one item at 94.0 and no saving shown.
        assertTrue(texts(bar), texts(bar).contains("2件共 | ¥ 213.0") && texts(bar).contains("为您节省 | 15"));
        popRow(1).findViewById(R.id.mCheckView).performClick();
        assertTrue(texts(bar), texts(bar).contains("1件共 | ¥ 94.0") && !texts(bar).contains("节省"));
        View row = popRow(0);
        chip(row, R.id.mFgStyleColorView, "红色");
        chip(row, R.id.mFgSize, "S");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mSureView).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_TYPE", 0));
        // The cart line carries the outfit id as the string 203 in dpid, for product 104, with the
        // store's ids 6 and 11 for 红色 and S.
        synchronized (server.store()) {
            Store.CartLine line = server.store().cart.get(0);
            assertEquals(1, server.store().cart.size());
            assertEquals("203", line.dpid);
            assertEquals(104, line.productid);
            assertEquals(6, line.colorid);
            assertEquals(11, line.sizeid);
        }

        // Outfit 202 is bought twice. After each round the cart holds exactly its three lines, so
        // the earlier outfit 203 line is gone and a repeat purchase adds no duplicates.
        for (int round = 0; round < 2; round++) {
            DaPeiProductActivity three = Robolectric.buildActivity(DaPeiProductActivity.class,
                    ProductGridTest.started(c -> DaPeiProductActivity.jumpToCurrentPage(c, 202))).setup().get();
            waitFor(() -> texts(three.getWindow().getDecorView()).contains("修身牛仔裤"));
            three.findViewById(R.id.mBuyNowView).performClick();
            for (int i = 0; i < 3; i++) {
                // The first colour and first size are chosen in each of the three rows.
                View item = popRow(i);
                ((ViewGroup) item.findViewById(R.id.mFgStyleColorView)).getChildAt(0).performClick();
                ((ViewGroup) item.findViewById(R.id.mFgSize)).getChildAt(0).performClick();
            }
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mSureView).performClick();
            waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);
            List<Integer> ordered = new ArrayList<>();
            for (Object bean : (List<?>) shadowOf(three).getNextStartedActivity().getSerializableExtra(MakeOrderActivity.EXTRA_LIST)) {
                ordered.add(((CartProductBean) bean).productid);
            }
            // containsAll ignores the order of the lines in the extra.
            assertTrue(ordered.toString(), ordered.containsAll(Arrays.asList(101, 107, 112)));
            waitFor(() -> { synchronized (server.store()) {
                // Lines are compared as productid:dpid strings after sorting, so the cart's order
                // does not matter.
                return server.store().cart.stream().map(l -> l.productid + ":" + l.dpid).sorted().collect(Collectors.toList())
                        .equals(Arrays.asList("101:202", "107:202", "112:202")); } });
        }
    }
}
