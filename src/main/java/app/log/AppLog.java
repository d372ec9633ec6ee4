/*
 * Holds the shared AndroidLog that callers such as ScalingGestureDetector reach through a static
 * field.
 */
package app.log;

public final class AppLog {
    public static AndroidLog instance = new AndroidLog();
}
