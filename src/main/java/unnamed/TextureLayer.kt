package unnamed

import android.graphics.Matrix

/**
 * A texture laid over the photo: its style (two images, each at its strength, and the blend mode),
 * the layer's opacity and the images' place on the photo ([transform]).
 */
data class TextureLayer(val style: Style, val opacity: Float, val transform: Matrix) {
    data class Style(val variant: Variant, val blendMode: BlendModes.BlendMode2)

    data class Variant(val primarySource: Any, val primaryAlpha: Float, val secondarySource: Any, val secondaryAlpha: Float)
}

/** The texture layers of a picture. */
data class TextureSetting(val layers: List<TextureLayer>)
