/*
 * Turns one FilterEffect and a slider value into a GPUImage filter (build) or into the same effect
 * computed on an ARGB pixel array (render). Both read the value last given to setValue and map it
 * the same way, so for the effects render covers, the CPU and GPU results agree at one value. A
 * built filter holds fixed numbers, so a later setValue needs a new build. The private filter
 * classes carry GLSL shaders whose uniforms go to the program before each draw. The companion's
 * helpers do the CPU per-pixel, white balance and blur work.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.PointF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Makes the GPU filter of one on-device adjustment at the value [setValue] gives (0 to 1; the
 * two-sided adjustments rest at 0.5). A masked adjustment (a background or layer kind) given a
 * person [mask] is drawn on the background only (the foreground layer on the person only).
 */
class AdjustmentRenderer(private val adjustment: FilterEffect, private val mask: Bitmap? = null) {
    /**
     * Starts at the effect's own progress, so a build or render before any setValue uses the
     * stored slider position.
     */
    private var value = adjustment.progress

    /**
     * Only stores the value; a filter already built keeps the numbers it was made with, so callers
     * build again to see the change.
     */
    fun setValue(value: Float) {
        this.value = value
    }

    /** The filter made. */
    class Built(val filter: GPUImageFilter)

    fun build(): Built {
        /**
         * Read once so that every branch maps the same value.
         */
        val v = value
        // The two-sided adjustments run from -1 to 1 around their resting middle.
        val signed = (v - 0.5f) * 2f
        /**
         * With no else branch, this when must cover every FilterEffect kind, so a new kind needs a
         * branch here. At v = 1, signed is 1, so brightness gets 0.25, contrast 1.5, saturation 2
         * and temperature 7000; at v = 0.5 they rest at 0, 1, 1 and 5000. The one-sided kinds use
         * v directly: blur and sharpen get 0 to 4, and the bilateral filter gets 8 down to 2.
         */
        val filter: GPUImageFilter = when (adjustment) {
            is FilterEffect.BrightnessEffect -> GPUImageBrightnessFilter(signed * 0.25f)
            is FilterEffect.ExposureEffect -> GPUImageExposureFilter(signed)
            is FilterEffect.ContrastEffect -> GPUImageContrastFilter(1f + signed * 0.5f)
            is FilterEffect.SaturationEffect -> GPUImageSaturationFilter(1f + signed)
            is FilterEffect.HighlightEffect -> GPUImageHighlightShadowFilter(0f, 1f - signed * 0.5f)
            is FilterEffect.TemperatureEffect -> GPUImageWhiteBalanceFilter(5000f + signed * 2000f, 0f)
            is FilterEffect.WhiteBalanceEffect -> GPUImageWhiteBalanceFilter(5000f, signed * 100f)
            is FilterEffect.HazeEffect -> GPUImageHazeFilter(signed * 0.3f, 0f)
            is FilterEffect.BlurEffect -> GPUImageGaussianBlurFilter(v * 4f)
            is FilterEffect.SharpnessEffect -> GPUImageSharpenFilter(v * 4f)
            is FilterEffect.SmoothEffect, is FilterEffect.SurfaceBlurEffect -> GPUImageBilateralBlurFilter(8f - v * 6f)
            is FilterEffect.VignetteEffect -> GPUImageVignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0f, 0f, 0f), (1f - v) * 0.75f, 0.75f)
            is FilterEffect.GrainEffect -> GrainNoiseFilter(v, adjustment.seed)
            is FilterEffect.RgbSplitEffect, is FilterEffect.RadialRgbSplitEffect -> ChromaticAberrationFilter(v)
            // The panel's motion blur, rotation (radial) blur and bokeh.
            is FilterEffect.OverallEffect -> SampledBlurFilter(0, v)
            is FilterEffect.TonalEffect -> SampledBlurFilter(1, v)
            is FilterEffect.LayerEffect -> SampledBlurFilter(2, v)
        }
        /**
         * An unmasked kind, or a missing mask, gets the bare filter.
         */
        if (mask == null || !adjustment.isMasked) return Built(filter)
        return Built(MaskedRegionFilter(filter).apply {
            // Only LayerForegroundEffect passes invert false; every other masked kind inverts the
            // mask.
            setMask(mask, invert = adjustment !is FilterEffect.LayerEffect.LayerForegroundEffect)
        })
    }

    /**
     * The adjustment drawn on the CPU, where GL does not draw: [pixels] (ARGB rows [width] wide)
     * filtered into a new array as the filter [build] makes draws them, at the same values; null
     * for the adjustments that have no CPU form here (the smoothing, the RGB split and the panel's
     * sampled blurs).
     */
    fun render(pixels: IntArray, width: Int, height: Int): IntArray? {
        // The same mapping as build, so each CPU branch matches its filter's numbers.
        val v = value
        val signed = (v - 0.5f) * 2f
        // Exposure multiplies by 2^signed, so at v = 1 each channel doubles and at v = 0 it
        // halves. Contrast pivots on 0.5, so at v = 1 a channel of 0.7 becomes 0.8. Any result
        // past 1 is clipped later by channel().
        return when (adjustment) {
            is FilterEffect.BrightnessEffect -> perPixel(pixels, width, height) { c, _, _ ->
                for (k in 0..2) c[k] += signed * 0.25f
            }
            is FilterEffect.ExposureEffect -> perPixel(pixels, width, height) { c, _, _ ->
                for (k in 0..2) c[k] *= 2f.pow(signed)
            }
            is FilterEffect.ContrastEffect -> perPixel(pixels, width, height) { c, _, _ ->
                for (k in 0..2) c[k] = (c[k] - 0.5f) * (1f + signed * 0.5f) + 0.5f
            }
            is FilterEffect.SaturationEffect -> perPixel(pixels, width, height) { c, _, _ ->
                val luminance = c[0] * 0.2125f + c[1] * 0.7154f + c[2] * 0.0721f
                // At v = 0 every channel becomes the grey luminance; at v = 1 its distance from
                // the luminance doubles.
                for (k in 0..2) c[k] = luminance + (c[k] - luminance) * (1f + signed)
            }
            is FilterEffect.HighlightEffect -> perPixel(pixels, width, height) { c, _, _ ->
                // GPUImage's highlight/shadow shader with shadows 0.
                val highlights = 1f - signed * 0.5f
                val luminance = (c[0] + c[1] + c[2]) * 0.3f
                val shadow = (luminance.pow(1f) - 0.76f * luminance.pow(2f) - luminance).coerceIn(0f, 1f)
                val highlight = (1f - ((1f - luminance).pow(1f / (2f - highlights)) - 0.8f * (1f - luminance).pow(2f / (2f - highlights))) - luminance).coerceIn(-1f, 0f)
                // One scale for all three channels keeps their ratios. Black (luminance 0) gets 0,
                // which avoids dividing by zero.
                val scale = if (luminance > 0f) (luminance + shadow + highlight) / luminance else 0f
                for (k in 0..2) c[k] *= scale
            }
            is FilterEffect.TemperatureEffect -> perPixel(pixels, width, height) { c, _, _ -> whiteBalance(c, 5000f + signed * 2000f, 0f) }
            is FilterEffect.WhiteBalanceEffect -> perPixel(pixels, width, height) { c, _, _ -> whiteBalance(c, 5000f, signed * 100f) }
            is FilterEffect.HazeEffect -> perPixel(pixels, width, height) { c, _, _ ->
                val d = signed * 0.3f
                // d lies between -0.3 and 0.3, so the divisor stays between 0.7 and 1.3. At v = 1
                // a channel of 0.3 becomes 0; at v = 0 a channel of 0 becomes about 0.23.
                for (k in 0..2) c[k] = (c[k] - d) / (1f - d)
            }
            is FilterEffect.VignetteEffect -> perPixel(pixels, width, height) { c, u, t ->
                val percent = smoothstep((1f - v) * 0.75f, 0.75f, hypot(u - 0.5f, t - 0.5f))
                // Distance is measured from the middle in photo fractions. At v = 1 the fade runs
                // from the middle out to 0.75, so the middle pixel is unchanged and pixels at
                // percent 1 turn black.
                for (k in 0..2) c[k] *= 1f - percent
            }
            is FilterEffect.GrainEffect -> perPixel(pixels, width, height) { c, u, t ->
                val x = sin((u + adjustment.seed) * 12.9898f + (t + adjustment.seed) * 78.233f) * 43758.5453f
                // x - floor(x) is the fractional part, as fract is in the shader, so the noise
                // spans -0.5 to 0.5. At v = 1 a channel moves by at most 0.25.
                val noise = x - floor(x) - 0.5f
                for (k in 0..2) c[k] += noise * v * 0.5f
            }
            is FilterEffect.BlurEffect -> {
                // Two passes of GPUImage's nine samples, blurSize (v * 4) pixels apart.
                val across = gaussian(pixels, width, height, v * 4f, 1, 0)
                // The vertical pass runs on the horizontal pass's output. At v = 0 all nine
                // samples land on the pixel itself, so the photo comes back unchanged.
                gaussian(across, width, height, v * 4f, 0, 1)
            }
            is FilterEffect.SharpnessEffect -> {
                val sharpness = v * 4f
                val out = IntArray(pixels.size)
                for (y in 0 until height) for (x in 0 until width) {
                    val center = pixels[y * width + x]
                    // Neighbours are clamped at the border, so an edge pixel reuses itself in
                    // place of a missing neighbour.
                    val left = pixels[y * width + maxOf(x - 1, 0)]
                    val right = pixels[y * width + minOf(x + 1, width - 1)]
                    val top = pixels[maxOf(y - 1, 0) * width + x]
                    val bottom = pixels[minOf(y + 1, height - 1) * width + x]
                    // Keeps the source alpha; the colour bytes are ORed in below.
                    var color = center and ALPHA
                    // Shifts 0, 8 and 16 pick blue, green and red.
                    for (shift in 0..16 step 8) {
                        val sum = (((left shr shift) and 0xFF) + ((right shr shift) and 0xFF) + ((top shr shift) and 0xFF) + ((bottom shr shift) and 0xFF)) / 255f
                        // Computes center times (1 + 4s) minus the neighbour sum times s. On a
                        // flat area the sum is four times the center, so the pixel is unchanged;
                        // only differences from the neighbours are amplified.
                        color = color or (channel(((center shr shift) and 0xFF) / 255f * (1f + 4f * sharpness) - sum * sharpness) shl shift)
                    }
                    out[y * width + x] = color
                }
                out
            }
            else -> null
        }
    }

    /** Film grain: noise of [seed] added to the photo at [amount]. */
    private class GrainNoiseFilter(amount: Float, seed: Float) :
        GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
        /**
         * Built once, so amount and seed stay fixed for the filter's life.
         */
        private val uniforms = ShaderUniforms().apply {
            this["amount"] = amount
            this["seed"] = seed
        }

        override fun onDrawArraysPre() {
            super.onDrawArraysPre()
            // Runs after the base class's own pre-draw step, then passes this filter's uniforms to
            // the program before each draw.
            uniforms.apply(program)
        }

        companion object {
            /**
             * Clamps to 0..1 and keeps alpha, as channel() and perPixel do on the CPU path.
             */
            const val SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float amount;
uniform float seed;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float noise = fract(sin(dot(textureCoordinate + seed, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;
    gl_FragColor = vec4(clamp(color.rgb + noise * amount * 0.5, 0.0, 1.0), color.a);
}"""
        }
    }

    private companion object {
        /**
         * As a signed Int, -0x1000000 is 0xFF000000: the alpha byte mask.
         */
        const val ALPHA = -0x1000000

        /**
         * The nine weights sum to exactly 1 and peak at the middle sample, so a flat area keeps
         * its colour.
         */
        val GAUSSIAN_WEIGHTS = floatArrayOf(0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f)

        /**
         * Clips to 0..1 before scaling, so an out-of-range channel saturates rather than spilling
         * into the neighbouring byte.
         */
        fun channel(value: Float): Int = (value.coerceIn(0f, 1f) * 255f).roundToInt()

        fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
            // Clamped so that x before edge0 gives 0 and x past edge1 gives 1; halfway between the
            // edges, t = 0.5 gives 0.5.
            val t = ((x - edge0) / (edge1 - edge0)).coerceIn(0f, 1f)
            return t * t * (3f - 2f * t)
        }

        /**
         * Each pixel's colour (0 to 1) changed by [change], which also gets the pixel's place as
         * fractions of the photo (its middle), as a shader's texture coordinate.
         */
        inline fun perPixel(pixels: IntArray, width: Int, height: Int, change: (FloatArray, Float, Float) -> Unit): IntArray {
            val out = IntArray(pixels.size)
            // One scratch array is reused for every pixel, so change must finish with it before
            // the next pixel.
            val c = FloatArray(3)
            for (i in pixels.indices) {
                val color = pixels[i]
                c[0] = ((color shr 16) and 0xFF) / 255f
                c[1] = ((color shr 8) and 0xFF) / 255f
                c[2] = (color and 0xFF) / 255f
                // With width 4, i = 5 is column 1, row 1, so u = 1.5 / 4 = 0.375 and t = 1.5 /
                // height.
                change(c, (i % width + 0.5f) / width, (i / width + 0.5f) / height)
                // Alpha is copied unchanged; only the colour bytes are rewritten.
                out[i] = (color and ALPHA) or (channel(c[0]) shl 16) or (channel(c[1]) shl 8) or channel(c[2])
            }
            return out
        }

        /**
         * GPUImage's white balance: the tint moves the colour's Q in YIQ (the shader's matrices, as
         * GLSL reads them, column by column), then the colour is overlaid with a warm filter by the
         * temperature.
         */
        fun whiteBalance(c: FloatArray, temperature: Float, tint: Float) {
            // Warmth is negative below 5000, with a steeper slope there: 3000 gives -0.8, 5000
            // gives 0 and 7000 gives 0.12.
            val warmth = if (temperature < 5000f) 0.0004f * (temperature - 5000f) else 0.00006f * (temperature - 5000f)
            val y = 0.299f * c[0] + 0.596f * c[1] + 0.212f * c[2]
            val i = 0.587f * c[0] - 0.274f * c[1] - 0.523f * c[2]
            // A tint of ±100 moves Q by at most ±0.05226, and Q is held within ±0.5226.
            val q = (0.114f * c[0] - 0.322f * c[1] + 0.311f * c[2] + tint / 100f * 0.5226f * 0.1f).coerceIn(-0.5226f, 0.5226f)
            val rgb = floatArrayOf(y + i + q, 0.956f * y - 0.272f * i - 1.105f * q, 0.621f * y - 0.647f * i + 1.702f * q)
            val warm = floatArrayOf(0.93f, 0.54f, 0f)
            for (k in 0..2) {
                // Overlay blend of each channel with the warm colour: multiply below 0.5, screen
                // above it.
                val processed = if (rgb[k] < 0.5f) 2f * rgb[k] * warm[k] else 1f - 2f * (1f - rgb[k]) * (1f - warm[k])
                // Mixed by warmth, so at 5000 the colour is the YIQ result unchanged, and negative
                // warmth pushes it away from the overlay.
                c[k] = rgb[k] + (processed - rgb[k]) * warmth
            }
        }

        /**
         * One pass of GPUImage's Gaussian blur: nine samples [size] pixels apart along (dx, dy),
         * weighted 0.05 to 0.18, each sampled between its pixels and clamped at the edges.
         */
        fun gaussian(pixels: IntArray, width: Int, height: Int, size: Float, dx: Int, dy: Int): IntArray {
            val out = IntArray(pixels.size)
            val sum = FloatArray(3)
            for (y in 0 until height) for (x in 0 until width) {
                sum.fill(0f)
                for (s in 0..8) {
                    val offset = (s - 4) * size
                    // Sample positions are clamped to the photo but keep their fractions for
                    // interpolation.
                    val px = (x + dx * offset).coerceIn(0f, (width - 1).toFloat())
                    val py = (y + dy * offset).coerceIn(0f, (height - 1).toFloat())
                    val x0 = px.toInt()
                    val y0 = py.toInt()
                    // The far neighbour is clamped, so the last row or column interpolates with
                    // itself.
                    val x1 = minOf(x0 + 1, width - 1)
                    val y1 = minOf(y0 + 1, height - 1)
                    val fx = px - x0
                    val fy = py - y0
                    val c00 = pixels[y0 * width + x0]
                    val c10 = pixels[y0 * width + x1]
                    val c01 = pixels[y1 * width + x0]
                    val c11 = pixels[y1 * width + x1]
                    for (k in 0..2) {
                        val shift = 16 - k * 8
                        val a00 = (c00 shr shift) and 0xFF
                        val a10 = (c10 shr shift) and 0xFF
                        val a01 = (c01 shr shift) and 0xFF
                        val a11 = (c11 shr shift) and 0xFF
                        val top = a00 + (a10 - a00) * fx
                        val bottom = a01 + (a11 - a01) * fx
                        // Bilinear blend of the four pixels, scaled to 0..1 and weighted by the
                        // sample's place.
                        sum[k] += (top + (bottom - top) * fy) / 255f * GAUSSIAN_WEIGHTS[s]
                    }
                }
                // Alpha comes from the source pixel, not from the blur.
                out[y * width + x] = (pixels[y * width + x] and ALPHA) or (channel(sum[0]) shl 16) or (channel(sum[1]) shl 8) or channel(sum[2])
            }
            return out
        }
    }

    /**
     * A blur of 16 samples along a path: sideways (kind 0, motion), along a circle round the
     * middle (kind 1, rotation) or over a disc (kind 2, bokeh), as long as [amount] (0 to 1) makes it.
     */
    private class SampledBlurFilter(kind: Int, amount: Float) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
        /**
         * Fixed at construction, like the grain filter's uniforms.
         */
        private val uniforms = ShaderUniforms().apply {
            this["kind"] = kind
            this["amount"] = amount
        }

        override fun onDrawArraysPre() {
            super.onDrawArraysPre()
            uniforms.apply(program)
        }

        companion object {
            /**
             * t runs from -0.5 to 0.5 over the 16 samples. Kind 0 shifts up to ±0.04 × amount of
             * the width, kind 1 rotates about the middle by up to ±0.15 × amount radians, and kind
             * 2 spreads samples in a spiral out to radius 0.03 × amount. Amount 0 puts every
             * sample on the pixel itself.
             */
            const val SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform int kind;
uniform float amount;
void main() {
    vec4 sum = vec4(0.0);
    vec2 center = vec2(0.5, 0.5);
    vec2 d = textureCoordinate - center;
    for (int i = 0; i < 16; i++) {
        float t = float(i) / 15.0 - 0.5;
        vec2 uv;
        if (kind == 0) {
            uv = textureCoordinate + vec2(t * 0.08 * amount, 0.0);
        } else if (kind == 1) {
            float angle = t * 0.3 * amount;
            uv = center + vec2(d.x * cos(angle) - d.y * sin(angle), d.x * sin(angle) + d.y * cos(angle));
        } else {
            float angle = float(i) * 2.3999632;
            float radius = sqrt(float(i) / 15.0) * 0.03 * amount;
            uv = textureCoordinate + vec2(cos(angle), sin(angle)) * radius;
        }
        sum += texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));
    }
    gl_FragColor = sum / 16.0;
}"""
        }
    }
}
