/*
 * GPUImage two-input filter that blends a prepared texture over the photo. The texture is composed
 * only once, in onInit, from primaryImage and secondaryImage. Those images, their alphas,
 * transform and image must therefore be set before the filter initialises. Intensity and blend
 * mode are kept in a uniform holder and pushed to the program before each draw, so they can change
 * after init.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Blends a texture image (the second image) over the photo with a blend mode, at [setIntensity].
 */
class TextureFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["intensity"] = 1f
        this["mode"] = 0
    }

    fun setIntensity(value: Float) {
        uniforms["intensity"] = value
    }

    fun setBlendMode(value: BlendModes.BlendMode2) {
        uniforms["mode"] = BlendFilters.modeIndex(value)
    }

    /**
     * A texture of two images, each at its strength, placed by [transform] over a picture of
     * [image]'s size (the photo's): made into the second image as the filter starts.
     */
    var primaryImage: Bitmap? = null
    var primaryAlpha = 1f
    var secondaryImage: Bitmap? = null
    var secondaryAlpha = 1f
    var transform: Matrix? = null
    var image: Bitmap? = null

    override fun onInit() {
        super.onInit()
        val first = primaryImage ?: return
        val width = image?.width ?: first.width
        val height = image?.height ?: first.height
        val texture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(texture)
        for ((layer, alpha) in listOf(first to primaryAlpha, secondaryImage to secondaryAlpha)) {
            if (layer == null) continue
            val matrix = Matrix().apply {
                // Stretches the layer to the picture's size without keeping its aspect, then
                // applies transform in picture pixels. For example, a 500x400 layer on a 1000x800
                // photo scales by 2 and 2.
                setScale(width.toFloat() / layer.width, height.toFloat() / layer.height)
                transform?.let { postConcat(it) }
            }
            // A strength of 0.5 draws at alpha 127; values outside 0 to 1 are clamped first.
            canvas.drawBitmap(layer, matrix, Paint(Paint.FILTER_BITMAP_FLAG).apply { this.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt() })
        }
        bitmap = texture
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * The blend weighs in by the texture's alpha times intensity, so alpha 0.5 at intensity
         * 0.8 mixes in 40 percent; the photo's own alpha is kept.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
uniform float intensity;
uniform int mode;
${BlendFilters.BLEND_FUNCTION}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 texture = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 blended = blendColors(color.rgb, texture.rgb, mode);
    gl_FragColor = vec4(mix(color.rgb, blended, texture.a * intensity), color.a);
}"""
    }
}
