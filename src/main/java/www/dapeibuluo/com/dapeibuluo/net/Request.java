/*
 * Request description whose bean is echoed back to listeners with each result.
 */
package www.dapeibuluo.com.dapeibuluo.net;

import java.io.Serializable;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public interface Request<T extends BaseBean> extends Serializable {

	public T getRequestBean();
	
}
