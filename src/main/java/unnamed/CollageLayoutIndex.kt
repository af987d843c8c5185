package unnamed

/**
 * The stitching's orientation (0 vertical, 1 horizontal); changeFlag asks the view to apply it again.
 */
data class CollageLayoutIndex(val orientation: Int, val changeFlag: Boolean)
