/*
 * Tracks which pointer of a multi-touch gesture is active and reads coordinates from it, falling
 * back to the first pointer when the stored index is not valid for the event.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class IndexedGestureDetector extends BaseGestureDetector {

    public IndexedGestureDetector(Context context) {
        super(context);
    }

    /**
     * Kept current by ScalingGestureDetector on each event; starts unset.
     */
    public int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    public int mActivePointerIndex = 0;

    @Override
    public float getActiveX(MotionEvent ev) {
        // findPointerIndex gives -1 when the id is absent; getX then throws and the first
        // pointer's position is used.
        try {
            return ev.getX(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    public float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

}
