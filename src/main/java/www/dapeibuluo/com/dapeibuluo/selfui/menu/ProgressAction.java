/*
 * Supplies a menu action view that shows loading progress: the view is inflated from the
 * menu_progress layout, and the default action reports itself handled without doing anything.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.menu;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;

import www.dapeibuluo.com.dapeibuluo.R;

/**
 * 菜单项中显示"加载中"进度的ActionProvider
 */

public class ProgressAction extends ActionProvider{
    public ProgressAction(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.menu_progress,null);
    }

    @Override
    public boolean onPerformDefaultAction() {
        return true;
    }

    }
