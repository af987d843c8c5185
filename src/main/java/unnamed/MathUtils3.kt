package unnamed

import kotlin.math.hypot

/**
 * Small float helpers of the editors and filters: distances of touch points and linear
 * interpolation between bounds.
 */
object MathUtils3 {

    @JvmStatic
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

    /** The value at [fraction] of the way from [start] to [end]. */
    @JvmStatic
    fun lerp(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction

    /** Where [value] stands between [start] and [end], as a fraction. */
    @JvmStatic
    fun inverseLerp(start: Float, end: Float, value: Float): Float = (value - start) / (end - start)

    /** [value] from the range [min]..[max] to 0..1. */
    @JvmStatic
    fun normalize(min: Float, max: Float, value: Float): Float = inverseLerp(min, max, value)

    /** [value] from 0..1 back to the range [min]..[max]. */
    @JvmStatic
    fun denormalize(min: Float, max: Float, value: Float): Float = lerp(min, max, value)

    @JvmStatic
    fun clamp(min: Float, max: Float, value: Float): Float = value.coerceIn(min, max)
}
