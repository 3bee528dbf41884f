/*
 * Performs one HTTP exchange for an AbstractNetSource and reports back through OnReslutListener.
 * run sends a null or HttpRequest req through doHttpResuest, which calls doHttpRequest, resends up
 * to twice on timeout and turns an empty body into ServerDataException. doHttpRequest uses the
 * request object's URL, header and body when there is one, and otherwise the url, header and data
 * given to the constructor.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import www.dapeibuluo.com.dapeibuluo.net.exception.BaseNetException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ParseBeanException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerDataException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerIOException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerOtherException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerProtocolException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerTimeoutException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerUrlException;
import www.dapeibuluo.com.dapeibuluo.net.exception.ServerUrlNotFoundException;
import www.dapeibuluo.com.dapeibuluo.net.req.HTTPPostRequest;
import www.dapeibuluo.com.dapeibuluo.net.req.HttpRequest;
import www.dapeibuluo.com.dapeibuluo.net.req.WebSocketRequest;
import www.dapeibuluo.com.dapeibuluo.util.HttpUtil;
import www.dapeibuluo.com.dapeibuluo.util.InputStreamParser;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;

/**
 * 通信请求，优先调用请求类中声明的方法，若不能（例如，Get 请求）， 则直接调用 AbstractNetSource 中的变量
 * 
 */
public class NetSourceTask<T extends Request> implements Runnable {
	private static final String TAG = "NetSourceTask";
	/**
	 * Retries after the first attempt: countTime goes 0, 1, 2 with a resend each time, and at 3
	 * the timeout is reported, so three attempts in all.
	 */
	private static final int COUNT_TIMES = 2;
	// 中间回调接口
	private OnReslutListener listener = null;
	private T req = null;
	private String url;
	private HashMap<String, String> header;
	private byte[] data;

	private boolean isGzipUpload;// 是否gzip上传

	/**
	 * 中间回调方法 成功回来的时候返回一个byte， 失败的时候返回一个exception
	 * 
	 */
	public interface OnReslutListener {
		void onFailed(BaseNetException ex);

		void onSucess(byte[] result);
	}

	public NetSourceTask(OnReslutListener outCallback, String url,
			HashMap<String, String> header, byte[] data, boolean isGzipUpload) {
		this.listener = outCallback;
		this.url = url;
		this.header = header;
		this.data = data;
		this.isGzipUpload = isGzipUpload;
	}

	/**
	 * With this constructor url, header and data stay null, and everything comes from req.
	 */
	public NetSourceTask(OnReslutListener outCallback, T req, boolean isGzipUpload) {
		this.listener = outCallback;
		this.req = req;
		this.isGzipUpload = isGzipUpload;
	}

	private byte[] doHttpRequest() throws ServerIOException,
			ServerTimeoutException, ServerProtocolException,
			ServerUrlException, ServerOtherException, ParseBeanException,
			ServerUrlNotFoundException {
		byte[] results = null;
		// 此处可解析为HttpRequest
		if (req != null) {
			try {
				// run calls this only for a null req or an HttpRequest, so on this path req is an
				// HttpRequest.
				HttpRequest req1 = (HttpRequest) req;
				// HTTPPostRequest instances pass true for the POST flag and other HttpRequest
				// types pass false; gzip uploads send getGzipData instead of getData.
				results = HttpUtil
						.loadData4HTML(
								req instanceof HTTPPostRequest,
								req1.getUrl(),
								req1.getHeader(),
								isGzipUpload ? req1
										.getGzipData() : req1.getData(),
								new InputStreamParser<byte[]>() {

									@Override
									public byte[] parser(InputStream inputStream) {
										// Reads the whole stream in 1 KB chunks; a read error
										// yields null, which becomes ServerDataException unless
										// this is a gzip upload. Both streams are closed in every
										// case.
										ByteArrayOutputStream out = new ByteArrayOutputStream();
										byte[] buffer = new byte[1024];
										int len;
										try {
											while ((len = inputStream.read(buffer)) != -1) {
												out.write(buffer, 0, len);
											}
											return out.toByteArray();
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											try {
												inputStream.close();
											} catch (Exception e1) {
											} finally {
												try {
													out.close();
												} catch (Exception e2) {
												}
											}
										}
										return null;
									}
								}, isGzipUpload);
			} catch (BaseNetException hne) {
				// Network errors are logged with the API URL and rethrown unchanged, so the
				// timeout retry still sees them.
				LogUtil.e(TAG, "Net Error - api:"
								+ (req == null ? url : ((HttpRequest) req)
										.getUrl()));
				throw hne;
			}
		} else {
			// 无请求对象时直接使用 url、header、data 以POST方式请求
			results = HttpUtil.loadData4HTML(true, url, header, data, null,
					isGzipUpload);
		}
		return results;
	}

	/**
	 * WS 回调
	 */
	private void doWebSocketRequest() {
	}

	@Override
	public void run() {
		// A Request of any other type, apart from WebSocketRequest, produces no callback at all.
		if ((req == null || req instanceof HttpRequest)) {
			doHttpResuest(0);
		} else if (req instanceof WebSocketRequest) {
			doWebSocketRequest();
		}
	}

	private void doHttpResuest(int countTime) {
		try {
			byte[] result = doHttpRequest();
			// Gzip uploads pass even a null body to onSucess, which then reports success without
			// parsing.
			if (isGzipUpload) {
				listener.onSucess(result);
			} else {
				if (result == null) {
					listener.onFailed(new ServerDataException());
				} else {
					listener.onSucess(result);
				}
			}
		} catch (ServerTimeoutException ex) {
			LogUtil.e(TAG, ex);
			countTime++;
			if (countTime <= COUNT_TIMES) {
				doHttpResuest(countTime);
			} else {
				listener.onFailed(ex);
			}
		} catch (BaseNetException e) {
			LogUtil.e(TAG, e);
			listener.onFailed(e);
		}
	}
}
