package unnamed

import kotlin.math.hypot

/**
 * A mutable point that the brush elements reuse while they interpolate a stroke.
 */
class StrokePoint(var x: Float, var y: Float) {

    fun set(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    fun set(other: StrokePoint) {
        set(other.x, other.y)
    }

    fun distanceTo(x: Float, y: Float): Float = hypot(x - this.x, y - this.y)

    fun distanceToPoint(other: StrokePoint): Float = distanceTo(other.x, other.y)
}
