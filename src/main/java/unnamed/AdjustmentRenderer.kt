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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

/**
 * Makes the GPU filter of one on-device adjustment at the value [setValue] gives (0 to 1; the
 * two-sided adjustments rest at 0.5). A masked adjustment (a background or layer kind) given a
 * person [mask] is drawn on the background only (the foreground layer on the person only).
 */
class AdjustmentRenderer(private val adjustment: FilterEffect, private val mask: Bitmap? = null) {
    private var value = adjustment.progress

    fun setValue(value: Float) {
        this.value = value
    }

    /** The filter made. */
    class Built(val filter: GPUImageFilter)

    fun build(): Built {
        val v = value
        // The two-sided adjustments run from -1 to 1 around their resting middle.
        val signed = (v - 0.5f) * 2f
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
            is FilterEffect.OverallEffect -> GPUImageVibranceFilter(v)
            is FilterEffect.TonalEffect -> GPUImageHighlightShadowFilter(v, 1f)
            is FilterEffect.LayerEffect -> GPUImageBrightnessFilter(signed * 0.25f)
        }
        if (mask == null || !adjustment.isMasked) return Built(filter)
        return Built(MaskedRegionFilter(filter).apply {
            setMask(mask, invert = adjustment !is FilterEffect.LayerEffect.LayerForegroundEffect)
        })
    }

    /** Film grain: noise of [seed] added to the photo at [amount]. */
    private class GrainNoiseFilter(amount: Float, seed: Float) :
        GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
        private val uniforms = ShaderUniforms().apply {
            this["amount"] = amount
            this["seed"] = seed
        }

        override fun onDrawArraysPre() {
            super.onDrawArraysPre()
            uniforms.apply(program)
        }

        companion object {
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
}
