/*
 * Fields shared by every parsed response; Gson maps the JSON keys shown, so the server's status
 * lands in state, which callers compare with NetSourceListener codes.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import com.google.gson.annotations.SerializedName;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * @Description: net返回数据的基类 必须实现BaseImpl
 */
public class AbstractNetData extends BaseBean {
	public static final long serialVersionUID = 1L;
	@SerializedName("errorMsg")
	public String errorMsg;
	@SerializedName("status")
	public int state;
	@SerializedName("sessionid")
	public String sessionId;
	@SerializedName("url")
	public String url;
}
