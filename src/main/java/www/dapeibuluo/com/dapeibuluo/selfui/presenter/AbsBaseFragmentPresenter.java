/*
 * Base presenter holding the fragment it serves, typed as a BasePager subclass. Each presenter
 * also gets its own NetModel, created with it, for subclasses to send requests through.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.presenter;

import www.dapeibuluo.com.dapeibuluo.net.model.NetModel;
import www.dapeibuluo.com.dapeibuluo.selfui.pager.BasePager;

/**
 * Fragment 的 Presenter 基类（与 presenter.BasePresenter 对应）
 */
public abstract class AbsBaseFragmentPresenter<T extends BasePager> {
    protected T fragment;
    protected NetModel netModel = new NetModel();

    public AbsBaseFragmentPresenter(T fragment) {
        this.fragment = fragment;
    }
}
