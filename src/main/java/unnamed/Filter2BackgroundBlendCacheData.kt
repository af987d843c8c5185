package unnamed

/**
 * The blend mode, colour and hue a user last set on a background blend, keyed by its id.
 */
data class Filter2BackgroundBlendCacheData(
    val id: Int,
    val blendMode: String,
    val color: Int,
    val hueSlider: Float,
) {
    /**
     * An unknown blend mode key gives Normal.
     */
    fun toBackgroundBlend() = BackgroundBlend(
        id.toLong(),
        BlendModes.BlendMode2.fromValue(blendMode) ?: BlendModes.BlendMode2.Normal,
        color,
        hueSlider
    )
}
