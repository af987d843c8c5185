/*
 * Immutable record of a background sticker category: id, preview URL, and product info that has a
 * default when omitted.
 */
package unnamed

data class BackgroundStickerCategoryEntity(
	val id: Long,
	val previewUrl: String,
	val product: ProductInfo = ProductInfo.empty())
