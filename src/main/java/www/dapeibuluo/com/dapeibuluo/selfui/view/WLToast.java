package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义样式的 Toast（ToastUtils 当前使用系统 Toast + 自定义 View）
 */
public class WLToast extends Toast {

    public WLToast(Context context) {
        super(context);
    }
}
