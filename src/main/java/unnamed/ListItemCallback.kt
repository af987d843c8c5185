package unnamed

/**
 * The camera-I palette's adjustment: the point picked on the palette (horizontal and vertical,
 * 0..1) and the intensity of its filter. A palette starts from its config's default saturation,
 * brightness and intensity.
 */
data class ListItemCallback(
    val horizontal: Float = 0.5f,
    val vertical: Float = 0.5f,
    val intensity: Float = 1.0f,
)
