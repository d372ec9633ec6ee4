/*
 * Turns raw touch events into drags, flings and pinch scaling. Each event first goes to a
 * ScaleGestureDetector. A pointer switch then keeps the active pointer id current, and a second
 * switch acts on down, move, up and cancel, using the inherited last touch point, drag flag and
 * velocity tracker. Drags and flings go to the listener, which must be a PhotoViewAttacher.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

import uk.co.senab.photoview.PhotoViewAttacher;
import app.log.AppLog;

@TargetApi(8)
public class ScalingGestureDetector extends IndexedGestureDetector {

    public final ScaleGestureDetector mDetector;

    public ScalingGestureDetector(Context context) {
        super(context);
        mDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public boolean isScaling() {
        // True while the platform detector is in the middle of a pinch.
        return mDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called first and on every event, so the scale detector sees each pointer change even
        // when the code below ignores it.
        mDetector.onTouchEvent(event);

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger down becomes the active pointer.
                mActivePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Masks out the index of the pointer that went up; e.g. action 0x0106 is
                // ACTION_POINTER_UP for pointer index 1.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Reset to the remaining pointer, so the next move measures from where that
                    // finger is, not from the lifted one, and the image does not jump.
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    mLastTouchX = event.getX(newPointerIndex);
                    mLastTouchY = event.getY(newPointerIndex);
                }
                break;
        }

        // With no active pointer, id 0 is looked up instead; if the id is not in this event, the
        // index is -1 and getActiveX and getActiveY fall back to the first pointer.
        mActivePointerIndex = event.findPointerIndex(mActivePointerId != MotionEvent.INVALID_POINTER_ID ? mActivePointerId : 0);
        // Compares the unmasked action, so pointer down and up events carrying an index match no
        // case here; they were handled above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh tracker for each gesture, recycled on up or cancel.
                mVelocityTracker = VelocityTracker.obtain();
                if (null != mVelocityTracker) {
                    mVelocityTracker.addMovement(event);
                } else {
                    AppLog.instance.info("CupcakeGestureDetector", "Velocity tracker is null");
                }

                mLastTouchX = getActiveX(event);
                mLastTouchY = getActiveY(event);
                // Each gesture starts as a tap until it moves past the slop.
                mIsDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(event);
                final float y = getActiveY(event);
                // Until dragging starts, the last touch stays at the down point, so the slop test
                // measures total distance from there; e.g. dx 6 and dy 8 give 10, which starts a
                // drag when the slop is 10 or less.
                final float dx = x - mLastTouchX, dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }
                if (mIsDragging) {
                    // The listener must be a PhotoViewAttacher, or this cast throws. Its onDrag
                    // translates the image unless a pinch is in progress; the last touch is still
                    // updated below, so the drag resumes without a jump.
                    PhotoViewAttacher attacher = (PhotoViewAttacher) listener;
                    attacher.onDrag(dx, dy);
                    // Advanced only while dragging, so each onDrag gets the delta since the
                    // previous drag step.
                    mLastTouchX = x;
                    mLastTouchY = y;

                    // Moves are added only once dragging, so the fling velocity comes from the
                    // down event and the drag itself.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    if (mVelocityTracker != null) {
                        mLastTouchX = getActiveX(event);
                        mLastTouchY = getActiveY(event);

                        // Compute velocity in pixels per second
                        mVelocityTracker.addMovement(event);
                        // The unit 1000 gives pixels per second, the same unit as
                        // mMinimumVelocity.
                        mVelocityTracker.computeCurrentVelocity(1000);

                        // Either axis at or above the minimum flings; e.g. vX -50 and vY 900 with
                        // a minimum of 400 fling. The velocities are negated before they reach
                        // onFling.
                        final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                            ((PhotoViewAttacher) listener).onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (mVelocityTracker != null) {
                    // Recycled on every up, fling or not, and nulled so later events see no
                    // tracker until the next down.
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
        }

        // Every event is reported as consumed, including ones that do nothing here.
        return true;
    }
}
