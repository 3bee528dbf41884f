/*
 * Base activity for the app's screens, built as a set of shared lifecycle steps, guarded launches,
 * tracked dialogs and permission callbacks. onCreate records the activity as the application's
 * current context, lets a subclass reject the launching intent or restore saved state, and
 * registers a receiver that finishes the activity on the close broadcast. The start-activity
 * overrides catch launch failures and show a toast instead of letting the exception escape. One
 * waiting, confirm, tip and custom dialog are each kept in a field, and each show call first hides
 * the previous dialog of its kind; onDestroy dismisses the waiting, confirm and custom ones.
 * Permission results from ActivityPermissionsDispatcher come back through the PermissionTarget
 * callbacks, which pick tip strings for the camera and phone-state sets unless a subclass
 * overrides getPermissionTips and needShowPermissionTips.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ScrollView;

import java.util.Arrays;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.picmgr.PriorityRunnable;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.BaseDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.ConfirmAlertDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.ConfirmDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.NormalDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.TipDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.WaitingDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.util.DialogUtils;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.ActivityPermissionsDispatcher;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionRequest;
import www.dapeibuluo.com.dapeibuluo.selfui.util.permission.PermissionTarget;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

public abstract class CommonBaseActivity extends AppCompatActivity implements PermissionTarget {

    private static final String TAG = "CommonBaseActivity";
    private static final String DLG_WAITING = "WAITING";
    private static final String DLG_CUSTOM = "CUSTOM";
    /**
     * Both the confirm dialog and the tip dialog are shown under this tag.
     */
    private static final String DLG_CONFIRMDIALOG = "Confirm";

    /**
     * Broadcast action sent by finishAll; every instance whose close receiver is registered
     * finishes when it arrives.
     */
    public static final String INTENT_CLOSE = "activity.close";
    public static final String INTENT_SIMPLE = "simple";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_MOBILE = "mobile";
    public static final String INTENT_ID = "id";
    public static final String INTENT_LOGO = "logo";
    public static final String INTENT_LATLNG = "LATLNG";
    public static final String INTENT_CONTENT = "content";
    public static final String INTENT_BEAN = "bean";

    /**
     * Set to this in onCreate and null before it.
     */
    protected CommonBaseActivity activity;
    private WaitingDialog waitingDialog = null;
    private ConfirmDialog confirmDialog = null;
    /**
     * True from onCreate and again on each onResume, false once onDestroy starts.
     */
    protected
    @Deprecated
    boolean isActivityLive;
    /**
     * Created and registered in registerCloseListener, unregistered in onDestroy; it stays null if
     * onCreate returned before registration.
     */
    private BroadcastReceiver receiver;
    private TipDialog tipDialog = null;
    /**
     * The single dialog last shown through showDialog; hideDialog dismisses it and resets it to
     * null.
     */
    private BaseDialog customDialog;

    /**
     * Only read in onCreate: when true on API 19 or later, FLAG_TRANSLUCENT_STATUS is ORed into
     * the window attributes.
     */
    private boolean isTranStatusBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume repeats this, so the field ends up holding the activity most recently created
        // or resumed.
        BaseApplication.curContext = this;
        isActivityLive = true;
        activity = this;
        try {
            // If initIntent returns false, the activity toasts intent_err, finishes and returns
            // before the close receiver is registered. An exception from initIntent only toasts,
            // and creation carries on.
            if (!initIntent(getIntent())) {
                ToastUtils.showToast(R.string.intent_err);
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.intent_err);
        }
        // State is restored only when the activity is being recreated, and only after the intent
        // has passed initIntent; exceptions from the subclass hook are swallowed.
        if (savedInstanceState != null) {
            try {
                initSavedInstanceState(savedInstanceState);
            } catch (Exception e) {
            }
        }
        // Placed after the intent check, so an activity that finished early never registers;
        // unRegisterCloseListener tolerates that case.
        registerCloseListener();
        if (isTranStatusBar && Build.VERSION.SDK_INT >= 19) {
            final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }
    }

    /**
     * Hook for subclasses, called from onCreate only with a non-null saved bundle; the default
     * does nothing.
     */
    protected void initSavedInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Hook for subclasses: returning false makes onCreate show intent_err and finish. The default
     * accepts every intent.
     */
    protected boolean initIntent(Intent intent) {
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
            //java.lang.SecurityException: Permission Denial: starting Intent....
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.activity_security);
            if (BaseApplication.isDebug) {
                ToastUtils.showToast(e.getMessage());
            }
        } catch (Exception e) {
            if (BaseApplication.isDebug) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
            //java.lang.SecurityException: Permission Denial: starting Intent....
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.activity_security);
            if (BaseApplication.isDebug) {
                ToastUtils.showToast(e.getMessage());
            }
        } catch (Exception e) {
            if (BaseApplication.isDebug) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        try {
            super.startActivityFromFragment(fragment, intent, requestCode);
            //java.lang.SecurityException: Permission Denial: starting Intent....
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.activity_security);
            if (BaseApplication.isDebug) {
                ToastUtils.showToast(e.getMessage());
            }
        } catch (Exception e) {
            if (BaseApplication.isDebug) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        }
    }

    @Override

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            super.startActivityFromFragment(fragment, intent, requestCode, options);
            //java.lang.SecurityException: Permission Denial: starting Intent....
        } catch (SecurityException e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.activity_security);
            if (BaseApplication.isDebug) {
                ToastUtils.showToast(e.getMessage());
            }
        } catch (Exception e) {
            if (BaseApplication.isDebug) {
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityLive = true;
        BaseApplication.curContext = this;
        PriorityRunnable.decreaseBase();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        isActivityLive = false;
        hideWaitingDialog();
        hideConfirmDialog();
        hideDialog();
        super.onDestroy();
        unRegisterCloseListener();
    }

    /**
     * Because this activity's own receiver is registered too, it also finishes, along with every
     * other registered instance.
     */
    public void finishAll() {
        Intent intent = new Intent(INTENT_CLOSE);
        sendBroadcast(intent);
    }

    protected void registerCloseListener() {
        // Any failure during registration is ignored; in that case receiver may be set without
        // being registered, and the later unregister call falls into its own catch.
        try {
            IntentFilter filter = new IntentFilter(INTENT_CLOSE);
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed, so this is harmless when receiver is null or was never registered,
     * for example after initIntent rejected the intent.
     */
    protected void unRegisterCloseListener() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Uses R.string.processing as the default waiting text.
     */
    public void showWaitingDialog() {
        showWaitingDialog(R.string.processing);
    }

    public void showWaitingDialog(int contentId) {
        try {
            // Any earlier waiting dialog is removed first, so at most one is tracked; the isAdded
            // check keeps show from running on a fragment that is already attached.
            hideWaitingDialog();
            waitingDialog = DialogUtils.newWaitingDialog(contentId);
            if (!waitingDialog.isAdded()) {
                waitingDialog.show(getSupportFragmentManager(), DLG_WAITING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any current custom dialog without stacking it.
     */
    public void showDialog(BaseDialog dialog) {
        showDialog(dialog, false);
    }

    public void showDialog(BaseDialog dialog, boolean needStack) {
        try {
            // With needStack, the new dialog records the current one through setNextDilaog, and
            // the current one is closed with dismissWithNoNext. Example: A is showing and
            // showDialog(B, true) is called, so B records A, A is dismissed, and customDialog
            // becomes B. Without needStack, A is simply dismissed and dropped.
            if (customDialog != null && needStack) {
                dialog.setNextDilaog(customDialog);
                customDialog.dismissWithNoNext();
            }
            hideDialog();
            customDialog = dialog;
            if (!customDialog.isAdded()) {
                dialog.show(getSupportFragmentManager(), DLG_CUSTOM);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        try {
            if (customDialog != null) {
                customDialog.dismiss();
                customDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dismiss is followed by an explicit remove transaction committed with
     * commitAllowingStateLoss, so the removal does not throw after onSaveInstanceState has run.
     */
    public void hideWaitingDialog() {
        try {
            if (waitingDialog != null) {
                waitingDialog.dismiss();
                getSupportFragmentManager().beginTransaction().remove(waitingDialog).commitAllowingStateLoss();
                waitingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any tracked confirm dialog; the ids, listener and contentArgs are all passed to
     * DialogUtils.newConfirmDialog to build the new one.
     */
    public void showConfirmDialog(int titleId, int contentId, int confirmId, int cancelId, NormalDialog.OnResultListener listener, Object... contentArgs) {
        try {
            hideConfirmDialog();
            confirmDialog = DialogUtils.newConfirmDialog(titleId, contentId, confirmId, cancelId, listener, contentArgs);
            if (!confirmDialog.isAdded()) {
                confirmDialog.show(getSupportFragmentManager(),
                        DLG_CONFIRMDIALOG);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hideConfirmDialog() {
        try {
            // The tracked dialog is dismissed and the reference cleared, whether or not its
            // dialog has been created yet.
            if (confirmDialog != null) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any tracked tip dialog and shows the new one under the same tag that confirm
     * dialogs use.
     */
    public void showTipDialog(int contentId) {
        try {
            hideTipDialog();
            tipDialog = TipDialog.newTipDialog(contentId);
            if (!tipDialog.isAdded()) {
                tipDialog.show(getSupportFragmentManager(),
                        DLG_CONFIRMDIALOG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the resource-id overload, but builds the tip from a literal string.
     */
    public void showTipDialog(String content) {
        try {
            hideTipDialog();
            tipDialog = TipDialog.newTipDialog(content);
            if (!tipDialog.isAdded()) {
                tipDialog.show(getSupportFragmentManager(),
                        DLG_CONFIRMDIALOG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions during dismissal are swallowed silently; the field is cleared only when dismiss
     * returns normally.
     */
    public void hideTipDialog() {
        try {
            if (tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }
        } catch (Exception e) {
        }
    }

    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Passes a null tag, so a fragment added this way cannot be found later with getFragment.
     */
    protected void replaceFragment(int id, Fragment fragment) {
        replaceFragment(id, fragment, null);
    }

    /**
     * Committed with commitAllowingStateLoss so a call after the state has been saved does not
     * throw; the change may then be missing when the activity is restored.
     */
    protected void replaceFragment(int id, Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(id, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null when no fragment carries that tag.
     */
    protected Fragment getFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    /**
     * After 200 ms on the application's shared handler, scrolls the view down by 200 pixels; the
     * ScrollView is held by the runnable until then.
     */
    public void scrollDown(final ScrollView scroll) {
        BaseApplication.handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                scroll.scrollBy(0, 200);
            }
        }, 200);
    }

    public boolean isScreenLandscape() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        // Only ORIENTATION_LANDSCAPE gives true; portrait and any other value give false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*************************
     * runtime permission
     *************************/
    @Override
    public void getPermissionSuccess(String[] permission) {

    }

    /**
     * Chooses the tip for the permanently refused set. Camera and phone-state have their own
     * strings; any other set leaves tipRes at 0. If getPermissionTips is overridden, its element 0
     * is used for every set instead.
     */
    @Override
    public void permissionNeverAskAgain(String[] permission) {
        int tipRes = 0;
        if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_SHOWCAMERA)) {
            tipRes = R.string.camera_no_authorization;
        } else if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_READ_PHONE_STATE)) {
            tipRes = R.string.phonestate_no_authorization;
        }
        if (getPermissionTips() == null) {
            showNoPermissionDialog(tipRes);
        } else {
            showNoPermissionDialog(getPermissionTips()[0]);
        }
    }

    @Override
    public void onPermissionDenied(String[] permission) {
        int tipRes = 0;
        if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_SHOWCAMERA)) {
            if (needShowPermissionTips()){
                tipRes = R.string.permission_camera_denied;
            }
        } else if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_READ_PHONE_STATE)) {
            if (needShowPermissionTips()){
                tipRes = R.string.permission_phonestate_denied;
            }
        }
        if (getPermissionTips() == null) {
            showToast(tipRes);
        } else {
            showToast(getPermissionTips()[1]);
        }

    }

    @Override
    public void onShowRationale(PermissionRequest permissionRequest, String[] permission) {
        int tipRes = 0;
        if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_SHOWCAMERA)) {
            if (needShowPermissionTips()){
                tipRes = R.string.permission_camera_rationale;
            }
        } else if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_READ_PHONE_STATE)) {
            if (needShowPermissionTips()){
                tipRes = R.string.permission_phonestate_rationale;
            }
        }
        if (Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_SHOWCAMERA)
                || Arrays.equals(permission, ActivityPermissionsDispatcher.PERMISSION_READ_PHONE_STATE)) {
            if (needShowPermissionTips()) {
                if (getPermissionTips()==null){
                    showRationaleDialog(tipRes, permissionRequest);
                }else{
                    showRationaleDialog(getPermissionTips()[2], permissionRequest);
                }
            }
        }
    }

    /**
     * Goes through showDialog, so it replaces any current custom dialog. Allow calls
     * request.proceed and refuse calls request.cancel, handing the decision back to the
     * dispatcher.
     */
    protected final void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        if (needShowPermissionTips()) {
            showDialog(ConfirmAlertDialog.newInstance(
                    null, getString(messageResId),
                    getString(R.string.allow),
                    getString(R.string.refuse), true,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.proceed();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.cancel();
                        }
                    }
            ));
        }
    }

    /**
     * Passes this as both the context and the PermissionTarget, so the outcome arrives through the
     * callbacks above.
     */
    public void checkCamera() {
        ActivityPermissionsDispatcher.checkPermission(this, this, ActivityPermissionsDispatcher.PERMISSION_SHOWCAMERA);
    }

    /**
     * READ_CONTACTS is not matched in the callbacks, so its tip resource stays 0 unless
     * getPermissionTips is overridden.
     */
    public void checkContact() {
        ActivityPermissionsDispatcher.checkPermission(this, this, ActivityPermissionsDispatcher.PERMISSION_READ_CONTACTS);
    }

    public void checkContactPhonestate() {
        ActivityPermissionsDispatcher.checkPermission(this, this, ActivityPermissionsDispatcher.PERMISSION_READ_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which answers through the PermissionTarget
        // callbacks.
        ActivityPermissionsDispatcher.onRequestPermissionsResult(this, this, requestCode, grantResults);
    }

    public int[] permissionTips = null;

    /**
     * Returning null selects the built-in strings. An override must return at least three string
     * resources: index 0 for the never-ask dialog, 1 for the denial toast and 2 for the rationale
     * dialog.
     */
    public int[] getPermissionTips() {
        return null;
    }


    /**
     * Gates the denial and rationale tips; the default false means the built-in paths show neither
     * a specific string nor a rationale dialog.
     */
    public boolean needShowPermissionTips() {
        return false;
    }

    /**
     * The tip dialog, with a common_know button, goes through showDialog and so replaces the
     * current custom dialog.
     */
    protected final void showNoPermissionDialog(@StringRes int noAuthorization) {

        showDialog(TipDialog.newTipDialog(noAuthorization, R.string.common_know));
    }

}
