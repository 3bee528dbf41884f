/*
 * Base for one kind of network request. doRequest checks connectivity, builds a NetSourceTask and
 * runs it inline or on the shared pool. The task calls back onSucess or onFailed, which turn the
 * outcome into a status code and send it, with the request bean and parsed data, to the
 * NetSourceListener under this instance's what id. Subclasses supply the request and the
 * byte-to-bean parsing.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.beans.ClientInfo;
import www.dapeibuluo.com.dapeibuluo.net.exception.BaseNetException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ParseBeanException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerOtherException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerProtocolException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerUrlException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerUrlNotFoundException;
import www.dapeibuluo.com.dapeibuluo.net.req.HttpRequest;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

public abstract class AbstractNetSource<T extends AbstractNetData, V extends Request>
		implements NetSourceTask.OnReslutListener {
	private static final String TAG = "AbstractNetSource";
	private static AtomicInteger atomic;
	/**
	 * Taken from the shared counter, which the static block below starts at 10, so the first
	 * instance gets 10 and the next 11; listeners use it to tell requests apart.
	 */
	private int what = atomic.getAndIncrement();
	protected String url;
	protected HashMap<String, String> header;
	protected byte[] data;
	private boolean isSync = false;// 是否同步请求
	protected boolean isGzipUpload = false;// 是否gzip上传
	/**
	 * Set when a timeout status triggers the single resend and cleared once a result is reported,
	 * so a second timeout status reaches the listener.
	 */
	private boolean retried = false;

	static {
		if (atomic == null) {
			atomic = new AtomicInteger(10);
		}
	}

	public int getWhat() {
		return what;
	}

	@Override
	public final void onSucess(byte[] result) {
		try {
			T dataResult = null;
			// Gzip uploads skip parsing and report status 1, CODE_SUCCESS, with null data.
			if (isGzipUpload) {
				int status = 1;
				if (listener != null) {
					listener.sendMessage(what, status,
							getRequest() != null ? getRequest()
									.getRequestBean() : null,
							null);
				}
			} else {
				try {
					try {
						if (BaseApplication.isDebug && getRequest() instanceof HttpRequest) {
							LogUtil.e(
									TAG,
									"api:"
											+ ((HttpRequest) getRequest())
													.getUrl()
											+ "\nreq:"
											+ new String(
													((HttpRequest) getRequest())
															.getData())
											+ "\nresponse decode:"
											+ new String(result));
						}
						// Any exception from logging or parsing becomes ParseBeanException, caught
						// below and reported as CODE_DATA_DECRYPT_ERROR.
						dataResult = parseResp(result);
					} catch (Exception e) {
						LogUtil.e(TAG, e);
						throw new ParseBeanException();
					}

					// Without a listener the parsed result is dropped and no timeout resend
					// happens.
					if (listener != null) {
						if (dataResult == null) {
							// A null parse result matches no specific exception type in onFailed,
							// so it is reported as CODE_ERROR.
							onFailed(new ParseBeanException());
						} else {
							// The request is sent again once in the same sync mode before
							// being reported.
							if (dataResult.state == NetSourceListener.CODE_SERVER_CONNECTE_TIMEOUT && !retried)// 连接超时，重新发起请求
							{
								retried = true;
								doRequest(isSync);
							} else {
								retried = false;
								listener.sendMessage(
										what,
										dataResult.state,
										getRequest() == null ? null
												: getRequest().getRequestBean(),
										dataResult);
							}
						}
					}
				} catch (ParseBeanException e) {
					LogUtil.e(TAG, e);
					onParseError();
				}
			}
		} catch (Exception e) {
			// Any other exception is reported as ServerOtherException, which maps to CODE_ERROR.
			LogUtil.e(TAG, e);
			onFailed(new ServerOtherException(e));
		}
	}

	@Override
	public final void onFailed(BaseNetException ex) {
		if (listener != null) {
			// Protocol and URL errors give CODE_SERVER_CONNECTE_ERROR, URL-not-found gives
			// CODE_SERVER_NOT_FOUND_ERROR, and anything else, timeouts and empty data included,
			// gives CODE_ERROR.
			int type = NetSourceListener.CODE_ERROR;

			if (ex instanceof ServerProtocolException) {
				type = NetSourceListener.CODE_SERVER_CONNECTE_ERROR;
			} else if (ex instanceof ServerUrlException) {
				type = NetSourceListener.CODE_SERVER_CONNECTE_ERROR;
			} else if (ex instanceof ServerUrlNotFoundException) {
				type = NetSourceListener.CODE_SERVER_NOT_FOUND_ERROR;
			}

			listener.sendMessage(what, type,
					getRequest() == null ? null : getRequest().getRequestBean(),
					null);
		}
	}

	public final void onParseError() {
		if (listener != null) {
			listener.sendMessage(what,
					NetSourceListener.CODE_DATA_DECRYPT_ERROR,
					getRequest() == null ? null : getRequest().getRequestBean(),
					null);
		}
	}

	private NetSourceListener<T> listener = null;

	public void setListener(NetSourceListener<T> listener) {
		this.listener = listener;
	}

	private static NetSourceThreadPool mMessageManager;

	/**
	 * 向目标服务器端发送请求。
	 * 
	 * @param isSync 是否同步执行
	 */
	public final void doRequest(boolean isSync) {
		// With no network no task is built; the listener gets CODE_NETWORK_INVALIDATE at once on
		// the calling thread.
		if (!ClientInfo.hasNetwork()) {
			// 无网络
			if (listener != null) {
				listener.sendMessage(what, NetSourceListener.CODE_NETWORK_INVALIDATE,
						getRequest() == null ? null : getRequest().getRequestBean(),
						null);
			}
		} else {
			// Kept so the timeout resend in onSucess repeats the same mode.
			this.isSync = isSync;
			V request = getRequest();
			// A request object takes precedence; the url, header and data fields are used only
			// when getRequest() returns null.
			NetSourceTask<V> result = request != null ? new NetSourceTask<V>(
					AbstractNetSource.this, request, isGzipUpload)
					: new NetSourceTask<V>(AbstractNetSource.this, url, header,
							data, isGzipUpload);
			if (isSync) {
				// In synchronous mode the task, and so every listener call, runs on the caller's
				// thread.
				result.run();
			} else {
				mMessageManager = NetSourceThreadPool.getInstance();
				mMessageManager.execute(result);
			}
		}
	}

	protected abstract V getRequest();

	/**
	 * 需提供实体类来进行解析
	 * 
	 * @param result
	 * @return
	 */
	protected abstract T parseResp(byte[] result);
}
