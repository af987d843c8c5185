package unnamed

/**
 * The reshape values of a face bundle: each adjustment's intensity (0 to 1) and its value (-1 to
 * 1).
 */
data class PosterLayer(
    val effectIntensity: Map<ReshapeItem, Float>,
    val faceParams: Map<ReshapeItem, Float>
)
