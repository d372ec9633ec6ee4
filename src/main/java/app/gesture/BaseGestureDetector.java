/*
 * Holds the touch state and device thresholds shared by the gesture detectors. The minimum fling
 * velocity and touch slop come from ViewConfiguration at construction. The subclasses fill in the
 * drag flag, last touch point, velocity tracker and listener, and override the four gesture
 * methods.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import uk.co.senab.photoview.gestures.OnGestureListener;

public class BaseGestureDetector {

    /**
     * Scaled for screen density, in pixels per second; a fling slower than this on both axes is
     * ignored.
     */
    public final float mMinimumVelocity;
    /**
     * Distance in pixels a touch must travel before it counts as a drag.
     */
    public final float mTouchSlop;

    public boolean mIsDragging;

    /**
     * Where the active pointer was at the last processed step; drag deltas are measured from here.
     */
    public float mLastTouchX;
    public float mLastTouchY;

    public VelocityTracker mVelocityTracker;

    public OnGestureListener listener;

    public boolean onTouchEvent(MotionEvent event) {
        throw null;
    }

    public boolean isScaling() {
        throw null;
    }

    public float getActiveX(MotionEvent ev) {
        throw null;
    }

    public float getActiveY(MotionEvent ev) {
        throw null;
    }

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }
}
