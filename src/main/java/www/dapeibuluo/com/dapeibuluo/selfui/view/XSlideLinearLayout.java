/*
 * LinearLayout that feeds every touch event it dispatches to a GestureDetector driven by
 * XSlideGestureListener, then dispatches the event normally. A static helper converts dp to
 * pixels.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 向右快速滑动即返回（onBackPressed）的 LinearLayout，手势由 XSlideGestureListener 处理
 */
public class XSlideLinearLayout extends LinearLayout {

    private final GestureDetector gestureDetector;

    public XSlideLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new XSlideGestureListener(context));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, and the event is always dispatched, so children still
        // receive every touch.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * dp 转 px
     */
    public static float applyDimension(float dp) {
        // Uses the system display metrics, so no Context is needed. Example: at density 2.0, 16 dp
        // gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
