/*
 * Confirm dialog whose body is inflated into the NormalDialog button frame: a main content line
 * plus an optional second line. The factories put the title, content, confirm and cancel resource
 * ids and the raw second-line string into the Bundle. The listener and the format arguments live
 * in fields. onCreate reads the cancel id and the second line back, and createContent fills both
 * TextViews. Factories that take a raw content string pass it as the only format argument of
 * R.string.content_args.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.R;

public class ConfirmDialog extends NormalDialog {
    /**
     * Format arguments for the content resource, held in a field instead of the Bundle; null or
     * empty means the content id is used without formatting.
     */
    protected Object[] contentArgs;
    protected String contentSecond;
    /**
     * Both gravities default to centered, and createContent applies them, so they must be set
     * before the view is built.
     */
    protected int contentGravity = Gravity.CENTER;
    protected int secondContentGravity = Gravity.CENTER;
    private TextView contentTv;
    private TextView contentSecondTv;
    protected static final String ARGS_CONTENT_SECOND = "ARGS_CONTENT_SECOND";

    /**
     * The raw string becomes the sole format argument of R.string.content_args; titleId 0 and an
     * empty second line mean no title and no second line.
     */
    public static ConfirmDialog newInstance(String content, OnResultListener listener) {
        return newInstance(0, R.string.content_args, "", R.string.ok, R.string.cancel, listener, content);
    }

    public static ConfirmDialog newInstance(String content, int confirmId, OnResultListener listener) {
        return newInstance(0, R.string.content_args, "", confirmId, R.string.cancel, listener,
                content);
    }

    public static ConfirmDialog newInstance(String content, int confirmId, int cancelId, OnResultListener listener) {
        return newInstance(0, R.string.content_args, "", confirmId, cancelId, listener,
                content);
    }

    /**
     * contentArgs fill the placeholders of the content resource; with no args, the content is
     * shown as is.
     */
    public static ConfirmDialog newInstance(int contentId, OnResultListener listener, Object... contentArgs) {
        return newInstance(0, contentId, "", R.string.ok, R.string.cancel, listener,
                contentArgs);
    }

    public static ConfirmDialog newInstance(int contentId, int confirm, OnResultListener listener, Object... contentArgs) {
        return newInstance(0, contentId, "", confirm, R.string.cancel, listener,
                contentArgs);
    }

    public static ConfirmDialog newInstance(int contentId, int confirm, int cancel, boolean cancelAble,
                                            OnResultListener listener, Object... contentArgs) {
        return newInstance(0, contentId, "", confirm, cancel, cancelAble, listener,
                contentArgs);
    }

    public static ConfirmDialog newSecondContentInstance(int contentId, String second, int confirm, int cancel, OnResultListener listener, Object... contentArgs) {
        return newInstance(0, contentId, second, confirm, cancel, listener, contentArgs);
    }

    public static ConfirmDialog newSecondContentInstance(int contentId, int second, int confirm, int cancel, OnResultListener listener, Object... contentArgs) {
        // An id of 0 stands for no second line and becomes "", so no resource lookup is made for
        // id 0.
        String contentStr = second == 0 ? "" : BaseApplication.curContext.getString(second);
        return newInstance(0, contentId, contentStr, confirm, cancel, listener, contentArgs);
    }

    public static ConfirmDialog newSecondContentInstance(int contentId, String second, int confirm, int cancel, OnResultListener listener) {
        // An empty array sends createContent down the unformatted branch.
        return newInstance(0, contentId, second, confirm, cancel, listener, new Object[0]);
    }

    /**
     * 第二行内容文字左对齐
     *
     * @param contentId
     * @param second
     * @param confirm
     * @param cancel
     * @param listener
     * @return
     */
    public static ConfirmDialog newSecondContentLeftInstance(int contentId, String second, int confirm, int cancel, OnResultListener listener) {
        ConfirmDialog confirmDialog = newInstance(0, contentId, second, confirm, cancel, listener, new Object[0]);
        // Set right after construction and before createContent runs, so the second line is built
        // left-aligned.
        confirmDialog.secondContentGravity = Gravity.LEFT;
        return confirmDialog;
    }

    public static ConfirmDialog newInstance(int titleId, int contentId, int confirm, int cancel, OnResultListener listener, Object... contentArgs) {
        return newInstance(titleId, contentId, "", confirm, cancel, listener, contentArgs);
    }

    /**
     * Central factory. It always stores titleId, content, second line, confirm, cancel and
     * cancelable in the Bundle, and the listener and args directly on the new instance.
     */
    public static ConfirmDialog newInstance(int titleId, int contentId, String second, int confirm,
                                            int cancel, boolean cancelAble, OnResultListener listener, Object... contentArgs) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.listener = listener;
        dialog.contentArgs = contentArgs;
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", titleId);
        bundle.putInt("CONTENT", contentId);
        bundle.putString(ARGS_CONTENT_SECOND, second);
        bundle.putInt("CONFIRM", confirm);
        bundle.putInt("CANCEL", cancel);
        bundle.putBoolean("CANCELABLE", cancelAble);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Shortcut to the central factory with cancelable set to true.
     */
    public static ConfirmDialog newInstance(int titleId, int contentId, String second, int confirm,
                                            int cancel, OnResultListener listener, Object... contentArgs) {
        return newInstance(titleId, contentId, second, confirm, cancel, true, listener, contentArgs);
    }

    /**
     * Stores the value in the inherited titleGravity field, and if the view already exists,
     * applies it to contentTv at once.
     */
    public ConfirmDialog setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        if (contentTv != null) {
            contentTv.setGravity(titleGravity);
        }
        return this;
    }

    /**
     * Works before or after the view exists: before, createContent picks up the field; after, the
     * live TextView is updated too.
     */
    public ConfirmDialog setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        if (contentTv != null) {
            contentTv.setGravity(contentGravity);
        }
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Copies the cancel label id into the inherited field, defaulting to 0, so
        // NormalDialog.onCreateView can label the Cancel button from it.
        this.cancel = bundle.getInt("CANCEL", 0);
        // Bundle.getString with a default returns "" for a missing or null value, so a null second
        // line from a factory reaches setText as "".
        this.contentSecond = bundle.getString(ARGS_CONTENT_SECOND, "");
    }

    @Override
    protected View createContent(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dlg_confirm_frame,
                parent, false);
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        contentTv.setGravity(contentGravity);
        // With args, the content id is formatted through getString(id, args); otherwise the id
        // goes to setText unchanged.
        if (contentArgs != null && contentArgs.length > 0) {
            setText(contentTv, BaseApplication.curContext.getResources().getString(content, contentArgs));
        } else {
            setText(contentTv, content);
        }

        // The second line is always filled, even with "", using the gravity chosen at
        // construction.
        contentSecondTv = (TextView) view.findViewById(R.id.contentSecondTv);
        contentSecondTv.setGravity(secondContentGravity);
        setText(contentSecondTv, contentSecond);
        return view;
    }
}
