/*
 * Thin factory that forwards to the newInstance methods of WaitingDialog and ConfirmDialog, so
 * common dialogs are built from resource ids in one place.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.util;

import www.dapeibuluo.com.dapeibuluo.selfui.dialog.ConfirmDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.NormalDialog;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.WaitingDialog;

/**
 * 常用对话框的创建
 */
public class DialogUtils {

    public static WaitingDialog newWaitingDialog(int contentId) {
        return WaitingDialog.newInstance(contentId);
    }

    public static ConfirmDialog newConfirmDialog(int titleId, int contentId, int confirmId, int cancelId,
                                                 NormalDialog.OnResultListener listener, Object... contentArgs) {
        // contentArgs is passed through as the same varargs array, so its items reach
        // ConfirmDialog.newInstance unchanged.
        return ConfirmDialog.newInstance(titleId, contentId, confirmId, cancelId, listener, contentArgs);
    }
}
