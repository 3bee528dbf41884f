/*
 * Covers the keyword search screen and the picture preview screen, each started through the intent
 * its own static jump method builds via `ProductGridTest.started`. The search test waits for the
 * initial content and checks that an empty keyword only shows a toast. It then searches one
 * keyword and reads first the product results, then the outfit results from a second list. The
 * preview test checks paging and the start index of a two-picture bean, and that an empty bean
 * closes the screen.
 */
package www.dapeibuluo.com.dapeibuluo.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.PreviewBean;
import www.dapeibuluo.com.dapeibuluo.selfui.acitivty.PreviewPictureActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.view.imageview.XSubsamplingScaleImageView;
import www.dapeibuluo.com.dapeibuluo.ui.searchpage.SearchPageActivity;

/** Keyword search for products and outfits; picture preview. */
public class SearchAndPreviewTest extends AppTestBase {

    @Test
    public void keywordSearchFindsProductsThenOutfits() {
        // The search runs with a logged-in user.
        login();
        SearchPageActivity a = Robolectric.buildActivity(SearchPageActivity.class,
                ProductGridTest.started(SearchPageActivity::jumpToCurrentPage)).setup().get();
        // The search is only tried after the page's initial content has arrived, so later result
        // lists are not confused with the first load.
        waitFor(() -> texts(a.findViewById(R.id.mView5Layout)).contains("修身牛仔裤"));
        // Pressing search with an empty box shows a prompt toast and starts no search.
        a.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入关键字搜索", lastToast());
        ((EditText) a.findViewById(R.id.mSearchView)).setText("牛仔");
        a.findViewById(R.id.search_tv).performClick();
        RecyclerView products = a.findViewById(R.id.mRecyclerView);
        // Both the adapter count and the laid-out child count must reach 3. The texts read next
        // come from child views, which exist only after layout.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3 && products.getChildCount() == 3);
        String s = texts(products);
        assertTrue(s, s.contains("牛仔夹克") && s.contains("修身牛仔裤") && s.contains("直筒牛仔裤"));

        // The outfit tab shows a separate list fed by the same keyword, with two matching outfits.
        a.findViewById(R.id.tvDapei).performClick();
        RecyclerView outfits = a.findViewById(R.id.mRecyclerViewdpei);
        waitFor(() -> outfits.getAdapter() != null && outfits.getAdapter().getItemCount() == 2 && outfits.getChildCount() == 2);
        assertTrue(texts(outfits), texts(outfits).contains("周末休闲牛仔风") && texts(outfits).contains("通勤简约白衬衫"));
    }

    /** Source width of a page's picture: the server's images are 64 px, the app's load-error image is not. */
    private static int picture(ViewPager pager, int i) {
        // `getSWidth` reports the decoded source width of the page's big image, so it only matches
        // the server picture once that image has loaded.
        return ((XSubsamplingScaleImageView) pager.getChildAt(i).findViewById(R.id.big_cover)).getSWidth();
    }

    @Test
    public void previewPagesThePicturesOfTheBean() {
        String base = server.baseUrl() + "/img/";
        // Two picture URLs on the stub server, with 1 as the index to open on.
        PreviewBean bean = new PreviewBean(new ArrayList<>(Arrays.asList(base + "p101.png", base + "p101b.png")), 1);
        PreviewPictureActivity a = Robolectric.buildActivity(PreviewPictureActivity.class,
                ProductGridTest.started(c -> PreviewPictureActivity.jumpToCurrentPage(c, bean))).setup().get();
        ViewPager pager = a.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the bean's index (1), not on the first page.
        assertEquals(1, pager.getCurrentItem());
        // Both pages must be attached and both pictures must have loaded from the server. If
        // either fell back to the load-error image, its width would differ and the wait would not
        // succeed.
        waitFor(() -> pager.getChildCount() == 2 && picture(pager, 0) == 64 && picture(pager, 1) == 64);

        PreviewPictureActivity empty = Robolectric.buildActivity(PreviewPictureActivity.class,
                ProductGridTest.started(c -> PreviewPictureActivity.jumpToCurrentPage(c, new PreviewBean()))).setup().get();
        assertTrue(empty.isFinishing());
    }
}
