package unnamed

/**
 * The collage's ratio (width over height) and the layout it arranges the images in. changeFlag
 * asks the collage view to apply both again.
 */
data class CollageRatio(
    val ratio: Float,
    val onRatioChange: (Float) -> Unit,
    val layoutIndex: Int,
    val onLayoutIndexChange: (Int) -> Unit,
    val changeFlag: Boolean
)
