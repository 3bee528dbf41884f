package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;

/**
 * Base for request beans. isCacheReq stays null unless a caller sets it.
 */
public class BaseReqBean extends BaseBean {
    public Boolean isCacheReq;
}
