/*
 * Static helpers that open the system dialer for a number and open the login screen.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.ui.login.ChooseLoginActivity;

/**
 * 页面跳转工具
 */
public class ActivityUtils {

    /**
     * 打开拨号界面
     *
     * @param tel     电话号码，可带 "tel:" 前缀
     * @param context 为 null 时使用 BaseApplication.curContext
     */
    public static void callPhone(String tel, Context context) {
        if (context == null) {
            // Falls back to the application's current context when no context is given.
            context = BaseApplication.curContext;
        }
        // Example: "123" becomes "tel:123", while "tel:123" is parsed unchanged. ACTION_DIAL only
        // fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel.startsWith("tel:") ? tel : "tel:" + tel));
        // An activity started from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开登录页
     */
    public static void gotoLogin(Context context) {
        ChooseLoginActivity.jumpToCurrentPage(context);
    }
}
