package unnamed

/** A layer of the photo editor's effects, as BlendModeUtils names the blend it is drawn with. */
object LayerEffect {
    enum class BlendMode {
        Overlay,
        SoftLight,
        Multiply
    }
}
