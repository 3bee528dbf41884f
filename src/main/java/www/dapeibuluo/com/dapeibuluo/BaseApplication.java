package www.dapeibuluo.com.dapeibuluo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用基类：保存全局 Context 与主线程 Handler
 */
public class BaseApplication extends Application {
    /**
     * 当前 Context：先是 Application，之后由 CommonBaseActivity 在 onCreate/onResume 中更新为当前 Activity
     */
    public static Context curContext;
    /**
     * 主线程 Handler
     */
    public static Handler handler;
    public static boolean isDebug = false;
    public static String sessionId;

    @Override
    public void onCreate() {
        super.onCreate();
        curContext = this;
        handler = new Handler(Looper.getMainLooper());
    }
}
