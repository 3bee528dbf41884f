/*
 * Static helpers for runtime permissions. They check a request's results, check whether every
 * permission is already held, check whether any permission needs a rationale, and read the app's
 * target SDK level. The private constructor prevents instances.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限工具
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * 全部授予（且至少有一个结果）时返回 true
     */
    public static boolean verifyPermissions(int... grantResults) {
        // A permission request that is interrupted returns empty results, so an empty array counts
        // as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Returns false at the first permission that is not held. An empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 任一权限需要向用户解释时返回 true
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        // One permission needing a rationale is enough. An empty list returns false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static int getTargetSdkVersion(Context context) {
        // Read from the app's own application info, not from the device's SDK level.
        return context.getApplicationInfo().targetSdkVersion;
    }
}
