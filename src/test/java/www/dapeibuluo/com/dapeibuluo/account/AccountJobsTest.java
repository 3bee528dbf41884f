/*
 * Drives the account screens through Robolectric against the stub server held by the base class.
 * Tests type into fields and click views by id, then read toasts, started activities, screen text
 * and the server's store. The start helpers build and resume activities, and every click idles the
 * main looper so that handlers posted by the click run before the next step. Work that depends on
 * a server reply is waited for with waitFor. The mine tab's controller is kept in a field so that
 * one test can pause and resume that screen later.
 */
package www.dapeibuluo.com.dapeibuluo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import www.dapeibuluo.com.dapeibuluo.AppTestBase;
import www.dapeibuluo.com.dapeibuluo.MainActivity;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.ui.cart.AddressDetailActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.AddressListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.cart.MakeOrderActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.ui.login.ForgetPasswordActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.AboutUsActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.CouponListActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.MyProductsActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.PrivateInfoActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.VipKonwsActivity;
import www.dapeibuluo.com.dapeibuluo.ui.mine.VipZqznActivity;
import www.dapeibuluo.com.dapeibuluo.util.MD5;
import www.dapeibuluo.com.dapeibuluo.util.PreferenceUtils;

/** Registration, login, password reset, addresses, coupons, favourites and footprints, the mine tab, the profile and the hotline, through their screens against the replacement server. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Builds the activity through create, start and resume, then idles the main looper so that
     * work posted during startup runs before the caller looks at the views.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Uses a plain explicit intent to the class, for screens that need no extras.
     */
    private static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Idling after the click lets messages posted by the click handler run at once; results that
     * come from the server still need waitFor.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text and does not idle, since nothing here posts work the tests wait on.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Set by mineTab so that a test can later pause and resume the mine screen after other screens
     * have run.
     */
    private ActivityController<MainActivity> mine;

    /**
     * Idles once after setup and again after setCurrentFragment(4), so that the fragment's views
     * exist before the caller looks them up.
     */
    private MainActivity mineTab() {
        mine = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mine.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.setCurrentFragment(4);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns -1 while the list has no adapter, so a count condition such as == 0 cannot pass
     * before the adapter is set.
     */
    private static int items(Activity a, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(recyclerId)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void registerWithTheIssuedCodeThenLogInAndTheMineTabShowsTheUser() {
        String phone = "13912345678";
        ChooseLoginActivity login = start(ChooseLoginActivity.class);
        type(login, R.id.edt_phone_number, phone);
        click(login, R.id.tv_get_code);
        // The code is read back from the server's record for this phone, so registration uses
        // exactly the code that was issued.
        waitFor(() -> server.lastCode(phone) != null);
        type(login, R.id.edt_code, server.lastCode(phone));
        type(login, R.id.edt_password, "abc12345");
        click(login, R.id.tv_register);
        waitFor(() -> "注册成功,请手动登录".equals(lastToast()));
        // After registering, the screen must have switched to its login choice, which is why the
        // phone and password are typed again below.
        assertTrue(((RadioButton) login.findViewById(R.id.rb_login)).isChecked());

        type(login, R.id.edt_phone_number, phone);
        type(login, R.id.edt_password, "abc12345");
        click(login, R.id.tv_login);
        // Waits for both the activity finishing and a non-empty rong token in preferences before
        // reading the stored user.
        waitFor(() -> login.isFinishing() && !PreferenceUtils.getRongToken().isEmpty());
        User user = MyApplication.getInstance().getAccountUserInfo();
        assertEquals(server.store().userByPhone(phone).id, user.uid);
        // Calls the server's rongcloud endpoint directly with the stored uid and tokenid, and
        // checks that its JSON reply carries the same token the app kept.
        String rong = post("/common/rongcloud/api.php", "userid=" + user.uid + "&tokenid=" + user.tokenid);
        assertTrue(rong.contains("\"token\":\"" + PreferenceUtils.getRongToken() + "\""));

        MainActivity main = mineTab();
        // For phone 13912345678 the mine tab must show 用户 followed by the last four digits, 5678,
        // then a space and the full number.
        assertTrue(screen(main).contains("用户5678 " + phone));
    }

    @Test
    public void loginIsRefusedByTheAppsOwnChecksAndByTheServer() {
        ChooseLoginActivity login = start(ChooseLoginActivity.class);
        // With the phone field still empty, get code is refused by the app with the phone hint
        // toast, so no code is issued.
        click(login, R.id.tv_get_code);
        assertEquals(login.getString(R.string.account_phone_input_hint), lastToast());
        type(login, R.id.edt_phone_number, "13912345678");
        type(login, R.id.edt_code, "123456");
        type(login, R.id.edt_password, "abc");
        // The three-letter password fails the app's own check, so the toast is asserted at once
        // without waiting for a reply.
        click(login, R.id.tv_register);
        assertEquals(login.getString(R.string.toaster_please_enter_right_password), lastToast());

        click(login, R.id.rb_login);
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.set_telephone), lastToast());
        // the next toast must be the server's answer to the only request sent
        type(login, R.id.edt_phone_number, PHONE);
        type(login, R.id.edt_password, "wrong-pass");
        click(login, R.id.tv_login);
        waitFor(() -> "密码错误".equals(lastToast()));
        // Three toasts come from the app's checks above and the fourth is the server's
        // wrong-password reply, so a count of 4 shows that no other toast appeared.
        assertEquals(4, ShadowToast.shownToastCount());
        // No code exists for this number, because get code was pressed only while the phone field
        // was empty.
        assertNull(server.lastCode("13912345678"));
        assertFalse(MyApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordChangesItOnTheServer() {
        ChooseLoginActivity login = start(ChooseLoginActivity.class);
        click(login, R.id.rb_login);
        click(login, R.id.tv_not_remember);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.edt_phone_number, PHONE);
        click(forget, R.id.tv_get_code);
        waitFor(() -> server.lastCode(PHONE) != null);
        type(forget, R.id.edt_code, server.lastCode(PHONE));
        type(forget, R.id.edt_password, "newpass99");
        click(forget, R.id.tv_register);
        // The screen finishing marks the reset as done; the toast is then read without further
        // waiting.
        waitFor(() -> forget.isFinishing());
        assertEquals("密码修改成功,请重新登录", lastToast());
        // The server must hold the new password as an MD5 hex string, compared ignoring case so
        // that either case of hex digits matches.
        synchronized (server.store()) {
            assertTrue(MD5.toMD5String("newpass99").equalsIgnoreCase(server.store().userByPhone(PHONE).password));
        }
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        login();
        PrivateInfoActivity info = start(PrivateInfoActivity.class);
        click(info, R.id.mAddressView);
        AddressListActivity list = next(info, AddressListActivity.class);
        // The list starts with one address already on the server, shown as name then phone.
        waitFor(() -> items(list, R.id.address_recycler) == 1);
        assertTrue(screen(list).contains("张三 13800000000"));

        click(list, R.id.address_add);
        AddressDetailActivity add = next(list, AddressDetailActivity.class);
        type(add, R.id.etName, "李四");
        type(add, R.id.etMobile, "13900001111");
        type(add, R.id.etArea, "浙江省 杭州市 西湖区");
        type(add, R.id.etAddress, "文三路2号");
        // The first save has no postcode, so the app refuses it with a toast before any request;
        // the second save, after the postcode is typed, goes through.
        click(add, R.id.mSaveBtn);
        assertEquals("请填写邮政编码", lastToast());
        type(add, R.id.etAreaCode, "310000");
        click(add, R.id.mSaveBtn);
        waitFor(() -> add.isFinishing() && items(list, R.id.address_recycler) == 2);
        // The list joins area and street without the spaces typed into the area field: 浙江省 杭州市 西湖区
        // plus 文三路2号 is shown as 浙江省杭州市西湖区文三路2号.
        assertTrue(screen(list).contains("浙江省杭州市西湖区文三路2号"));

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.address_recycler);
        // Position 1 is the address added above, since the one that was already there stays at
        // position 0.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mEditImg).performClick();
        AddressDetailActivity edit = next(list, AddressDetailActivity.class);
        // The edit screen gets the area back with its spaces, unlike the list row.
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.etArea)).getText().toString());
        type(edit, R.id.etName, "王五");
        click(edit, R.id.mSaveBtn);
        waitFor(() -> edit.isFinishing() && screen(list).contains("王五 13900001111"));

        // The edited address is still at position 1, so the same row's edit icon opens it for
        // deletion.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mEditImg).performClick();
        AddressDetailActivity delete = next(list, AddressDetailActivity.class);
        click(delete, R.id.mDeleteView);
        // Deleting first asks for confirmation; only the dialog's ok button goes on to remove it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.okBtn).performClick();
        waitFor(() -> delete.isFinishing() && items(list, R.id.address_recycler) == 1);
        assertEquals("删除成功", lastToast());
        // Only the first address remains on the server, which shows that the delete removed the
        // added one and not the original.
        synchronized (server.store()) {
            assertEquals(1, server.store().addresses.size());
            assertEquals("张三", server.store().addresses.get(0).name);
        }
    }

    @Test
    public void theOrderScreenTakesTheAddressChosenFromTheList() {
        User user = login();
        // The cart line and a second, non-default address are created through direct requests with
        // the logged-in uid and tokenid, so the screens below only read them.
        post("/homeapp/addshoppingcart", "userid=" + user.uid + "&tokenid=" + user.tokenid + "&colorid=1&sizeid=12&num=1&productid=103");
        post("/accountapp/saveaddress", "tel=13900001111&name=李四&area=浙江省 杭州市 西湖区&address=文三路2号&zip=310000&isdefault=0"
                + "&userid=" + user.uid + "&tokenid=" + user.tokenid);
        MainActivity main = start(MainActivity.class);
        main.setCurrentFragment(3);
        // One row in rv_top, the cart line posted above.
        waitFor(() -> items(main, R.id.rv_top) == 1);
        screen(main);
        click(main, R.id.mBtnCal);
        MakeOrderActivity order = next(main, MakeOrderActivity.class);
        // The order screen first shows 张三, the address that was already on the server, not the
        // non-default one posted above.
        waitFor(() -> screen(order).contains("张三"));

        click(order, R.id.mSelectedView);
        AddressListActivity list = next(order, AddressListActivity.class);
        waitFor(() -> items(list, R.id.address_recycler) == 2);
        // Clicking row 1 in a list opened from the order screen picks that address: the list
        // finishes and the order shows 李四.
        screen(list);
        ((RecyclerView) list.findViewById(R.id.address_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(list.isFinishing());
        assertTrue(screen(order).contains("李四 13900001111"));
    }

    @Test
    public void couponListFromTheMineTabShowsTheServersCouponsAndPicksNone() {
        login();
        MainActivity main = mineTab();
        click(main, R.id.mMyQuan);
        CouponListActivity coupons = next(main, CouponListActivity.class);
        // Three coupons come from the server for this user.
        waitFor(() -> items(coupons, R.id.mRecyclerView) == 3);
        String shown = screen(coupons);
        assertTrue(shown, shown.contains("9.5折 | 折 | 优惠券"));
        assertTrue(shown, shown.contains("¥ | 20 | 代金券"));
        assertTrue(shown, shown.contains("有效期：2024-01-05 - 2024-06-30"));

        RecyclerView rv = (RecyclerView) coupons.findViewById(R.id.mRecyclerView);
        // Clicking coupon rows in a list opened from the mine tab, and not from an order, must
        // leave the list open; the rows at positions 2 and 1 are both tried.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(coupons.isFinishing());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(coupons.isFinishing());
    }

    @Test
    public void favouritesAndFootprintsShowWhatTheServerHolds() {
        User user = login();
        String u = "&userid=" + user.uid + "&tokenid=" + user.tokenid;
        int productId, outfitId;
        // The first product and first outfit ids are read under the store's lock before the marks
        // are posted.
        synchronized (server.store()) {
            productId = server.store().products.get(0).id;
            outfitId = server.store().outfits.get(0).id;
        }
        // type=0 is sent with a product id and type=1 with an outfit id, matching the two
        // favourite lists below; the readlog entry for the second product becomes the single
        // footprint.
        post("/homeapp/like", "type=0&id=" + productId + u);
        post("/homeapp/like", "type=1&id=" + outfitId + u);
        post("/accountapp/readlog", "type=0&topicid=" + server.store().products.get(1).id + u);

        MainActivity main = mineTab();
        click(main, R.id.mFavView);
        MyProductsActivity fav = next(main, MyProductsActivity.class);
        // One favourite product is listed first; tvDapei then switches the same screen to outfits.
        waitFor(() -> items(fav, R.id.mRecyclerView) == 1);
        assertTrue(screen(fav).contains(server.store().products.get(0).title));
        click(fav, R.id.tvDapei);
        // Only the first four characters of the outfit title are matched, so the check also passes
        // if the row shortens the title.
        waitFor(() -> screen(fav).contains(server.store().outfits.get(0).title.substring(0, 4)));

        click(main, R.id.mTrackView);
        // The same activity class serves the footprint list, opened from a different view of the
        // mine tab.
        MyProductsActivity track = next(main, MyProductsActivity.class);
        waitFor(() -> items(track, R.id.mRecyclerView) == 1);
        String shown = screen(track);
        assertTrue(shown.contains("我的足迹 | "));
        assertTrue(shown.contains(server.store().products.get(1).title));
    }

    @Test
    public void mineTabShowsTheAccountThenTheProfileIsSavedAndTheUserLogsOut() {
        login();
        MainActivity main = mineTab();
        TextView balance = main.findViewById(R.id.tv_ye);
        View toReceive = main.findViewById(R.id.tvDshCount);
        // Waits until the text, the balance and the badge all carry server data; a balance of ￥0
        // is treated as not loaded yet.
        waitFor(() -> screen(main).contains("充值赠送") && !"￥0".equals(balance.getText().toString())
                && toReceive.getVisibility() == View.VISIBLE);
        String shown = screen(main);
        assertTrue(shown, shown.contains("￥25.90 | 累计收益 | ￥1000.00 | 余额 | 充值赠送"));
        // Of the three order badges, the first is hidden, the second shows 1 and the third is
        // visible.
        assertEquals(View.GONE, main.findViewById(R.id.tvDfkCount).getVisibility());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvDshCount)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvDpjCount).getVisibility());
        click(main, R.id.mAvatarLayout);
        PrivateInfoActivity info = next(main, PrivateInfoActivity.class);
        type(info, R.id.etName, "新昵称");
        click(info, R.id.mSaveBtn);
        waitFor(() -> info.isFinishing());
        assertEquals("保存成功", lastToast());
        assertEquals("新昵称", server.store().userByPhone(PHONE).nickname);
        // The mine tab already shows the new nickname next to PHONE, without being rebuilt.
        assertTrue(screen(main).contains("新昵称 " + PHONE));

        PrivateInfoActivity again = start(PrivateInfoActivity.class);
        // A non-empty token is set just before logout, so that the empty string read afterwards
        // shows that logout cleared it.
        PreferenceUtils.setRongToken("rong-token");
        click(again, R.id.mLogoutBtn);
        // Logout opens the login screen and clears the login state, the stored user object and the
        // rong token.
        assertEquals(ChooseLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(PreferenceUtils.getCurrentLoginUserObj());
        assertEquals("", PreferenceUtils.getRongToken());
        // back from the login screen to the mine tab
        mine.pause().resume();
        String loggedOut = screen(main);
        assertTrue(loggedOut, loggedOut.contains("登录 / 注册"));
    }

    @Test
    public void hotlineDialsThePhoneNumberAndTheStaticPagesOpen() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting CALL_PHONE lets the dialog's positive button start the call intent, which is
        // then read from the shadow.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = mineTab();
        click(main, R.id.server_phone);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the phone_number resource as a tel: URI.
        assertEquals("tel:" + app.getString(R.string.phone_number), call.getDataString());

        click(main, R.id.mIconSetting);
        // Each static page is opened from the mine tab and checked for its own text.
        assertTrue(screen(next(main, AboutUsActivity.class)).contains("V 1.0"));
        click(main, R.id.menber_knows);
        assertTrue(screen(next(main, VipKonwsActivity.class)).contains("会员须知"));
        click(main, R.id.menber_zqzn);
        assertTrue(screen(next(main, VipZqznActivity.class)).contains("赚钱指南"));
    }
}
