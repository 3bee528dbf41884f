/*
 * Covers the order list tabs, order detail, logistics, review with a picture, refund and waybill,
 * and the image picker, all against the stub server's Store. Tests reach each screen through its
 * jumpToCurrentPage helper from a host activity, wait for the expected text to appear in the rows,
 * click, and then check the order state or the records in the Store under its lock. Orders 401 and
 * 402 are already in the store without being created here. Media supplies the image picker's list
 * of files.
 */
package www.dapeibuluo.com.dapeibuluo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.imageselector.ImageSelectorActivity;
import www.dapeibuluo.com.dapeibuluo.imageselector.ImageSelectorUtil;
import www.dapeibuluo.com.dapeibuluo.ui.mine.LogisticsQueryActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyOrderDetailActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyOrdersActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyOrdersFragment;
import www.dapeibuluo.com.dapeibuluo.ui.mine.OrderCommentActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.PackageInfoActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.RefundApplyActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.RefundDetailActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.refund.ServiceChooseActivity;

/** Orders, order detail, logistics, review, after-sale, and the image picker. */
public class OrdersTest extends OrderTestBase {

    /** The device's pictures, as MediaStore lists them. */
    public static class Media extends ContentProvider {
        /**
         * Holds the paths returned by query. The test sets them before registering the provider,
         * and the empty default gives a cursor with no rows.
         */
        static String[] paths = {};

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its selection or sort, returns a single "_data" column with one
         * row per path, in the order given.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens MyOrdersActivity on the given tab index from a bare host activity.
     */
    private MyOrdersActivity orders(int tab) {
        Activity host = host();
        MyOrdersActivity.jumpToCurrentPage(host, tab);
        return next(host, MyOrdersActivity.class);
    }

    /** The rows the tab shows once its reply is in and contains the text. */
    private RecyclerView tab(MyOrdersActivity a, int type, String text) {
        // Looks among the attached fragments for the MyOrdersFragment whose EXTRA_TYPE argument
        // matches and whose view exists. Each poll runs layout, because rows only bind after a
        // layout pass. Throws AssertionError when no such fragment is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrdersFragment && f.getArguments().getInt(MyOrdersFragment.EXTRA_TYPE) == type && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.mRecyclerView);
                waitFor(() -> { layout(list); return texts(list).contains(text); });
                return list;
            }
        }
        throw new AssertionError("tab " + type + " not shown");
    }

    /**
     * Returns a child of row 0. The list must already be laid out, or the view holder is null.
     */
    private static View row(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Reads an order's state under the store's lock, so it can be polled safely inside waitFor.
     */
    private String state(int id) {
        synchronized (server.store()) {
            return server.store().order(id).state;
        }
    }

    @Test
    public void ordersPerStateCancelAndConfirmReceipt() {
        user = login();
        int unpaid = makeOrder();
        MyOrdersActivity a = orders(1);
        // Tab 1 should show the order made above and no 待收货 text.
        RecyclerView list = tab(a, 1, "待付款");
        String shown = texts(list);
        assertTrue(shown, shown.contains("牛津纺衬衫") && shown.contains("¥ 258.00") && !shown.contains("待收货"));
        // Clicks the left button of the unpaid row, which should move that order to state "8".
        row(list, R.id.tvBtnLeft).performClick();
        waitFor(() -> "8".equals(state(unpaid)));

        // Shows tab 3 without animation. It lists order 401 but not the new order, and its right
        // button should move 401 to state "5".
        a.<ViewPager>findViewById(R.id.mViewPage).setCurrentItem(3, false);
        list = tab(a, 3, "确认收货");
        assertFalse(texts(list).contains("牛津纺衬衫"));
        row(list, R.id.tvBtnRight).performClick();
        waitFor(() -> "5".equals(state(401)));
    }

    @Test
    public void orderDetailShowsTheServersOrderAndAfterSaleOnlyWhenReceived() {
        user = login();
        Activity host = host();
        // Opens order 402 with state "5", whose detail should show the server's order and a
        // visible refund_view. Order 401 is then opened with state "2", where ll_refund is hidden.
        MyOrderDetailActivity.jumpToCurrentPage(host, "402", "5");
        MyOrderDetailActivity detail = next(host, MyOrderDetailActivity.class);
        waitFor(() -> screen(detail).contains("DP202404200402"));
        String shown = screen(detail);
        assertTrue(shown, shown.contains("交易成功") && shown.contains("中通快递") && shown.contains("¥ 118.00") && shown.contains("纯棉白色T恤"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refund_view).getVisibility());

        MyOrderDetailActivity.jumpToCurrentPage(host, "401", "2");
        MyOrderDetailActivity shipped = next(host, MyOrderDetailActivity.class);
        waitFor(() -> screen(shipped).contains("SF1234567890"));
        assertEquals(View.GONE, shipped.findViewById(R.id.ll_refund).getVisibility());
    }

    @Test
    public void logisticsListsTheParcelsTrack() {
        user = login();
        MyOrdersActivity a = orders(3);
        RecyclerView list = tab(a, 3, "查看物流");
        // Clicks the logistics control of tab 3's first row, which opens the track page. Both of
        // the expected track entries must appear there.
        row(list, R.id.logistics_query).performClick();
        LogisticsQueryActivity track = next(a, LogisticsQueryActivity.class);
        waitFor(() -> screen(track).contains("已揽收"));
        assertTrue(screen(track).contains("订单已提交"));
    }

    @Test
    public void reviewWithOnePictureReachesTheServer() throws Exception {
        user = login();
        MyOrdersActivity a = orders(4);
        RecyclerView list = tab(a, 4, "评价");
        row(list, R.id.tvBtnRight).performClick();
        OrderCommentActivity comment = next(a, OrderCommentActivity.class);

        // Downloads the picture from the stub server into a temp file, so the upload sends a real
        // PNG.
        File picture = File.createTempFile("review", ".png");
        try (InputStream in = new URL(server.baseUrl() + "/img/review.png").openStream()) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Does not run the picker. Its intent is taken and answered with RESULT_OK and a
        // select_result list holding the temp file path.
        comment.findViewById(R.id.ivTakePhoto).performClick();
        Intent picker = shadowOf(comment).getNextStartedActivity();
        Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath())));
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, result);
        // The upload counts as done once successAvatar holds a URL starting with http.
        waitFor(() -> comment.successAvatar != null && comment.successAvatar.startsWith("http"));

        // The & in the text checks that the content reaches the server intact through form
        // encoding.
        comment.<EditText>findViewById(R.id.mContentView).setText("版型很好&不起球");
        // This choice should be stored as rate 2.
        comment.findViewById(R.id.mZhongpingView).performClick();
        comment.findViewById(R.id.mSaveBtn).performClick();
        waitFor(comment::isFinishing);
        assertEquals("评论成功", lastToast());
        synchronized (server.store()) {
            Store.Comment c = server.store().comments.get(server.store().comments.size() - 1);
            assertEquals(402, c.orderid);
            assertEquals(2, c.rate);
            assertEquals("版型很好&不起球", c.content);
            assertEquals(comment.successAvatar, c.thumb);
            // Expects exactly one upload, and order 402 should move to state "3".
            assertEquals(1, server.store().uploads.size());
            assertEquals("3", server.store().order(402).state);
        }
    }

    @Test
    public void refundApplicationItsStateAndTheWaybill() {
        user = login();
        Activity host = host();
        MyOrderDetailActivity.jumpToCurrentPage(host, "402", "5");
        MyOrderDetailActivity detail = next(host, MyOrderDetailActivity.class);
        detail.findViewById(R.id.refund_view).performClick();
        ServiceChooseActivity choose = next(detail, ServiceChooseActivity.class);
        choose.findViewById(R.id.thtk_view).performClick();
        RefundApplyActivity apply = next(choose, RefundApplyActivity.class);
        // The apply page loads the refundable amount from the server before the test goes on.
        waitFor(() -> screen(apply).contains("￥118.00"));

        // Submitting before a reason is chosen only shows a toast.
        apply.findViewById(R.id.refund_sub).performClick();
        assertEquals("请选择退款原因", lastToast());
        apply.findViewById(R.id.refund_reason).performClick();
        // The reason picker is the latest dialog, and the empty-package option there sets the
        // reason.
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.ra_empty_package).performClick();
        apply.findViewById(R.id.refund_sub).performClick();
        // A successful submit starts the next screen, by which time order 402 holds state "6"
        // along with the refund type, reason and amount.
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
        synchronized (server.store()) {
            Store.Order o = server.store().order(402);
            assertEquals("6", o.state);
            assertEquals("退货退款", o.rtype);
            assertEquals("空包裹", o.refundreason);
            assertEquals("118.00", o.rtotal);
        }

        RefundDetailActivity state = next(apply, RefundDetailActivity.class);
        waitFor(() -> screen(state).contains("请等待商家处理"));
        assertTrue(screen(state).contains("空包裹"));
        // Opens the waybill screen from the refund detail and waits for its courier dialog. Before
        // any choice, 顺丰速运 is shown.
        state.findViewById(R.id.send_package).performClick();
        PackageInfoActivity waybill = next(state, PackageInfoActivity.class);
        waybill.findViewById(R.id.ll_wl_choose).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wl_group) != null);
        assertEquals("顺丰速运", waybill.<TextView>findViewById(R.id.tv_gs).getText().toString());
        // Picks the view with id 2 in the courier group, which the server then stores as
        // rexpressid "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.wl_group).findViewById(2).performClick();
        waybill.<EditText>findViewById(R.id.wl_code).setText("YT2024001");
        waybill.<EditText>findViewById(R.id.phone_number).setText("13800000000");
        waybill.findViewById(R.id.pi_sub).performClick();
        waitFor(waybill::isFinishing);
        // Once the waybill screen finishes, the refund detail should reload and show the new
        // status.
        waitFor(() -> screen(state).contains("退货处理中"));
        synchronized (server.store()) {
            Store.Order o = server.store().order(402);
            assertEquals("4", o.rstate);
            assertEquals("2", o.rexpressid);
            assertEquals("YT2024001", o.rexpresscode);
        }
    }

    @Test
    public void imagePickerReturnsTheTickedPathsUpToTheLimit() {
        // Lists two images, and the test expects that at most one of them may be picked.
        Media.paths = new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"};
        Robolectric.setupContentProvider(Media.class, "media");
        // Grants the image-read permission before the picker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        Activity host = host();
        ImageSelectorUtil.showSelector(host, false, null, 1, 9);
        ImageSelectorActivity picker = next(host, ImageSelectorActivity.class);
        RecyclerView grid = picker.findViewById(R.id.image_selector_recycler);
        waitFor(() -> { layout(grid); return grid.findViewHolderForAdapterPosition(1) != null; });
        assertEquals(2, grid.getAdapter().getItemCount());
        // Ticks row 1 (b.jpg) first. Ticking row 0 after it passes the limit, shows the toast, and
        // leaves only b.jpg in the result.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("最多选择1张图片", lastToast());
        picker.findViewById(R.id.image_selector_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }
}
