/*
 * Robolectric tests for the VIP and agent screens. Each test logs in, builds a screen, taps a view
 * and checks either the screen that tap starts or the texts shown against the stub server's Store
 * or fixed figures. open() clicks, then waits until Robolectric records a started activity before
 * building it. rows() lays a RecyclerView out so that its rows exist to be read. Most tests start
 * from vipHome(), and list checks wait for an adapter count before reading rows, because the
 * screens fill their lists only after the server answers.
 */
package www.dapeibuluo.com.dapeibuluo.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusClose;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.DailyRecommendedActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.FRExplainActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.FineCollocationActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.MyProfitActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.MyTeamActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.NotOpenAvtivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.OpenedActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.ShopOrderActivity;
import www.dapeibuluo.com.dapeibuluo.ui.Seniormember.ShopOrderDetailActivity;
import www.dapeibuluo.com.dapeibuluo.ui.activity.ConversationActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.PayActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.ThhdActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.VideoPlayerActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.WithDrawActivity;

/** VIP and agent screens. */
public class VipTest extends AppTestBase {

    /** Taps the view and builds the screen it starts, after the server has answered if it calls one. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        // peekNextStartedActivity leaves the recorded intent in place, so polling here does not
        // use up the intent that the started screen is then built from.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Lays the list out and returns its visible texts. */
    static String rows(RecyclerView list) {
        // RecyclerView adds row views only during layout, so without this exact 1080 by 5000 pass
        // texts() would find no rows. The tall 5000 height lets many rows be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return texts(list);
    }

    private OpenedActivity vipHome() {
        login();
        OpenedActivity home = Robolectric.buildActivity(OpenedActivity.class).setup().get();
        TextView profit = home.findViewById(R.id.total_profit);
        // Returns only once total_profit has changed from "0.00", so tests that open sub-screens
        // from the home begin after its server figures are shown.
        waitFor(() -> !"0.00".equals(profit.getText().toString()));
        return home;
    }

    @Test
    public void openingVipMakesAnUpgradeOrderAndGoesToPay() {
        User user = login();
        NotOpenAvtivity page = Robolectric.buildActivity(NotOpenAvtivity.class).setup().get();
        PayActivity pay = open(page, R.id.open_view, PayActivity.class);
        Store.PayOrder order;
        // The newest pay order is taken as the one this click made. open() has already waited for
        // PayActivity to start, and the id check below ties that order to the screen.
        synchronized (server.store()) {
            order = server.store().payorders.get(server.store().payorders.size() - 1);
        }
        assertEquals("vip", order.kind);
        assertEquals(user.uid, order.userid);
        // The pay screen must receive this store order's id and the VIP entrance through its
        // intent.
        assertEquals(order.id, pay.getIntent().getIntExtra(PayActivity.EXTRA_ORDER_ID, 0));
        assertEquals(PayActivity.ENTRANCE_VIP, pay.getIntent().getIntExtra(PayActivity.EXTRA_ENTRANCE, 0));
        assertTrue(texts(pay.findViewById(R.id.mAmountView)).contains("¥ 298.00"));
        // a member cannot open VIP again; a paid VIP order closes the page
        synchronized (server.store()) {
            // Setting the vip flag directly in the store makes the page's next click get the
            // already-member answer, which is shown as a toast.
            server.store().user(user.uid).vip = 1;
        }
        page.findViewById(R.id.open_view).performClick();
        waitFor(() -> "您已经是会员".equals(lastToast()));
        // A member's click must not start any new screen.
        assertNull(shadowOf(page).getNextStartedActivity());
        EventBus.getDefault().post(new EventBusClose(3));
        assertTrue(page.isFinishing());
    }

    @Test
    public void vipHomeShowsIncomeAndOpensTheChatAndStaticPages() {
        OpenedActivity home = vipHome();
        // 25.90 is the total the home shows from the stub server's data, compared with any " | "
        // removed from the gathered text.
        assertEquals("25.90", texts(home.findViewById(R.id.total_profit)).replace(" | ", ""));
        ConversationActivity chat = open(home, R.id.connect_kf, ConversationActivity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("在线客服"));
        ThhdActivity thhd = open(home, R.id.ll_thhd, ThhdActivity.class);
        VideoPlayerActivity player = open(thhd, R.id.vp, VideoPlayerActivity.class);
        // The cast selects the ShadowVideoView overload of shadowOf. The player must have been
        // given the guide video path and started it.
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.vv));
        assertTrue(video.getVideoPath().endsWith("/download/video/guide.avi"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        FRExplainActivity explain = open(home, R.id.ll_frsm, FRExplainActivity.class);
        assertTrue(texts(explain.getWindow().getDecorView()).contains(explain.getString(R.string.frsm)));
    }

    @Test
    public void dailyRecommendationsListCategory55() {
        DailyRecommendedActivity daily = open(vipHome(), R.id.recommendView, DailyRecommendedActivity.class);
        RecyclerView list = daily.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        long expected;
        synchronized (server.store()) {
            // The expected count comes from the store, counting products whose categories include
            // 55, so the test follows the fixture data rather than a fixed number.
            expected = server.store().products.stream().filter(p -> p.categories.contains(55)).count();
        }
        assertEquals(expected, list.getAdapter().getItemCount());
        String shown = rows(list);
        // The first two names must be listed and the third must be absent from this category's
        // list.
        assertTrue(shown, shown.contains("纯棉白色T恤") && shown.contains("风衣外套") && !shown.contains("条纹短袖T恤"));
    }

    @Test
    public void fineCollocationListsTheOutfits() {
        FineCollocationActivity fine = open(vipHome(), R.id.fine_collocation, FineCollocationActivity.class);
        RecyclerView list = fine.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // One row is expected for each outfit in the store.
        assertEquals(server.store().outfits.size(), list.getAdapter().getItemCount());
        String shown = rows(list);
        assertTrue(shown, shown.contains("学院风格春日出") && shown.contains("条纹T恤配A字裙和帆布包，春"));
    }

    @Test
    public void myProfitShowsTheServersFiguresAndOpensWithdrawWithTheAvailableAmount() {
        MyProfitActivity profit = open(vipHome(), R.id.mProfit, MyProfitActivity.class);
        waitFor(() -> texts(profit.findViewById(R.id.ytx_profit)).length() > 0);
        // Three server figures are checked as shown. The mIncome value 15.9 is also what the
        // withdraw screen must receive as EXTRA_AMOUNT, compared with a 0.001 tolerance because it
        // is a double.
        assertEquals("15.9", texts(profit.findViewById(R.id.mIncome)).replace(" | ", ""));
        assertTrue(texts(profit.findViewById(R.id.ytx_profit)).contains("10.00"));
        assertEquals("9.95", texts(profit.findViewById(R.id.ysh_profit)).replace(" | ", ""));
        WithDrawActivity withdraw = open(profit, R.id.tx_view, WithDrawActivity.class);
        assertEquals(15.9, withdraw.getIntent().getDoubleExtra(WithDrawActivity.EXTRA_AMOUNT, 0), 0.001);
    }

    @Test
    public void teamListShowsEachLevel() {
        MyTeamActivity team = open(vipHome(), R.id.my_team, MyTeamActivity.class);
        RecyclerView list = team.findViewById(R.id.mt_recycle_view);
        // The unfiltered list holds three members. first_agent narrows it to two and second_agent
        // to one, so each of the three names turns up under exactly one level.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        String all = rows(list);
        assertTrue(all, all.contains("小林") && all.contains("晓雨") && all.contains("阿梅") && all.contains("二级"));
        team.findViewById(R.id.first_agent).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        String first = rows(list);
        assertTrue(first, first.contains("小林") && first.contains("晓雨") && !first.contains("阿梅"));
        team.findViewById(R.id.second_agent).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(list).contains("阿梅"));
    }

    @Test
    public void shopOrdersPerStateAndTheirDetail() {
        ShopOrderActivity orders = open(vipHome(), R.id.shop_order, ShopOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.shop_order_recycle);
        // All three shop orders show first. The unpaid filter then leaves only order 405, and the
        // paid filter leaves orders 403 and 404.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        orders.findViewById(R.id.pay_not_view).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(rows(list).contains("405"));
        orders.findViewById(R.id.payed_view).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        String paid = rows(list);
        assertTrue(paid, paid.contains("403") && paid.contains("404") && !paid.contains("405"));
        // Tapping the first paid row starts the detail screen, whose intent is taken from the
        // shadow to build it. The detail then shows 404, so 404 is that first row.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        ShopOrderDetailActivity detail = Robolectric.buildActivity(ShopOrderDetailActivity.class, intent).setup().get();
        // The detail fills its fields after loading, so the test waits for the order id text
        // before reading the whole window.
        waitFor(() -> texts(detail.findViewById(R.id.tv_orderid)).length() > 0);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("404") && shown.contains("199.00") && shown.contains("余额支付") && shown.contains("尽快发货"));
    }
}
