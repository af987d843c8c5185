/*
 * Sticker value holding two URLs, an optional blend mode and product info.
 */
package unnamed

import androidx.core.graphics.BlendModeCompat

data class BackgroundStickerEntity(
    val id: Long,
    val thumbUrl: String,
    val imageUrl: String,
    val blendMode: BlendModeCompat? = null,
    val product: ProductInfo = ProductInfo.empty(),
)
