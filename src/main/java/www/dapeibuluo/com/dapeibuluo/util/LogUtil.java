/*
 * Wraps android.util.Log behind one default tag. The d, i and v methods check
 * BaseApplication.isDebug on every call, while e always logs. Messages go through String.valueOf,
 * so a null message is logged as "null".
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.util.Log;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;

/**
 * 日志：d/i/v 只在 BaseApplication.isDebug 时输出，e 总是输出
 */
public class LogUtil {
    private static final String TAG = "dapeibuluo";

    public static void d(String msg) {
        if (BaseApplication.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * The empty message leaves only the throwable's stack trace in the log entry.
     */
    public static void d(String tag, Throwable tr) {
        if (BaseApplication.isDebug) {
            Log.d(tag, "", tr);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }
}
