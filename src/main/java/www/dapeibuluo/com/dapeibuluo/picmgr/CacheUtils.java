/*
 * Builds the bitmap memory cache, sizing it from the app's heap limit when it is given a size of
 * 0.
 */
package www.dapeibuluo.com.dapeibuluo.picmgr;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.picmgr.memory.MulMemoryCache;
import www.dapeibuluo.com.dapeibuluo.picmgr.memory.impl.LruWeakMemoryCache;

public class CacheUtils {

    public static MulMemoryCache createMemoryCache(int memoryCacheSize) {
        // A size of 0 means auto-size: one eighth of the memory class, which the platform gives in
        // megabytes, is converted to bytes.
        if (memoryCacheSize == 0) {
            ActivityManager am = ((ActivityManager) BaseApplication.curContext
                    .getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();
            // The version check runs first, so the flag and method that need API 11 are used only
            // on devices that have them; a large-heap app then sizes from the larger class.
            if (hasHoneycomb() && isLargeHeap(BaseApplication.curContext)) {
                memoryClass = getLargeMemoryClass(am);
            }
            // Integer division drops the remainder, so a class of 60 gives 60/8 = 7 and a cache of
            // 7,340,032 bytes, while a class below 8 gives 0.
            memoryCacheSize = 1024 * 1024 * (memoryClass / 8);
        }
        return new LruWeakMemoryCache(memoryCacheSize);
    }

    private static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static boolean isLargeHeap(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static int getLargeMemoryClass(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

}
