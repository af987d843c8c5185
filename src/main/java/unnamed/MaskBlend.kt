package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * A layer's image laid over the photo in its place ([Mask.Image]), shaded by a texture ([Detail]),
 * drawn by [Filter].
 */
object MaskBlend {
    sealed class Mask {
        /**
         * The layer's image in [bounds] (fractions of the photo); blendMode 1 multiply, 2 overlay,
         * 3 screen, else normal; orientation 1 flipped across, 2 flipped upside down.
         */
        class Image(val bitmap: Bitmap?, val bounds: RectF, val blendMode: Int = 0, val orientation: Int = 0) : Mask()
    }

    /** A texture laid over the layer's image at [strength], moved by the offsets (fractions of it), inverted or not. */
    class Detail(val texture: Bitmap?, val strength: Float, val inverted: Boolean, val offsetX: Float, val offsetY: Float)

    /** Draws [mask] over the photo at [alpha], its texture ([handler]) on it; [inverted] takes the image's outside. */
    class Filter(mask: Mask.Image, handler: Detail? = null, inverted: Boolean, alpha: Float) : GPUImageTwoInputFilter(SHADER) {
        private val uniforms = ShaderUniforms().apply {
            this["boundsMin"] = floatArrayOf(mask.bounds.left, mask.bounds.top)
            this["boundsMax"] = floatArrayOf(mask.bounds.right, mask.bounds.bottom)
            this["orientation"] = mask.orientation
            this["mode"] = when (mask.blendMode) {
                1 -> BlendFilters.modeIndex(BlendModes.BlendMode2.Multiply)
                2 -> BlendFilters.modeIndex(BlendModes.BlendMode2.Overlay)
                3 -> BlendFilters.modeIndex(BlendModes.BlendMode2.Screen)
                else -> 0
            }
            this["inverted"] = if (inverted) 1 else 0
            this["alpha"] = alpha
        }

        init {
            mask.bitmap?.let { bitmap = shade(it, handler) }
        }

        override fun onDrawArraysPre() {
            super.onDrawArraysPre()
            uniforms.apply(program)
        }
    }

    /**
     * A layer's picture placed on the faces ([placing], drawn on a clear picture of width x
     * height), laid over the photo in [mode] at [alpha]: multiply, overlay and screen, the others
     * normal, as EditedImageExporter and VideoViewKt.toOverlayLayer map a layer's mode.
     */
    fun onFaces(context: Context, placing: FaceOverlayFilter, mode: BlendModes.BlendMode2, width: Int, height: Int, alpha: Float): Filter {
        val placed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).applyFilter(context, BitmapFilter(listOf(placing)))
        val index = when (mode) {
            BlendModes.BlendMode2.Multiply -> 1
            BlendModes.BlendMode2.Overlay -> 2
            BlendModes.BlendMode2.Screen -> 3
            else -> 0
        }
        return Filter(Mask.Image(placed, RectF(0f, 0f, 1f, 1f), index), inverted = false, alpha = alpha)
    }

    /** The image with the texture drawn over its pixels (multiplied) at the detail's strength. */
    private fun shade(image: Bitmap, detail: Detail?): Bitmap {
        val texture = detail?.texture ?: return image
        val shaded = image.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            val s = detail.strength.coerceIn(0f, 1f)
            val k = if (detail.inverted) -s else s
            val b = if (detail.inverted) 255f else (1f - s) * 255f
            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            colorFilter = ColorMatrixColorFilter(
                ColorMatrix(floatArrayOf(k, 0f, 0f, 0f, b, 0f, k, 0f, 0f, b, 0f, 0f, k, 0f, b, 0f, 0f, 0f, 0f, 255f))
            )
        }
        val left = detail.offsetX * shaded.width
        val top = detail.offsetY * shaded.height
        Canvas(shaded).drawBitmap(texture, null, RectF(left, top, left + shaded.width, top + shaded.height), paint)
        return shaded
    }

    private const val SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform vec2 boundsMin;
uniform vec2 boundsMax;
uniform int orientation;
uniform int mode;
uniform int inverted;
uniform float alpha;
${BlendFilters.BLEND_FUNCTION}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 uv = (textureCoordinate - boundsMin) / (boundsMax - boundsMin);
    float inside = step(0.0, uv.x) * step(uv.x, 1.0) * step(0.0, uv.y) * step(uv.y, 1.0);
    if (orientation == 1) uv.x = 1.0 - uv.x;
    if (orientation == 2) uv.y = 1.0 - uv.y;
    vec4 layer = texture2D(inputImageTexture2, clamp(uv, 0.0, 1.0));
    float a = layer.a * inside;
    if (inverted == 1) a = 1.0 - a;
    gl_FragColor = vec4(mix(color.rgb, blendColors(color.rgb, layer.rgb, mode), a * alpha), color.a);
}"""
}
