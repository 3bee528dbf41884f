/*
 * Gives a toolbar fragment plain title style: after the view is created, the toolbar switches to
 * title style and no middle view is supplied. Final helpers set the title from a string resource
 * or text, and set the left image and its click listener through toolbarUnit.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.pager;

import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class TitleToolbarFragment extends ToolbarFragment {

    @Override
    protected void onAfterCreateView() {
        setTitleSytleToolbar();
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {

    }

    @Override
    protected View getToolBarMidView() {
        return null;
    }

    public final void setTitle(int titleId) {
        // The resource lookup goes through activity, so it must be non-null when this is called.
        super.setTitle(activity.getResources().getString(titleId));
    }

    @Override
    public final void setTitle(String title) {
        super.setTitle(title);
    }

    public final void setLeftImg(int id) {
        toolbarUnit.setLeftImg(id);
    }

    public final void setLeftImgClick(View.OnClickListener onClickListener) {
        toolbarUnit.setLeftImgClick(onClickListener);
    }

}
