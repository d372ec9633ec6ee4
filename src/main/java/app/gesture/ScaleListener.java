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
        float scaleFactor = scaleDetector.getScaleFactor();
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) return false;
        detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        return true;
    }
}
