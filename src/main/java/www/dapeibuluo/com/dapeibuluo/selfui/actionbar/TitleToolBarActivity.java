/*
 * Wraps whatever layout a subclass sets in a vertical LinearLayout. The first child is a
 * title-style Toolbar built by ToolbarUnit, and the inflated content comes after it. The whole
 * root is then installed, and the toolbar is made the support action bar. Title changes are
 * forwarded to the toolbar once setContentView has created it.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.actionbar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import www.dapeibuluo.com.dapeibuluo.R;
import www.dapeibuluo.com.dapeibuluo.selfui.base.CommonBaseActivity;

/**
 * 带标题 Toolbar（layout action_bar，见 ToolbarUnit）的 Activity：
 * setContentView 的布局放在 Toolbar 下方，Toolbar 作为 ActionBar（选项菜单显示在其中），
 * 左侧返回图标执行 onBackPressed，setTitle 的文字显示在 Toolbar 中间。
 */
public abstract class TitleToolBarActivity extends CommonBaseActivity {

    /**
     * Created inside setContentView, so it is null until the first call. onTitleChanged checks for
     * that.
     */
    protected ToolbarUnit toolbarUnit;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbarUnit = new ToolbarUnit();
        Toolbar toolbar = toolbarUnit.initToolBar(this, root);
        toolbarUnit.setTitleSytleToolbar();
        toolbarUnit.setLeftImg(R.drawable.icon_back);
        toolbarUnit.setLeftImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(toolbar);
        // Inflating with attachToRoot true appends the content below the toolbar that is already
        // in the vertical root.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarUnit != null) {
            // A null title is passed on as null rather than as the text "null".
            toolbarUnit.setTitle(title == null ? null : title.toString());
        }
    }
}
