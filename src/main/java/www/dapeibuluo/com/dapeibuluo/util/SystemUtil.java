/*
 * Returns the device model string reported by Build.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 手机型号，如 "WAS-AL00"
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
