/*
 * Triggers the Activity's back action when a fling is fast enough along the x axis. The speed
 * threshold is worked out once in the constructor. onDown returns true so the detector keeps
 * receiving the rest of the gesture.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class XSlideGestureListener extends GestureDetector.SimpleOnGestureListener {
	private Context ctx;
	private float floatX;

	public XSlideGestureListener(Context context) {
		ctx = context;
		floatX = XSlideLinearLayout.applyDimension(200f);
	}

	@Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
        // x is the horizontal velocity in pixels per second, so only left-to-right flings faster
        // than floatX count, and only when the context is an Activity that is not already
        // finishing.
        if(x>floatX && ctx instanceof Activity) {
        	Activity act = ((Activity) ctx);
			if (!act.isFinishing()) {
				act.onBackPressed();
			}
        }
        return super.onFling(e1, e2, x, y);
    }

	private static final String TAG = "SlideGestureListener";
}
