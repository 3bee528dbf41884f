/*
 * Abstract base for POST requests that narrows getRequestBean to return the body bean type T.
 */
package www.dapeibuluo.com.dapeibuluo.net.req;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

public abstract class HTTPPostRequest<T extends BaseBean> extends HttpRequest{
   
	@Override
    public abstract T getRequestBean();
}
