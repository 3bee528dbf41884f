/*
 * Stores and reads simple key-value settings in the app's default SharedPreferences, which
 * getDefaultSP opens once from BaseApplication.curContext and then reuses through the shared
 * static field share. Each saveLocalInfo overload writes one key and commits it. Each read method
 * returns either a fixed default or a caller-given one when the key is missing.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;

public class DataStoreUtils {

    public static final String FILE_NAME = "app.sp";

    // 当前的SID key
    public static final String SID = "a";
    public static final String DEFAULT_VALUE = "";
    public static final int DEFAULT_VALUE_INT = 0;
    public static final boolean DEFAULT_VALUE_BOOLEAN = false;
    public static final long DEFAULT_VALUE_LONG = 0;

    public static final String TRUE = "true";
    public static final String FALSE = "false";

    private static final String TEST_HOST = "testhost";

    /**
     * Null until the first getDefaultSP call, so BaseApplication.curContext must already be set
     * before any read or write through this class.
     */
    public static SharedPreferences share;

    private static SharedPreferences getDefaultSP() {
        if (share == null)
            share = PreferenceManager.getDefaultSharedPreferences(BaseApplication.curContext);
        return share;
    }

    /**
     * A value that TextUtils.isEmpty accepts is written as DEFAULT_VALUE, so readLocalInfo later
     * returns the same result as for a key that was never saved.
     */
    public static void saveLocalInfo(String key, String value) {
        if (TextUtils.isEmpty(value))
            value = DEFAULT_VALUE;
        // commit writes synchronously, so the value has been persisted by the time this method
        // returns, and the other save methods and removeKey behave the same way.
        getDefaultSP().edit().putString(key, value).commit();
    }

    public static void saveLocalInfo(String key, boolean value) {
        getDefaultSP().edit().putBoolean(key, value).commit();
    }

    public static void saveLocalInfo(String key, int value) {
        getDefaultSP().edit().putInt(key, value).commit();
    }

    public static void saveLocalInfo(String key, long value) {
        getDefaultSP().edit().putLong(key, value).commit();
    }

    public static String readLocalInfo(String key) {
        return getDefaultSP().getString(key, DEFAULT_VALUE);
    }

    public static boolean readLocalBoolean(String key) {
        return getDefaultSP().getBoolean(key, DEFAULT_VALUE_BOOLEAN);
    }

    public static boolean readLocalBoolean(String key, boolean dValue) {
        return getDefaultSP().getBoolean(key, dValue);
    }

    public static int readLocalInt(String key) {
        return getDefaultSP().getInt(key, DEFAULT_VALUE_INT);
    }

    public static int readLocalInt(String key, int dValue) {
        return getDefaultSP().getInt(key, dValue);
    }

    public static long readLocalLong(String key) {
        return getDefaultSP().getLong(key, DEFAULT_VALUE_LONG);
    }

    public static void removeKey(String key) {
        getDefaultSP().edit().remove(key).commit();
    }

    /**
     * The match is exact and case-sensitive, so "True" or null gives false.
     */
    public static boolean isTRUE(String source) {
        return TRUE.equals(source);
    }
}
