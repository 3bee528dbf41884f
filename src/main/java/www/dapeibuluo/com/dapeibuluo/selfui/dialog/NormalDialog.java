/*
 * Base for dialogs that place subclass content between OK and Cancel buttons. onCreateView
 * inflates dlg_frame, labels the buttons from the inherited confirm and cancel values, wires them
 * to onOKClick and onCancelClick, and inserts createContent's view into the container. Each click
 * notifies the listener first and then dismisses when dismissWhenBtnClick is set.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.dapeibuluo.com.dapeibuluo.R;

public abstract class NormalDialog extends BaseDialog {
	private static final String TAG = "CONTENT";

	protected OnResultListener listener;
    protected int titleGravity = Gravity.CENTER;
	protected TextView okBtn;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dlg_frame,
				null);
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
		setText(cancelBtn, cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelClick();
			}
		});
		okBtn = (TextView) view.findViewById(R.id.okBtn);
		setText(okBtn, confirm);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOKClick();
			}
		});
		// Subclasses return true from isOneBtn to hide Cancel; the OK button stays.
		if (isOneBtn()) {
			cancelBtn.setVisibility(View.GONE);
		}

		LinearLayout containerLl = (LinearLayout) view.findViewById(R.id.container);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the content spans the frame
		// and keeps its own height.
		containerLl.addView(createContent(inflater, containerLl), -1, -2);
		return view;
	}

	protected boolean isOneBtn() {
		return false;
	}

	public interface OnResultListener {

		void onCancel();

		void onConfirm();
	}

	protected void onCancelClick() {
		if (listener != null) {
			listener.onCancel();
		}
		if (dismissWhenBtnClick) {
			// dismissAllowingStateLoss avoids an exception when a click arrives after the host has
			// saved its state.
			dismissAllowingStateLoss();
		}
	}

	protected void onOKClick() {
		if (listener != null) {
			listener.onConfirm();
		}
		if (dismissWhenBtnClick) {
			dismissAllowingStateLoss();
		}
	}

	protected abstract View createContent(LayoutInflater inflater, ViewGroup parent);
}
