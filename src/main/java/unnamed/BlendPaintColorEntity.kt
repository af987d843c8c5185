package unnamed

/**
 * A colour pen of the blend paint tool: its colour, transparency and blend mode.
 */
data class BlendPaintColorEntity(
    val id: Long,
    val color: Int,
    val transparency: Float,
    val blendMode: BlendModes.BlendMode2?,
    val preview: String,
    val productInfo: ProductInfo,
)
