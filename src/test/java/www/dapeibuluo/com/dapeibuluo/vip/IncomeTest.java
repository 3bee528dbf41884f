/*
 * Checks the income summary, the income list and the withdraw screen against the stub server's
 * figures and ledger. incomeMain logs in, opens the income page and waits until the income total
 * is no longer ¥ 0.00, which marks the server's reply as shown. open and rows come from VipTest.
 */
package www.dapeibuluo.com.dapeibuluo.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static www.dapeibuluo.com.dapeibuluo.vip.VipTest.open;
import static www.dapeibuluo.com.dapeibuluo.vip.VipTest.rows;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;
import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.ui.mine.InComeListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.InComeMainActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.WithDrawActivity;

/** Income and withdraw. */
public class IncomeTest extends AppTestBase {

    private InComeMainActivity incomeMain() {
        login();
        InComeMainActivity main = Robolectric.buildActivity(InComeMainActivity.class).setup().get();
        TextView income = main.findViewById(R.id.mIncomeView);
        waitFor(() -> !"¥ 0.00".equals(income.getText().toString()));
        return main;
    }

    /**
     * Returns the ledger size, read under the store's lock.
     */
    private int ledgerSize() {
        synchronized (server.store()) {
            return server.store().ledger.size();
        }
    }

    @Test
    public void incomeShowsTheServersFiguresAndItsList() {
        InComeMainActivity main = incomeMain();
        String shown = texts(main.getWindow().getDecorView());
        // The summary should show total income ¥ 15.9, ¥ 10.00 withdrawn and ¥ 0.00 pending
        // review.
        assertTrue(shown, shown.contains("¥ 15.9") && shown.contains("已提现总金额：¥ 10.00") && shown.contains("提现待审核金额：¥ 0.00"));
        InComeListActivity list = open(main, R.id.mIncomeDeatailView, InComeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        String rowsShown = rows(rv);
        // Expects three ledger rows, one of them shown as income still under review.
        assertTrue(rowsShown, rowsShown.contains("提现") && rowsShown.contains("收益\n(审核中)") && rowsShown.contains("25.90"));
    }

    @Test
    public void withdrawIsCappedByTheAppAndAValidOneReachesTheServer() {
        InComeMainActivity main = incomeMain();
        WithDrawActivity page = open(main, R.id.btnWithDraw, WithDrawActivity.class);
        ((EditText) page.findViewById(R.id.mZFBView)).setText("pay@example.com");
        ((EditText) page.findViewById(R.id.mCodeView)).setText("000000");
        ((EditText) page.findViewById(R.id.mMoneyView)).setText("16");
        // 16 is more than the 15.9 total, so the app refuses with a toast. The ledger growing by
        // exactly one at the end confirms that the refused try added no row.
        int before = ledgerSize();
        page.findViewById(R.id.btnWithDraw).performClick();
        assertEquals("提现金额不能大于总金额", lastToast());
        page.findViewById(R.id.btnGetCode).performClick();
        // Replaces the placeholder code with the one the server issued for PHONE.
        waitFor(() -> server.lastCode(PHONE) != null);
        ((EditText) page.findViewById(R.id.mCodeView)).setText(server.lastCode(PHONE));
        ((EditText) page.findViewById(R.id.mMoneyView)).setText("10");
        // Withdrawing 10 with that code should add one ledger row of type "1", for 10.0, to the
        // given account.
        page.findViewById(R.id.btnWithDraw).performClick();
        waitFor(page::isFinishing);
        assertEquals("提现成功", lastToast());
        Store.Ledger row;
        synchronized (server.store()) {
            row = server.store().ledger.get(server.store().ledger.size() - 1);
        }
        assertEquals(before + 1, ledgerSize());
        assertEquals("1", row.type);
        assertEquals(10.0, row.price, 0.001);
        assertEquals("pay@example.com", row.account);
        // the income page reloads on the refresh event
        waitFor(() -> texts(main.findViewById(R.id.mCheckingView)).contains("10.00"));
    }
}
