/*
 * Base for list-shaped responses: each subclass fixes DATA to its own payload shape and returns it
 * from getData, while T names the item type.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.net.base;

import www.dapeibuluo.com.dapeibuluo.net.AbstractNetData;
import www.dapeibuluo.com.dapeibuluo.net.resp.BaseResp;

public abstract class BaseRespListData<T extends BaseResp, DATA> extends AbstractNetData {

    public abstract DATA getData();
}
