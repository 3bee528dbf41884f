/*
 * Shows a waiting dialog whose message is either a string resource id or a literal string, put in
 * the fragment arguments by one of the two factories, both of which mark it cancelable. onCreate
 * lifts the literal string into a field. onCreateView then inflates the layout and shows that
 * string, or the inherited content value when none was given.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

/**
 * 加载对话框
 */
public class WaitingDialog extends BaseDialog {

    public static final String ARGS_CONTENT_STR = "CONTENT_STR";

    private TextView contentTv;

    private String contentStr;

    public static WaitingDialog newInstance(int content) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("CONTENT", content);
        bundle.putBoolean("CANCELABLE", true);
        dialog.setArguments(bundle);

        return dialog;
    }

    public static WaitingDialog newInstance(String contentStr) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_CONTENT_STR, contentStr);
        bundle.putBoolean("CANCELABLE", true);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only set by newInstance(String); it stays null for the int factory.
            contentStr = bundle.getString(ARGS_CONTENT_STR);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.waiting_dialog, null);
        contentTv = (TextView) rootView.findViewById(R.id.contentTv);
        // Falls back to the inherited content value when no literal string came with the
        // arguments.
        if (TextUtils.isEmpty(contentStr)) {

            setText(contentTv, content);
        } else {
            setText(contentTv, contentStr);
        }
        return rootView;
    }

    /**
     * contentTv is assigned only in onCreateView, so call these after the view is created.
     */
    public void setContent(int content) {
        setText(contentTv, content);
    }

    public void setContent(String content) {
        setText(contentTv, content);
    }

    @Override
    protected void setDialogWidth(Window dialogWindow, WindowManager.LayoutParams layoutParams) {

    }
}
