/*
 * Locks each drag to the first axis whose travel passes the touch slop, then lets
 * SwipeRefreshLayout decide on interception. ACTION_DOWN records the start point and clears both
 * locks. Once vertical travel wins, each later move has its x pinned to the start; once horizontal
 * wins, y is pinned. The parent therefore sees motion along one axis only.
 */
package www.dapeibuluo.com.dapeibuluo.selfui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class XInterceptSwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;

    private float mPrevX;

    private float mPrevY;

    private boolean mDeclinedX;

    private boolean mDeclinedY;

    public XInterceptSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = MotionEvent.obtain(e).getX();
                mPrevY = MotionEvent.obtain(e).getY();
                mDeclinedX = false;
                mDeclinedY = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float yDiff = Math.abs(e.getY() - mPrevY);
                final float y = e.getY();
                final float xDiff = Math.abs(e.getX() - mPrevX);
                final float x = e.getX();

                // The vertical check runs first, so if both axes pass the slop on the same move
                // the vertical lock wins and the horizontal branch below is skipped.
                if (!mDeclinedX && (mDeclinedY || yDiff > mTouchSlop)) {
                    mDeclinedY = true;
                    mDeclinedX = false;
                    // setLocation changes the event in place, so the pinned coordinate is what
                    // super.onInterceptTouchEvent receives.
                    e.setLocation(mPrevX, y);
                }

                if (!mDeclinedY && (mDeclinedX || xDiff > mTouchSlop)) {
                    mDeclinedX = true;
                    mDeclinedY = false;
                    e.setLocation(x, mPrevY);
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

}
