package unnamed

/**
 * One touch sample of a stroke; last marks the point where the finger was lifted.
 */
data class TouchPoint(
    @JvmField val x: Float,
    @JvmField val y: Float,
    @JvmField val last: Boolean = false
)
