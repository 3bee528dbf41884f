/*
 * Builds a confirm dialog on the support AlertDialog. Every shortcut factory resolves its resource
 * ids through BaseApplication.curContext and hands off to the seven-argument newInstance. That
 * method puts the texts in the arguments Bundle and keeps the click listeners in fields.
 * onCreateDialog reads the Bundle back and adds only the title, message and buttons whose text is
 * non-empty. setDialogWidth sizes the window to four fifths of the screen width.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class ConfirmAlertDialog extends BaseDialog {
    private DialogInterface.OnClickListener confirmClickListener;
    private DialogInterface.OnClickListener cancelClickListener;

    /**
     * Message-only shortcut: no title, OK and Cancel labels from R.string, cancelable true, and a
     * null cancel listener.
     */
    public static ConfirmAlertDialog newInstance(String content, DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(null, content, res.getString(R.string.ok), res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    /**
     * Both title and message are string resource ids; this differs from newInstance(int, listener)
     * only by argument count.
     */
    public static ConfirmAlertDialog newInstance(int title, int message, DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(res.getString(title), res.getString(message), res.getString(R.string.ok)
                , res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    /**
     * Title and confirm label are resource ids, and the content is a ready string; Cancel keeps
     * its default label.
     */
    public static ConfirmAlertDialog newInstance(int title, String content, int confirm, DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(res.getString(title), content, res.getString(confirm), res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    /**
     * Same as newInstance(contentId, listener) but with a custom confirm label; the title is null,
     * so the dialog has none.
     */
    public static ConfirmAlertDialog newInstanceContentAndConfirm(int content, int confirm,
                                                                  DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(null, res.getString(content), res.getString(confirm), res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    public static ConfirmAlertDialog newInstanceContentAndConfirm(String content, int confirm,
                                                                  DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(null, content, res.getString(confirm), res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    /**
     * 内容文字，确定文字，取消文字，事件监听
     *
     * @param content
     * @param confirm
     * @param cancel
     * @param confirmClickListener
     * @return
     */
    public static ConfirmAlertDialog newInstanceContentAndConfirmAndCancel(String content, int confirm, int cancel,
                                                                           DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(null, content, res.getString(confirm), res.getString(cancel), true, confirmClickListener, null);
    }

    /**
     * With one int, that int is taken as the message; with two, see the title-and-message overload
     * above.
     */
    public static ConfirmAlertDialog newInstance(int contentId, DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(null, res.getString(contentId), res.getString(R.string.ok), res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    public static ConfirmAlertDialog newInstance(String content, int confirm, DialogInterface.OnClickListener confirmClickListener) {
        Resources res = BaseApplication.curContext.getResources();
        return newInstance(null, content, res.getString(confirm), res.getString(R.string.cancel), true, confirmClickListener, null);
    }

    /**
     * Central factory. Texts go into the Bundle under "TITLE", "CONTENT", "CONFIRM" and "CANCEL",
     * along with the "CANCELABLE" flag. Listeners go into fields, and this is the only path that
     * can set cancelClickListener. A null or empty label leaves that part out of the built dialog.
     */
    public static ConfirmAlertDialog newInstance(String title, String content, String confirm, String cancel,
                                                 boolean cancelAble, DialogInterface.OnClickListener confirmClickListener,
                                                 DialogInterface.OnClickListener cancelClickListener) {
        ConfirmAlertDialog itemsDialog = new ConfirmAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("CONTENT", content);
        bundle.putString("CONFIRM", confirm);
        bundle.putString("CANCEL", cancel);
        bundle.putBoolean("CANCELABLE", cancelAble);
        itemsDialog.setArguments(bundle);
        itemsDialog.setConfirmClickListener(confirmClickListener);
        itemsDialog.setCancelClickListener(cancelClickListener);
        return itemsDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is passed to the builder, so the dialog is themed by ConfirmAlertDialogStyle
        // rather than the activity theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ConfirmAlertDialogStyle);
        String title = getArguments().getString("TITLE");
        // The content-only factories pass a null title and rely on this check to leave the title
        // out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        String content = getArguments().getString("CONTENT");
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        // The label text is what decides whether a button exists; a listener on its own never adds
        // one.
        String confirm = getArguments().getString("CONFIRM");
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, confirmClickListener);
        }
        String cancel = getArguments().getString("CANCEL");
        if (!TextUtils.isEmpty(cancel)) {
            // Every shortcut factory stores a null cancel listener, so their Cancel button has no
            // callback of its own.
            builder.setNegativeButton(cancel, cancelClickListener);
        }
        AlertDialog dialog = builder.create();
        return dialog;
    }

    public void setConfirmClickListener(DialogInterface.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    protected void setDialogWidth(Window window, WindowManager.LayoutParams params) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Multiplying before dividing keeps integer math from turning 4/5 into 0. For example, a
        // 1080 px wide screen gives 1080 * 4 / 5 = 864 px.
        params.width = dm.widthPixels * 4 / 5;
        window.setAttributes(params);
    }
}
