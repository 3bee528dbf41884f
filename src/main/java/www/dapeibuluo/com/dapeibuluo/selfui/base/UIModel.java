/*
 * Keeps the CommonBaseActivity it was constructed with, for subclasses to use.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.base;

public class UIModel {
    protected CommonBaseActivity activity;

    public UIModel(CommonBaseActivity activity) {
        this.activity = activity;
    }

}
