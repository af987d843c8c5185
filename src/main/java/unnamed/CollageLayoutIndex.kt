package unnamed

/**
 * The layout chosen on the layout tab; changeFlag asks the collage view to apply it again.
 */
data class CollageLayoutIndex(val index: Int, val changeFlag: Boolean)
