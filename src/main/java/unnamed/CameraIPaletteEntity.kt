/*
 * Holds one palette item's ids, name, URLs and product info.
 */
package unnamed

data class CameraIPaletteEntity(
    val id: Long,
    val categoryId: Long,
    val name: String,
    val previewImageUrl: String,
    val downloadUrl: String,
    val product: ProductInfo = ProductInfo.empty()
)
