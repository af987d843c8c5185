package unnamed

/**
 * One swatch of a background category: a colour, gradient or image ([style]), and whether it is
 * locked ([productInfo]).
 */
data class ColorModel(
    override val style: BackgroundStyle,
    val productInfo: ProductInfo = ProductInfo.empty(),
) : ColorProvider
