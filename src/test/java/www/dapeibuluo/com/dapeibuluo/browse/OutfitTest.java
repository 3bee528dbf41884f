/*
 * Opens outfit screens from the intents their jump helpers produce and checks what they list from
 * the stub server. The screens covered are the outfit detail with its products, the hot list and
 * title search, the flash sale, and the comment tabs. Each screen is built straight from such an
 * intent, and a click's result is read from the next started activity's extras. The comment test
 * also adds comments to the store so that the list must load a second page.
 */
package www.dapeibuluo.com.dapeibuluo.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.CommentListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiGridActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.DaPeiProductActivity;
import www.dapeibuluo.com.dapeibuluo.ui.dapei.FlashSaleActivity;
import www.dapeibuluo.com.dapeibuluo.ui.single.BaseProductActivity;

/** Outfit lists, flash sale, outfit detail, comments. */
public class OutfitTest extends AppTestBase {

    /**
     * First asserts that the intent names the expected class, so a jump helper that targets a
     * different screen fails here rather than later.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void outfitDetailListsItsProductsPriceAndComments() {
        DaPeiProductActivity a = start(DaPeiProductActivity.class, ProductGridTest.started(c -> DaPeiProductActivity.jumpToCurrentPage(c, 201)));
        RecyclerView items = a.findViewById(R.id.dp_detail_recycle);
        // Waits for three product rows and the last product's name, so that the whole outfit has
        // loaded before text is checked.
        waitFor(() -> items.getAdapter() != null && items.getChildCount() == 3 && screen(a).contains("百搭小白鞋"));
        String s = screen(a);
        assertTrue(s, s.contains("牛津纺衬衫") && s.contains("直筒牛仔裤") && s.contains("小白鞋") && s.contains("￥447.0")
                && s.contains("￥477.0") && s.contains("共1条"));
        // Clicking the first product's image starts a screen for product 103, passed as EXTRA_PID.
        items.getChildAt(0).findViewById(R.id.img).performClick();
        assertEquals(103, shadowOf(a).getNextStartedActivity().getIntExtra("EXTRA_PID", 0));
    }

    @Test
    public void hotListAndTitleSearchShowServerOutfits() {
        DaPeiGridActivity hot = start(DaPeiGridActivity.class, ProductGridTest.started(c -> DaPeiGridActivity.jumpToCurrentPage(c, c.getString(R.string.rxbd), 1)));
        RecyclerView list = hot.findViewById(R.id.dp_search_recycle);
        // The hot list, opened with a resource title and the value 1, shows three outfits.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(screen(hot), screen(hot).contains("热销榜单") && screen(hot).contains("秋季风衣叠穿"));

        DaPeiGridActivity search = start(DaPeiGridActivity.class, ProductGridTest.started(c -> DaPeiGridActivity.jumpToCurrentPage(c, "约会")));
        RecyclerView found = search.findViewById(R.id.dp_search_recycle);
        // Searching by title text 约会 must return exactly one outfit, with its row already created.
        waitFor(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        assertTrue(screen(search), texts(found).contains("温柔百褶裙约会"));
        found.getChildAt(0).findViewById(R.id.dpg_iv).performClick();
        // That outfit's image opens id 203.
        assertEquals(203, shadowOf(search).getNextStartedActivity().getIntExtra("EXTRA_PID", 0));
    }

    @Test
    public void flashSaleShowsPromoOutfitsAndBuyOpensCountdown() {
        FlashSaleActivity a = start(FlashSaleActivity.class, ProductGridTest.started(FlashSaleActivity::jumpToCurrentPage));
        RecyclerView list = a.findViewById(R.id.fs_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // Child 1 must show a sale price of 213 against 228, 15 off, with 0 sold and 30 left.
        String first = texts(list.getChildAt(1));
        assertTrue(first, first.contains("温柔百褶裙约会搭配") && first.contains("限时特价 ￥213") && first.contains("￥228")
                && first.contains("已售0件") && first.contains("仅剩30件"));
        list.getChildAt(1).findViewById(R.id.bt_buy).performClick();
        DaPeiProductActivity detail = start(DaPeiProductActivity.class, shadowOf(a).getNextStartedActivity());
        // Buying from the flash sale opens the outfit detail with its countdown visible, and the
        // countdown text includes the hour unit from resources.
        waitFor(() -> detail.findViewById(R.id.xsqg_time_ll).getVisibility() == View.VISIBLE);
        assertTrue(texts(detail.findViewById(R.id.tv_js_time)).contains(detail.getString(R.string.hour)));
    }

    @Test
    public void commentTabsFilterByRate() {
        // Product 107 is opened first so that its comment entry starts the comment list with the
        // extras it needs.
        BaseProductActivity product = start(BaseProductActivity.class, ProductGridTest.started(c -> BaseProductActivity.jumpToCurrentPage(c, 107, 0)));
        waitFor(() -> texts(product.findViewById(R.id.single_title)).length() > 0);
        product.findViewById(R.id.ll_comment).performClick();
        CommentListActivity a = start(CommentListActivity.class, shadowOf(product).getNextStartedActivity());
        RecyclerView list = a.findViewById(R.id.comment_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(texts(list), texts(list).contains("裤型很好看") && texts(list).contains("阿梅"));
        // The bad tab shows a different single comment, and the middle tab shows none.
        a.findViewById(R.id.bad_eva).performClick();
        waitFor(() -> texts(list).contains("尺码偏小"));
        assertEquals(1, list.getAdapter().getItemCount());
        a.findViewById(R.id.middle_eva).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // Adds 25 comments with rate 3 for product 107 under the store's lock; the %02d seconds
        // give each comment a distinct time.
        synchronized (server.store()) {
            for (int i = 0; i < 25; i++) {
                Store.Comment c = new Store.Comment();
                c.id = 900 + i;
                c.userid = 2;
                c.productid = 107;
                c.rate = 3;
                c.content = "好评第" + i + "条";
                c.ctime = String.format("2024-03-01 10:00:%02d", i);
                server.store().comments.add(c);
            }
        }
        a.findViewById(R.id.good_eva).performClick();
        // The good tab first shows 20 rows. The total of 26 is the 25 added plus 1 already there,
        // so scrolling to position 19, the 20th row, must load the remaining 6.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.smoothScrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
    }
}
