package unnamed

/**
 * What a swatch item asks for its colour on each bind.
 */
interface ColorProvider {
    val style: BackgroundStyle
}
