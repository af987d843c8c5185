package unnamed

/**
 * The adjustment a user last set on a camera I palette, keyed by the palette's id.
 */
data class PaletteConfig(
    val id: Long,
    val horizontal: Float,
    val vertical: Float,
    val lutBlendIntensity: Float,
)
