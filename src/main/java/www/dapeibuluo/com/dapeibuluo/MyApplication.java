/*
 * Keeps the logged-in user in preferences through PreferenceUtils and reads it again on every
 * call, so login state, uid, token and name always reflect what is stored. The constructor records
 * the instance for static access. logout clears the stored user and the Rong token, then posts a
 * logout event; for a passive logout it also opens the login screen using
 * BaseApplication.curContext.
 */
package www.dapeibuluo.com.dapeibuluo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.beans.eventbus.EventBusLogin;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;
import www.dapeibuluo.com.dapeibuluo.util.PreferenceUtils;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 应用 Application：登录用户保存在本地（PreferenceUtils，JSON 格式）
 */
public class MyApplication extends BaseApplication {

    /**
     * Set in the constructor, so it exists once the system has created the Application.
     */
    private static MyApplication instance;

    /**
     * "立即购买"后购物车中默认选中的商品 id，TabCartFragment 使用后置为 null
     */
    public ArrayList<Integer> selectedPids;

    public MyApplication() {
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public User getAccountUserInfo() {
        User user = PreferenceUtils.getCurrentLoginUserObj();
        // A stored user without a tokenid counts as logged out; every getter below depends on
        // this.
        if (user == null || TextUtils.isEmpty(user.tokenid)) {
            return null;
        }
        return user;
    }

    public void setUserInfo(User user) {
        PreferenceUtils.setCurrentLoginUserObj(user);
    }

    /**
     * 已登录 = 本地保存的用户带有非空 tokenid
     */
    public boolean isLogin() {
        return getAccountUserInfo() != null;
    }

    public boolean isLogined() {
        return isLogin();
    }

    /**
     * 未登录时为 0
     */
    public int getCurrentUid() {
        User user = getAccountUserInfo();
        // 0 is returned when nobody is logged in.
        return user == null ? 0 : user.uid;
    }

    public String getToken() {
        User user = getAccountUserInfo();
        return user == null ? null : user.tokenid;
    }

    public String getCurrentUserName() {
        User user = getAccountUserInfo();
        return user == null ? null : user.nickName;
    }

    /**
     * 用户主动退出
     */
    public static void logout() {
        logout(true, null);
    }

    /**
     * 清除本地登录用户（及其融云 token），通知各页面已登出。
     *
     * @param isActive 是否用户主动退出；被动退出（如 session 过期）时打开登录页并提示 tip
     */
    public static void logout(boolean isActive, String tip) {
        // The user is cleared before the event is posted, so subscribers that call isLogin already
        // see false.
        PreferenceUtils.setRongToken("");
        getInstance().setUserInfo(null);
        EventBus.getDefault().post(new EventBusLogin(EventBusLogin.TYPE_LOGOUT));
        if (!isActive) {
            ChooseLoginActivity.jumpToCurrentPage(curContext, tip);
        }
    }
}
