package unnamed

/**
 * A background category of the cutout camera: colours or images.
 */
data class IdentifiedListItem(
    val id: Long,
    val name: String,
    val type: Type,
    val productInfo: ProductInfo,
) {
    enum class Type {
        Color,
        Image,
    }
}
