/*
 * Drives the cart, confirm-order and payment screens under Robolectric against the stub server,
 * and checks both what each screen shows and what the server's Store holds afterwards. Each test
 * logs in and seeds data, either through OrderTestBase's posting helpers (addToCart, makeOrder) or
 * by editing the Store directly. It then clicks through the real activities and uses waitFor to
 * poll until the asynchronous replies show up. Every read or write of server.store() locks the
 * store object itself, and the polling conditions inside waitFor take that same lock.
 */
package www.dapeibuluo.com.dapeibuluo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.Consumer;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.cart.MakeOrderActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.TabCartAdapter;
import www.dapeibuluo.com.dapeibuluo.ui.mine.CouponListActivity;
import www.dapeibuluo.com.dapeibuluo.wxapi.WXPayEntryActivity;

/** Cart, confirm order, payment, top-up. */
public class CartPayTest extends OrderTestBase {
    /**
     * Starts MainActivity, switches to fragment index 3 and waits until the cart list's adapter
     * holds exactly the given number of lines. The list is then laid out by hand, so that
     * findViewHolderForAdapterPosition returns rows instead of null.
     */
    private MainActivity openCart(int lines) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentFragment(3);
        RecyclerView list = main.findViewById(R.id.rv_top);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == lines);
        layout(list);
        return main;
    }

    /**
     * Starts a bare host activity and lets the caller's lambda fire the intent from it. next()
     * then builds the PayActivity that intent asked for. The lambda decides which
     * jumpToCurrentPage overload and which extras are used.
     */
    private PayActivity openPay(Consumer<Activity> jump) {
        Activity host = host();
        jump.accept(host);
        return next(host, PayActivity.class);
    }

    @Test
    public void cartShowsLinesAndStepperAndDeleteReachTheServer() {
        user = login();
        // Adds two lines: product 101 with quantity 1 and product 102 with quantity 2. The middle
        // two arguments are the colour and size ids.
        addToCart(101, 1, 11, 1);
        addToCart(102, 3, 12, 2);
        MainActivity main = openCart(2);
        RecyclerView list = main.findViewById(R.id.rv_top);
        String shown = texts(list);
        assertTrue(shown, shown.contains("纯棉白色T恤") && shown.contains("条纹短袖T恤") && shown.contains("¥ 69"));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ViewGroup stepper = row.findViewById(R.id.mSnappingStepper);
        stepper.getChildAt(2).performClick();
        // Reads the line id from the adapter's data rather than assuming it, so the server checks
        // below target whichever line row 0 shows.
        int first = ((TabCartAdapter) list.getAdapter()).getDatas().get(0).id;
        waitFor(() -> { synchronized (server.store()) { return server.store().cart.stream().anyMatch(l -> l.id == first && l.num > 1); } });
        // Waits for the total separately because it only updates after the stepper request. The
        // checkout caption still counts two lines.
        waitFor(() -> "¥ 256.0".equals(main.<TextView>findViewById(R.id.mAllPrice).getText().toString()));
        assertEquals("结算（2）", main.<TextView>findViewById(R.id.mBtnCal).getText().toString());

        // Switches edit mode on and lays the list out again, so row 0 is bound afresh and its
        // delete control can be clicked.
        main.findViewById(R.id.mEditView).performClick();
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mDeleteView).performClick();
        // Deleting row 0 should leave one line, and the line removed is the one whose quantity was
        // just raised.
        waitFor(() -> { synchronized (server.store()) { return server.store().cart.size() == 1; } });
        synchronized (server.store()) {
            assertFalse(server.store().cart.stream().anyMatch(l -> l.id == first));
        }
    }

    @Test
    public void checkoutMakesAnOrderWithTheChosenAddressAndCoupon() {
        user = login();
        addToCart(103, 1, 12, 1);
        MainActivity main = openCart(1);
        main.findViewById(R.id.mBtnCal).performClick();
        MakeOrderActivity order = next(main, MakeOrderActivity.class);
        // The confirm-order page loads its coupon count and its address asynchronously, so both
        // texts are awaited before going on.
        waitFor(() -> screen(order).contains("可用优惠券2张") && screen(order).contains("张三"));

        order.findViewById(R.id.mCouponView).performClick();
        CouponListActivity coupons = next(order, CouponListActivity.class);
        RecyclerView list = coupons.findViewById(R.id.mRecyclerView);
        // Expects three coupons in the list, although the order page counted two usable ones, and
        // picks the first row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a coupon returns to the order page, whose payable total should then read ¥
        // 122.55.
        waitFor(() -> screen(order).contains("¥ 122.55"));

        order.findViewById(R.id.mOrderBtn).performClick();
        // Order creation is asynchronous. peekNextStartedActivity waits without consuming the
        // intent, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals("122.55", pay.getStringExtra(PayActivity.EXTRA_AMOUNT));
        // The new order should record address 301, coupon CP801 and the discounted total, and the
        // cart should be empty.
        synchronized (server.store()) {
            Store.Order o = server.store().order(pay.getIntExtra(PayActivity.EXTRA_ORDER_ID, 0));
            assertEquals(301, o.addressid);
            assertEquals("CP801", o.coupon);
            assertEquals(122.55, o.total, 0.001);
            assertTrue(server.store().cart.isEmpty());
        }
    }

    @Test
    public void balancePaysTheOrderAndARefusalIsShown() {
        user = login();
        // makeOrder gives an unpaid order of 258.00, and the user's balance is first set below
        // that.
        int id = makeOrder();
        synchronized (server.store()) {
            server.store().user(user.uid).amount = 100;
        }
        PayActivity pay = openPay(a -> PayActivity.jumpToCurrentPage(a, id, "258.00", 0));
        pay.findViewById(R.id.mYueLayout).performClick();
        pay.findViewById(R.id.mOrderBtn).performClick();
        // With a balance of 100 against 258, the refusal toast appears and the pay screen stays
        // open.
        waitFor(() -> "余额不足".equals(lastToast()));
        assertFalse(pay.isFinishing());

        synchronized (server.store()) {
            server.store().user(user.uid).amount = 1000;
        }
        // The second try has a balance of 1000. The order state should become "1", leaving 1000 −
        // 258 = 742.
        pay.findViewById(R.id.mOrderBtn).performClick();
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.ye_pay_success), lastToast());
        synchronized (server.store()) {
            assertEquals("1", server.store().order(id).state);
            assertEquals(742, server.store().user(user.uid).amount, 0.001);
        }
    }

    @Test
    public void alipayEndsUnpaidWithTheFailureMessage() {
        user = login();
        int id = makeOrder();
        // No payment option is clicked, so the pay button uses the screen's default way. The test
        // expects the zfsb toast with the order still in state "0".
        PayActivity pay = openPay(a -> PayActivity.jumpToCurrentPage(a, id, "258.00", 0));
        assertTrue(screen(pay).contains("¥ 258.00"));
        pay.findViewById(R.id.mOrderBtn).performClick();
        waitFor(() -> pay.getString(R.string.zfsb).equals(lastToast()));
        assertFalse(pay.isFinishing());
        synchronized (server.store()) {
            assertEquals("0", server.store().order(id).state);
        }
    }

    @Test
    public void topUpCreatesAPayRequestAndAWeChatSuccessClosesIt() {
        user = login();
        // Opens a top-up of 200 through ENTRANCE_CZ, and the balance option is expected to be
        // hidden on that path.
        PayActivity pay = openPay(a -> PayActivity.jumpToCurrentPage(a, "200", PayActivity.ENTRANCE_CZ));
        assertEquals(View.GONE, pay.findViewById(R.id.mYueLayout).getVisibility());
        pay.findViewById(R.id.mOrderBtn).performClick();
        // Expects the server to record exactly one pay order of kind topup for this user, amount
        // 200 and state 0, before the zfsb message appears.
        waitFor(() -> { synchronized (server.store()) { return server.store().payorders.size() == 1; } });
        waitFor(() -> pay.getString(R.string.zfsb).equals(lastToast()));
        synchronized (server.store()) {
            Store.PayOrder t = server.store().payorders.get(0);
            assertEquals("topup", t.kind);
            assertEquals(user.uid, t.userid);
            assertEquals(200, t.amount, 0.001);
            assertEquals(0, t.state);
        }

        // Hands WeChat results straight to WXPayEntryActivity. A user cancel leaves the pay screen
        // open, while ERR_OK finishes it without starting another activity.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(resp);
        assertFalse(pay.isFinishing());
        resp.errCode = PayResp.ErrCode.ERR_OK;
        wx.onResp(resp);
        assertTrue(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
