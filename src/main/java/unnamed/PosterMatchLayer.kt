package unnamed

/** A poster match: the value of each adjustment it makes (0 to 1), drawn on each region of AdjustmentRegions. */
data class PosterMatchLayer(val options: Map<Adjustment.Key, Float>) {
    fun getValue(key: Adjustment.Key): Float = options[key] ?: 0f
}

/** The tonal regions an adjustment is drawn on, by the pixels' brightness: shadows, midtones, highlights. */
object AdjustmentRegions {
    enum class Region(val from: Float, val to: Float) {
        Shadows(0f, 0.4f),
        Midtones(0.3f, 0.7f),
        Highlights(0.6f, 1f)
    }

    val regions: List<Region> = Region.entries
}

/** A local adjustment's slider values (0 to 1, the detail from -1 to 1) as the filter draws them. */
data class AdjustmentParams(val level: Float = 0.5f, val shift: Float = 0.5f, val detail: Float = 0f) {
    /** The brightness added, from -0.25 to 0.25. */
    val mappedLevel: Float get() = (level - 0.5f) * 0.5f

    /** The channel's shift, from -0.25 to 0.25. */
    val mappedShift: Float get() = (shift - 0.5f) * 0.5f

    /** The contrast about the middle grey added, from -0.5 to 0.5. */
    val mappedDetail: Float get() = detail * 0.5f
}
