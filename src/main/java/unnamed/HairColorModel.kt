package unnamed

/**
 * A loaded hair dye: a plain colour or an effect image from its archive, blended with [blendMode]
 * at [intensity].
 */
data class HairColorModel(
    val id: Long,
    val source: Source,
    val blendMode: BlendModes.BlendMode2,
    val intensity: Float,
) {
    sealed interface Source {
        data class Preset(val color: Int) : Source

        data class Effect(val image: ImageSource.EffectFileRef) : Source
    }
}
