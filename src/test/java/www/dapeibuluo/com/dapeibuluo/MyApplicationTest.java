/*
 * Checks that a user handed to the application singleton outlives the object that stored it and is
 * cleared by logout. It also checks that a user without a token does not count as logged in.
 */
package www.dapeibuluo.com.dapeibuluo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import www.dapeibuluo.com.dapeibuluo.beans.resp.User;

/** The logged-in user is kept through PreferenceUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyApplicationTest {

    @Test
    public void keepsTheLoggedInUserAcrossInstancesUntilLogout() {
        User user = new User();
        user.uid = 7;
        user.tokenid = "tok-7";
        user.nickName = "小明";
        MyApplication.getInstance().setUserInfo(user);

        // A freshly built instance has no fields set by this test, so these reads can pass only if
        // setUserInfo stored the user outside the singleton's own fields.
        MyApplication fresh = new MyApplication();
        assertTrue(fresh.isLogin());
        assertEquals(7, fresh.getCurrentUid());
        assertEquals("tok-7", fresh.getToken());
        assertEquals("小明", fresh.getCurrentUserName());

        MyApplication.logout();
        assertFalse(MyApplication.getInstance().isLogin());
        assertEquals(0, MyApplication.getInstance().getCurrentUid());
        assertNull(MyApplication.getInstance().getToken());
    }

    @Test
    public void aUserWithoutTokenIsNotLoggedIn() {
        User user = new User();
        user.uid = 3;
        // With uid 3 but no tokenid, both the login check and the stored account come back empty,
        // so a token is needed for either.
        MyApplication.getInstance().setUserInfo(user);
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(MyApplication.getInstance().getAccountUserInfo());
    }
}
