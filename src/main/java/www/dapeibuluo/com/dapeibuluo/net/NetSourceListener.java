/*
 * Contract between a net source and its manager, plus the status codes passed as code.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * net 数据源通知接口 接口有1个方法 sendMessage what为请求的标识
 * 
 */
public interface NetSourceListener<T> {
	// 成功返回，并交给AbstractData来实现不同实体的解析方式
	public int CODE_SUCCESS = 1;
	public int CODE_SESSION_TIMEOUT = 1010;
	public int CODE_FAILED = 100;
	/**
	 * Sent before any request is made, when ClientInfo reports no network.
	 */
	public int CODE_NETWORK_INVALIDATE = 800000;
	public int CODE_SERVER_DATA_ERROR = 800001;
	public int CODE_SERVER_CONNECTE_ERROR = 800002;//服务器连接异常
	/**
	 * When a parsed response carries this status, AbstractNetSource resends once before reporting
	 * it.
	 */
	public int CODE_SERVER_CONNECTE_TIMEOUT = 800003;
	public int CODE_DATA_DECRYPT_ERROR = 800004;
	public int CODE_ERROR_NO_TOAST = 800005;//需要弹框，但是没有文字说明
	public int CODE_SERVER_NOT_FOUND_ERROR = 800006;
	// 默认错误
	public int CODE_ERROR = 810000;

	public abstract void sendMessage(int what, int code, BaseBean request,
			T data);
}
