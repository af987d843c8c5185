/*
 * Mutable 2D float point whose plus and minus return new instances, while setFrom and
 * setCoordinates overwrite it in place.
 */
package unnamed

data class AbsolutePoint(var x: Float = 0f,
                         var y: Float = 0f) {
    constructor(other: AbsolutePoint) : this(other.x, other.y)

    operator fun minus(other: AbsolutePoint) = AbsolutePoint(x - other.x, y - other.y)
    operator fun plus(other: AbsolutePoint) = AbsolutePoint(x + other.x, y + other.y)

    fun setFrom(other: AbsolutePoint) = setCoordinates(other.x, other.y)

    /**
     * Any Number is narrowed to Float, so a Double or Long may lose precision.
     */
    fun setCoordinates(x: Number, y: Number) {
        this.x = x.toFloat()
        this.y = y.toFloat()
    }

    /**
     * Writes into target, or into a new RelativePoint when none is given; for example, (2, 3) with
     * factor 1.5 gives (3, 4.5).
     */
    fun scaleInto(factor: Float, target: RelativePoint = RelativePoint()): RelativePoint {
        target.setCoordinates(x * factor, y * factor)
        return target
    }
}
