/*
 * Builds a menu by inflating a layout into this LinearLayout and sending clicks from chosen child
 * views to one listener. addMenus does the inflating and wiring; setText changes the text of a
 * TextView found by id.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹出菜单控件，从布局加载菜单项并统一设置点击监听
 */

public class XPopupMenuView extends LinearLayout {
    /**
     * 菜单项的点击监听
     */
    public interface PopupMenuListener {

        void onClick(View v);
    }

    public XPopupMenuView(Context context) {
        super(context);
    }

    public XPopupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMenus(@LayoutRes int menusId, @IdRes int[] childIds, final PopupMenuListener menuListener) {
        // Inflating with this as root attaches the layout and returns this view, so the id lookups
        // below search the whole container, including menus added earlier.
        View view = LayoutInflater.from(getContext()).inflate(menusId, this);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed: clicks are then taken and ignored.
                if (menuListener != null) {
                    menuListener.onClick(v);
                }
            }
        };
        for (int id : childIds) {
            // Every id must exist among the inflated views, or findViewById returns null and this
            // line throws.
            view.findViewById(id).setOnClickListener(onClickListener);
        }
    }

    /**
     * The id must name a TextView, or a subclass of it, inside this view.
     */
    public void setText(@IdRes int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }
}
