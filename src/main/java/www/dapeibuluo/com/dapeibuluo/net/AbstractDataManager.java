/*
 * Moves network results from a NetSourceListener onto this Handler's thread and hands them to UI
 * code. DataManagerListener packs the result code, request bean and parsed data into a Message and
 * posts it 100 ms later. handleMessage unpacks it, runs the subclass hook handleMessageOnUIThread,
 * then calls the registered DataManagerCallBack if it can still be reached.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * @Description: 与界面交互的dataSource 基类
 */
public abstract class AbstractDataManager<T extends AbstractNetData> extends
		Handler {
	private static final String TAG = "AbstractDataManager";
	/**
	 * Held softly, so the collector may clear it; onBack is then skipped while the hook still
	 * runs.
	 */
	private SoftReference<DataManagerCallBack> callback = null;

	public AbstractDataManager() {
	}

	public AbstractDataManager(DataManagerCallBack callback) {
		setCallback(callback);
	}

	protected void setCallback(DataManagerCallBack callback) {
		this.callback = new SoftReference<DataManagerCallBack>(callback);
	}

	class MgrData<T> {
		public T data;
		public BaseBean req;
	}

	@Override
	public final void handleMessage(Message msg) {
		T data = null;
		BaseBean req = null;
		// A message without obj still reaches both the hook and the callback, with null data and
		// req.
		if (msg.obj != null) {
			MgrData<T> mData = (MgrData<T>) msg.obj;
			data = mData.data;
			req = mData.req;
		}
		handleMessageOnUIThread(msg.what, msg.arg1, msg.arg2, data, req);
		DataManagerCallBack c = getCallBack();
		if (c != null) {
			c.onBack(msg.what, msg.arg1, msg.arg2, data, req);
		}
	}

	protected void handleMessageOnUIThread(int what, int code, int code2,
			T data, BaseBean req) {
	}

	private DataManagerCallBack getCallBack() {
		return callback == null ? null : callback.get();
	}

	/**
	 * DataSource网络回调接口，通知DataSource来处理此事
	 */
	public class DataManagerListener implements NetSourceListener<T> {

		@Override
		public final void sendMessage(int what, int result, BaseBean req,
				T data) {
			MgrData mData = new MgrData();
			mData.data = data;
			mData.req = req;
			// arg2 is always 0 here, so code2 is 0 for every message this listener posts.
			Message m = Message.obtain(AbstractDataManager.this, what, result,
					0, mData);
			AbstractDataManager.this.sendMessageDelayed(m, 100);
		}

	}
}
