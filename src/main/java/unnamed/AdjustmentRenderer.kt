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
            // The panel's motion blur, rotation (radial) blur and bokeh.
            is FilterEffect.OverallEffect -> SampledBlurFilter(0, v)
            is FilterEffect.TonalEffect -> SampledBlurFilter(1, v)
            is FilterEffect.LayerEffect -> SampledBlurFilter(2, v)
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

    /**
     * A blur of 16 samples along a path: sideways (kind 0, motion), along a circle round the
     * middle (kind 1, rotation) or over a disc (kind 2, bokeh), as long as [amount] (0 to 1) makes it.
     */
    private class SampledBlurFilter(kind: Int, amount: Float) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, SHADER) {
        private val uniforms = ShaderUniforms().apply {
            this["kind"] = kind
            this["amount"] = amount
        }

        override fun onDrawArraysPre() {
            super.onDrawArraysPre()
            uniforms.apply(program)
        }

        companion object {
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
