package unnamed

/**
 * The video editor's built-in adjustments. Their slider runs from 0 to 1; brightness, contrast
 * and saturation go both ways and leave the picture as it is at 0.5, the others add their effect
 * from 0.
 */
object LoadedFilter {
    sealed class AdjustmentType(override val defaultIntensity: Float) : Adjustments.LocalFilter() {
        data object Brightness : AdjustmentType(0.5f)

        data object Contrast : AdjustmentType(0.5f)

        data object Saturation : AdjustmentType(0.5f)

        data object Blur : AdjustmentType(0f)

        data object Highlight : AdjustmentType(0f)

        data object Sharpness : AdjustmentType(0f)

        data object Haze : AdjustmentType(0f)

        data object Grain : AdjustmentType(0f)

        data object MotionBlur : AdjustmentType(0f)

        data object Vignette : AdjustmentType(0f)

        data object ChromaticAberration : AdjustmentType(0f)

        companion object {
            /** The order the filter panel lists them in. */
            val all: List<AdjustmentType>
                get() = listOf(
                    Brightness, Contrast, Saturation, Blur, Highlight, Sharpness, Haze, Grain, MotionBlur,
                    Vignette, ChromaticAberration
                )
        }
    }
}
