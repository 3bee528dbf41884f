/*
 * Base DialogFragment with no title bar. It reads optional text resource ids and a cancelable flag
 * from its arguments and sizes its window to four fifths of the screen width in onStart. Its
 * setText helpers hide a view when it has no text. It can also chain dialogs: show remembers the
 * FragmentManager and tag, and onDismiss shows the dialog passed to setNextDilaog with that same
 * manager and tag. The chained dialog is skipped after dismissWithNoNext, or when the manager can
 * no longer commit.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 对话框基类。工厂方法把文字资源 id 放在参数 "CONTENT"、"CONFIRM"、"CANCEL" 中（0 = 无文字），
 * "CANCELABLE" 决定能否取消（默认可取消）。
 * 通过 setNextDilaog 可叠加对话框：本对话框关闭后重新显示上一个。
 */
public class BaseDialog extends DialogFragment {

    /**
     * Text resource ids, where 0 means no text. setText(TextView, int) hides the view for 0.
     */
    protected int content;
    protected int confirm;
    protected int cancel;
    /**
     * 点击按钮后是否自动关闭
     */
    protected boolean dismissWhenBtnClick = true;

    private BaseDialog nextDialog;
    /**
     * Set by dismissWithNoNext and cleared again in onDismiss, so it suppresses only one chained
     * show.
     */
    private boolean noNext;
    /**
     * Saved by show so the next dialog can be shown through the same manager and tag.
     */
    private FragmentManager manager;
    private String tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the dialog is created, so the no-title style takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = getResId(bundle, "CONTENT");
            confirm = getResId(bundle, "CONFIRM");
            cancel = getResId(bundle, "CANCEL");
            // A missing CANCELABLE key leaves the dialog cancelable.
            setCancelable(bundle.getBoolean("CANCELABLE", true));
        }
    }

    /**
     * 有的工厂方法在同名参数中放的是文字（ConfirmAlertDialog），此时视为 0
     */
    private static int getResId(Bundle bundle, String key) {
        Object value = bundle.get(key);
        // Example: a CONTENT value holding a String yields 0, so the view is hidden instead of a
        // cast failing.
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog has been created, which is why the width is
        // applied here and not in onCreate.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            setDialogWidth(window, window.getAttributes());
        }
    }

    /**
     * 设置对话框窗口宽度，默认屏幕宽度的 4/5
     */
    protected void setDialogWidth(Window window, WindowManager.LayoutParams params) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer math: a screen 1080 px wide gives 1080 * 4 / 5 = 864 px.
        params.width = dm.widthPixels * 4 / 5;
        window.setAttributes(params);
    }

    /**
     * resId 为 0 时隐藏 view
     */
    protected void setText(TextView view, int resId) {
        if (resId == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(resId);
        }
    }

    /**
     * 文字为空时隐藏 view
     */
    protected void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
        super.show(manager, tag);
    }

    /**
     * 本对话框关闭后显示 dialog
     */
    public void setNextDilaog(BaseDialog dialog) {
        this.nextDialog = dialog;
    }

    /**
     * 关闭，且不显示下一个对话框
     */
    public void dismissWithNoNext() {
        noNext = true;
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The next dialog is copied into a local, and noNext is reset before anything is shown, so
        // the next dismiss starts fresh.
        BaseDialog next = nextDialog;
        // show commits a fragment transaction, which throws once state has been saved, so the next
        // dialog is shown only while the manager is alive and its state is not saved.
        boolean showNext = !noNext && next != null && manager != null && !manager.isDestroyed() && !manager.isStateSaved();
        noNext = false;
        if (showNext) {
            // Cleared so each dismiss advances the chain by one. With A chained to B and B chained
            // to C, dismissing A shows B, and dismissing B shows C.
            nextDialog = null;
            next.show(manager, tag);
        }
    }
}
