package unnamed

/**
 * One adjustment of the photo: what it adjusts (a [KindAdjustment] or a [ValueAdjustment]) and the
 * slider value given to it.
 */
data class Adjustment(val target: Any, val value: Float)
