/*
 * Adapts ScaleGestureDetector events to the listener held by a ScalingGestureDetector.
 */
package app.gesture;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step (scale factor and focus point) to the detector's listener.
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final ScalingGestureDetector detector;

    public ScaleListener(ScalingGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
        // True marks the event handled, so each scale factor passed on is relative to the previous
        // event, not to the gesture's start.
        return true;
    }
}
