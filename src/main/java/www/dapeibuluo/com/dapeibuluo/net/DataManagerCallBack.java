/*
 * UI-side receiver of a finished request: id, result code, second code, parsed data and request
 * bean.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * DataSource通知UI回调接口
 */
public interface DataManagerCallBack<T extends BaseBean> {
	public void onBack(int what, int code, int code2, T data, BaseBean req);
}
