package unnamed

import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Interpolation, distance and clamping helpers for views, filters and gestures.
 */
object MathUtils {

    /** The value at fraction [t] between [start] and [end]. */
    @JvmStatic
    fun lerp(start: Float, end: Float, t: Float): Float = start + (end - start) * t

    @JvmStatic
    fun lerp(start: Int, end: Int, t: Float): Int = (start + (end - start) * t).roundToInt()

    /** The fraction at which [value] lies between [start] and [end]; the inverse of [lerp]. */
    @JvmStatic
    fun inverseLerp(start: Float, end: Float, value: Float): Float = (value - start) / (end - start)

    @JvmStatic
    fun inverseLerp(start: Int, end: Int, value: Int): Float =
        inverseLerp(start.toFloat(), end.toFloat(), value.toFloat())

    /** Maps [value] from the range [min]..[max] to 0..1. */
    @JvmStatic
    fun normalize(min: Float, max: Float, value: Float): Float = inverseLerp(min, max, value)

    /** Maps [value] from 0..1 back to the range [min]..[max]. */
    @JvmStatic
    fun denormalize(min: Float, max: Float, value: Float): Float = lerp(min, max, value)

    /** The distance between the points ([x1], [y1]) and ([x2], [y2]). */
    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /** The length of the segment from ([x1], [y1]) to ([x2], [y2]) (FaceAlignment's name for [distance]). */
    @JvmStatic
    fun segmentLength(x1: Float, y1: Float, x2: Float, y2: Float): Float = distance(x1, y1, x2, y2)

    /** The angle in degrees of the segment from ([x1], [y1]) to ([x2], [y2]) against the x axis. */
    @JvmStatic
    fun angle(x1: Float, y1: Float, x2: Float, y2: Float): Float = Math.toDegrees(atan2(y2 - y1, x2 - x1).toDouble()).toFloat()

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)
}
