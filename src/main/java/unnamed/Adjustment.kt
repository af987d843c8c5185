package unnamed

/**
 * One adjustment of the photo: what it adjusts (a [KindAdjustment] or a [ValueAdjustment]) and the
 * slider value given to it.
 */
data class Adjustment(val target: Any, val value: Float) {
    /**
     * What a poster match layer adjusts (PosterMatchLayer's keys): the whole tone, a local level,
     * colour channel or detail, or a tone curve through [points] bent by [handles] (x, y from 0 to 1).
     */
    sealed interface Key {
        val points: List<Pair<Float, Float>> get() = emptyList()
        val handles: List<Pair<Float, Float>> get() = emptyList()

        /** The curve's strength at the layer's value. */
        fun strengthFor(value: Float): Float = value
    }

    /** The keys drawn on each region by LocalAdjustmentFilter. */
    sealed interface Local : Key

    sealed interface Tone : Key {
        data object Auto : Tone
        data object Level : Tone, Local
        data class Curve(override val points: List<Pair<Float, Float>>, override val handles: List<Pair<Float, Float>>) : Tone
    }

    sealed interface Color : Key {
        sealed interface Channel : Color, Local {
            data object First : Channel
            data object Second : Channel
            data object Third : Channel
        }
    }

    sealed interface Detail : Key {
        data object Amount : Detail, Local
    }
}
