package unnamed

/**
 * A background category as the server lists it, with its swatches in list order.
 */
data class BorderColorData(
    val category: BackgroundCategoryEntity,
    val colors: List<ColorModel>,
)
