package unnamed

/**
 * An adjustment that is neutral at 0.
 */
data class ValueAdjustment(val name: String)
