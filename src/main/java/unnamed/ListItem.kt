package unnamed

/**
 * A background blend colour of the adjustment panel.
 */
data class ListItem(
    val id: Long,
    val name: String,
    val preview: String,
    val url: String,
    val productInfo: ProductInfo,
)
