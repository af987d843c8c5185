package unnamed;

import android.graphics.PointF;

/**
 * Geometry of screen points for the magnifier.
 */
public final class PointUtils {

    private PointUtils() {
    }

    /** The straight-line distance between two points. */
    public static float distance(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
