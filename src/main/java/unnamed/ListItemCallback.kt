package unnamed

/**
 * The camera-I palette's adjustment: saturation, brightness and contrast.
 */
data class ListItemCallback(
    val saturation: Float,
    val brightness: Float,
    val contrast: Float,
)
