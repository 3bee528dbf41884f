/*
 * Runs a runtime permission check for an activity and sends the outcome to a PermissionTarget.
 * checkPermission either reports success at once, gives the target a PermissionRequest so it can
 * show a rationale, or asks the system. The activity must then forward its result callback to
 * onRequestPermissionsResult. The requested permissions are kept in one static field that the
 * result handler and the rationale request both read, so only one request can be pending at a
 * time.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.util.permission;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;

/**
 * 权限管理器
 */
public class ActivityPermissionsDispatcher {

    /**
     * onRequestPermissionsResult handles only results with this code and ignores all others.
     */
    public final static int REQUEST_PERMISSION = 0;//请权限请求码

    /**
     * Set by each checkPermission call and read later by the result handler and by
     * MyPermissionRequest. A second check made before the first result arrives replaces it.
     */
    private static String[] checkPermission;
    public static final String[] PERMISSION_SHOWCAMERA = new String[]{Manifest.permission.CAMERA};
    public static final String[] PERMISSION_READ_CONTACTS = new String[]{Manifest.permission.READ_CONTACTS};
    public static final String[] PERMISSION_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static final String[] PERMISSION_WRITE_EXTERNAL_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private ActivityPermissionsDispatcher() {
    }

    /**
     * 检查权限
     *
     * @param permsiison
     */
    public static void checkPermission(Activity activity, PermissionTarget activityTarget, String[] permsiison) {
        // Stored before any branch so the asynchronous result callback can tell which permissions
        // were asked for.
        checkPermission = permsiison;
        if (PermissionUtils.hasSelfPermissions(activity, permsiison)) {
            activityTarget.getPermissionSuccess(permsiison);
            return;
        }

        // When a rationale is due, no system request is made here; the target decides, through
        // proceed or cancel, whether one follows.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permsiison)) {
            activityTarget.onShowRationale(new MyPermissionRequest(activityTarget,activity), permsiison);
        } else {
            ActivityCompat.requestPermissions(activity, checkPermission, REQUEST_PERMISSION);
        }
    }


    /**
     * 权限获取回调函数
     *
     * @param activity
     * @param target
     * @param requestCode
     * @param grantResults
     */
    public static void onRequestPermissionsResult(Activity activity, CommonBaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // When the app targets below API 23, the outcome comes from the current grant of
                // the requested permissions rather than from grantResults.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(target,checkPermission)) {
                    target.onPermissionDenied(checkPermission);
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getPermissionSuccess(checkPermission);
                } else {
                    // After a denial, a false rationale answer for the requested permissions is
                    // treated as the user choosing not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, checkPermission)) {
                        target.permissionNeverAskAgain(checkPermission);
                    } else {
                        target.onPermissionDenied(checkPermission);
                    }

                }
                break;
        }
    }


    /**
     * Given to the target for its rationale UI. It holds the target and activity weakly so a
     * pending prompt does not keep a finished activity alive, and it does nothing once either one
     * is gone.
     */
    private static final class MyPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionTarget> weakTarget;
        private final WeakReference<Activity> weakActivity;

        private MyPermissionRequest(PermissionTarget target, Activity activity) {
            this.weakTarget = new WeakReference<>(target);
            this.weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PermissionTarget target = weakTarget.get();
            Activity activity = weakActivity.get();
            if (target == null || activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, checkPermission, REQUEST_PERMISSION);
        }

        @Override
        public void cancel() {
            PermissionTarget target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining at the rationale is reported the same way as a denial from the system.
            target.onPermissionDenied(checkPermission);

        }
    }

}
