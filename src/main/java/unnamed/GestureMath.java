package unnamed;

import android.view.MotionEvent;

/**
 * Measurements of touch gestures for the editor and camera views.
 */
public final class GestureMath {
    private GestureMath() {
    }

    /**
     * Distance between the first two pointers of the event.
     */
    public static float span(MotionEvent event) {
        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * The same measure as span, under the name the camera gesture layout uses.
     */
    public static float pointerSpan(MotionEvent event) {
        return span(event);
    }

    /**
     * Angle in degrees of the line from the first pointer to the second.
     */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Where value stands between min and max, as 0..1.
     */
    public static float toProgress(float max, float min, float value) {
        return (value - min) / (max - min);
    }
}
