/*
 * Base for presenters: holds the owning activity and creates one NetModel per presenter for
 * subclass requests.
 */
package www.dapeibuluo.com.dapeibuluo.presenter;

import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;

public class BasePresenter {
    CommonBaseActivity activity;
    protected NetModel netModel = new NetModel();

    public BasePresenter(CommonBaseActivity activity) {
        this.activity = activity;
    }

}
