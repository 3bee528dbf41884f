/*
 * A no-op DataManagerCallBack whose onBack ignores every argument, so a subclass overrides it to
 * act on results.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.datasource.local.db;

import www.dapeibuluo.com.dapeibuluo.beans.BaseBean;
import www.dapeibuluo.com.dapeibuluo.net.DataManagerCallBack;

public class BaseDBDataManagerUICallBack<T extends BaseBean> implements DataManagerCallBack<T> {

    @Override
    public void onBack(int what, int status, int flag, T bean, BaseBean reqBean) {

    }
}
