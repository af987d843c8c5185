package unnamed

/**
 * A stored border colour as the border-colour list shows it.
 */
data class BorderColorItem(
    val colorId: Long,
    val color: Int,
    val product: ProductInfo,
)
