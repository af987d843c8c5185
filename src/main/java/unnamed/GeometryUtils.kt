package unnamed

import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Plane geometry on landmark coordinates.
 */
object GeometryUtils {
    /** Distance between (x1, y1) and (x2, y2). */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /** Angle of the line from (x1, y1) to (x2, y2) against the x axis, in degrees. */
    fun angleDegrees(x1: Float, y1: Float, x2: Float, y2: Float): Float =
        Math.toDegrees(atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()
}
