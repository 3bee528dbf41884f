/*
 * Handles server status codes shared by all screens before the caller sees them. onDefaultCase
 * shows a toast or a dialog on the current CommonBaseActivity, or ends the session. It returns
 * true when it has consumed the code and leaves unknown codes to the base class. onSessionTimeOut
 * finishes all activities and logs out.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import android.content.DialogInterface;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;
import www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.BaseDataManagerUICallBack;
import www.dapeibuluo.com.dapeibuluo.selfui.dialog.TipDialog;
import www.dapeibuluo.com.dapeibuluo.util.TextUtils;
import www.dapeibuluo.com.dapeibuluo.util.ToastUtils;

/**
 * Net数据源到UI的回调 在handleMessageOnUIThread中设置 在onDefault中原样返回
 * 此处可以统一处理错误信息，将网络层服务端错误统一返回 且目前是在handleMessageOnUIThread中进行调用
 */
public class DataManagerUICallBack<T extends AbstractNetData> extends
		BaseDataManagerUICallBack<T> {

	public DataManagerUICallBack() {

		
		super(null);
	}

	@Override
	public boolean onDefaultCase(int result, final T data, String msg,
			BaseBean req) {
		boolean isMatch = false;
		switch (result) {
		case SESSION_TIMEOUT:
			onSessionTimeOut(msg);
			isMatch = true;
			break;
		case SERVER_TOASTER:
			ToastUtils.showToast(msg);
			isMatch = true;
			break;
		case SERVER_ALERT:
			if (BaseApplication.curContext instanceof CommonBaseActivity) {
				((CommonBaseActivity) BaseApplication.curContext)
						.showDialog(TipDialog.newTipDialog(msg));
			}
			// Counts as handled even when the current context is not a CommonBaseActivity and no
			// dialog was shown.
			isMatch = true;
			break;
		case ERROR_CODE_SERVER_ERROR:
			// Only an empty message is handled here, with a generic toast that carries the code;
			// with a non-empty message the method returns false and leaves it to the caller.
			if (TextUtils.isEmpty(msg)) {
				ToastUtils.showToast("系统内部错误,错误码" + ERROR_CODE_SERVER_ERROR);
				isMatch = true;
			}
			break;
		case SERVER_ALERT_AND_LOGOUT:

			if (BaseApplication.curContext instanceof CommonBaseActivity) {

				((CommonBaseActivity) BaseApplication.curContext)
						.showDialog(TipDialog.newTipDialog(msg,
								R.string.confirm,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// The UI hook gets the first chance; the default logout
										// with its built-in notice runs only if onUISessionTimeOut
										// returns false.
										if (!onUISessionTimeOut()) {
											DataManagerUICallBack.this
													.onSessionTimeOut(null);
										}

									}
								}));

			}
			isMatch = true;
			break;
		case SERVER_ALERT_AND_TO_WEB:

			if (BaseApplication.curContext instanceof CommonBaseActivity) {

				((CommonBaseActivity) BaseApplication.curContext)
						.showDialog(TipDialog.newTipDialog(msg, R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								}));

			}
			isMatch = true;
			break;
		default:
			isMatch = super.onDefaultCase(result, data, msg, req);
		}
		return isMatch;
	}

	/**
	 * 当不用处理session时间过长的时候 可重写此方法，但是不建议这么做
	 * 
	 * @param msg
	 *            错误信息
	 */
	@Override
	protected void onSessionTimeOut(String msg) {

		// Activities are finished only when the current context is a CommonBaseActivity; the
		// logout below runs in every case.
		if (BaseApplication.curContext instanceof CommonBaseActivity) {
			((CommonBaseActivity) BaseApplication.curContext).finishAll();
		}

		// An empty msg falls back to the built-in notice string.
		MyApplication.logout(false, TextUtils.isEmpty(msg)
				? "\u60a8\u7684\u8d26\u53f7\u957f\u65f6\u95f4\u672a\u767b\u5f55\u6216\u8005\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55"
				: msg);
	}

	/**
	 * 此处返回的错误码为接口文档中定义
	 */
	private static final int SESSION_TIMEOUT = 1010; // session过期
	private static final int SERVER_TOASTER = 1101;// 服务器端返回的错误谈toast
	private static final int SERVER_ALERT = 1102;// 服务器端返回的错误弹框

	/**
	 * Shows the message, then ends the session once the user confirms.
	 */
	private static final int SERVER_ALERT_AND_LOGOUT = 3101;

	private static final int SERVER_ALERT_AND_TO_WEB = 3102;
	/**
	 * Handled here only when the server sends no message text.
	 */
	private static final int ERROR_CODE_SERVER_ERROR = 2000;
}
