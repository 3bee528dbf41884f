/*
 * Builds an alert dialog whose title, message and positive-button text come from string resource
 * ids stored in the fragment arguments, where 0 means leave that part out. Every newTipDialog
 * overload funnels into newInstance, which puts the ids and the cancelable flag in the arguments
 * and keeps the click listener and message format args in fields. onCreateDialog reads these back
 * to build an AlertDialog, and onSaveInstanceState keeps a single String format arg so that
 * onCreateDialog can rebuild the message after recreation.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import www.dapeibuluo.com.dapeibuluo.R;

/**
 * 默认提示
 */
public class TipDialog extends BaseDialog {

    private DialogInterface.OnClickListener confirmClickListener;

    /**
     * Format arguments for the content string resource; held only in memory, and replaced on
     * restore by the one saved String.
     */
    protected Object[] contentArgs;

    private static final String CONTENT = "content";

    public static TipDialog newTipDialog(int content) {
        return newTipDialog(content, R.string.ok);
    }

    public static TipDialog newTipDialog(int content, DialogInterface.OnClickListener listener) {
        return newTipDialog(content, R.string.ok, listener);
    }

    public static TipDialog newTipDialog(int content, int confirmStr) {
        return newTipDialog(content, confirmStr, null);
    }

    /**
     * Same as the five-argument variant, with cancelable fixed to true.
     */
    public static TipDialog newTipDialog(int content, int confirmStr, DialogInterface.OnClickListener listener, Object... contentArgs) {
        return newInstance(0, content, confirmStr, true, listener, contentArgs);
    }

    public static TipDialog newTipDialog(int content, int confirmStr, boolean cancelable, DialogInterface.OnClickListener listener, Object... contentArgs) {
        return newInstance(0, content, confirmStr, cancelable, listener, contentArgs);
    }

    /**
     * Plain text is shown through the content_args resource, used as a format pattern with the
     * text as its only argument.
     */
    public static TipDialog newTipDialog(String content) {
        return newInstance(0, R.string.content_args, R.string.ok, true, null, content);
    }

    public static TipDialog newTipDialog(String content, int confirmStr) {
        return newInstance(0, R.string.content_args, confirmStr, true, null, content);
    }

    public static TipDialog newTipDialog(String content, int confirmStr, DialogInterface.OnClickListener listener) {
        return newInstance(0, R.string.content_args, confirmStr, true, listener, content);
    }

    public static TipDialog newTipDialog(int title, String content, int confirmStr, DialogInterface.OnClickListener listener) {
        return newInstance(title, R.string.content_args, confirmStr, true, listener, content);
    }

    public static TipDialog newTipDialog(int title, int content, int confirmStr, DialogInterface.OnClickListener listener, Object... contentArgs) {
        return newInstance(title, content, confirmStr, true, listener, contentArgs);
    }

    /**
     * The listener and contentArgs go into fields rather than the arguments Bundle, so a
     * system-recreated instance has no listener unless setConfirmClickListener is called again.
     */
    public static TipDialog newInstance(int title, int content, int confirmStr, boolean cancelable, DialogInterface.OnClickListener listener, Object... contentArgs) {
        TipDialog dialog = new TipDialog();
        dialog.setConfirmClickListener(listener);
        dialog.contentArgs = contentArgs;

        // A zero for title, content or confirmStr makes onCreateDialog skip that part of the
        // dialog.
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", title);
        bundle.putInt("CONTENT", content);
        bundle.putInt("CONFIRM", confirmStr);
        bundle.putBoolean("CANCELABLE", cancelable);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.ConfirmAlertDialogStyle);
        int title = getArguments().getInt("TITLE");
        if (title != 0) {
            builder.setTitle(getString(title));
        }
        int content = getArguments().getInt("CONTENT");
        // On recreation the in-memory args are gone, so the String saved by onSaveInstanceState
        // becomes the sole format argument; for example, newTipDialog("Saved") restores
        // contentArgs as {"Saved"}.
        if (savedInstanceState != null && savedInstanceState.containsKey(CONTENT) && savedInstanceState.getString(CONTENT) != null) {
            contentArgs = new Object[]{savedInstanceState.getString(CONTENT)};
        }
        if (content != 0) {
            // With args, getString formats the resource; with null or an empty array, the resource
            // is read as-is.
            if (contentArgs != null && contentArgs.length > 0) {
                builder.setMessage(getString(content, contentArgs));
            } else {
                builder.setMessage(getString(content));
            }
        }
        int confirmStr = getArguments().getInt("CONFIRM");
        if (confirmStr != 0) {
            // A null listener still adds the button, and AlertDialog dismisses the dialog on click
            // either way.
            builder.setPositiveButton(getString(confirmStr), confirmClickListener);
        }
        return builder.create();
    }

    @Override
    protected void setDialogWidth(Window dialogWindow, WindowManager.LayoutParams layoutParams) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //set width,height by your demand，the follow is only set width
        layoutParams.width = dm.widthPixels * 4 / 5;
        dialogWindow.setAttributes(layoutParams);
    }

    public void setConfirmClickListener(DialogInterface.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore check in onCreateDialog, which reads this key from the saved
        // state, not from the arguments.
        if (contentArgs != null && contentArgs.length > 0 && contentArgs[0] instanceof String) {
            // Only the first argument is kept, and only when it is a String.
            outState.putString(CONTENT, (String) contentArgs[0]);
        }
        super.onSaveInstanceState(outState);
    }

}
