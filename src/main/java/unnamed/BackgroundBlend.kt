package unnamed

/**
 * A background blend as the editor applies it: its blend mode and colour, and the hue slider
 * position (scale) that the cached edit keeps as hueSlider. A blend loaded from its archive starts
 * with the slider at 0.
 */
data class BackgroundBlend(
    val id: Long?,
    val blendMode: BlendModes.BlendMode2,
    val color: Int,
    val scale: Float = 0f,
)
