package unnamed

/**
 * A background of the cutout camera in its category: a plain colour or an image.
 */
data class GridItem(
    val id: Long,
    val categoryId: Long,
    val content: GridItemContent,
    val productInfo: ProductInfo,
) {
    sealed interface GridItemContent {
        data class ColorContent(val color: Int) : GridItemContent

        data class TextContent(val thumb: String, val image: String) : GridItemContent
    }
}
