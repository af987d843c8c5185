/*
 * Renders a GPUImage pass that screen-blends each pixel with a weighted blur of nearby samples,
 * leaving out samples darker than a lightness threshold, and then mixes the result with the source
 * by alpha. Each Kotlin property holds a tuning value and pushes it to a shader uniform. Uniform
 * locations are looked up in onInit, every current value is pushed in onInitialized, and the
 * one-pixel offset is recomputed whenever the output size changes.
 */
package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

open class SelectiveBlurFilter : GPUImageFilter(VERTEX_SHADER, FRAGMENT_SHADER) {

    /**
     * Each handle stays -1 until onInit looks it up, so setter calls made earlier reach no
     * uniform; onInitialized pushes every value again afterwards.
     */
    private var blurOffsetLocation: Int = -1
    private var blurWeightsLocation: Int = -1
    private var blurRadiusLocation: Int = -1
    private var blurSamplesLocation: Int = -1
    private var alphaLocation: Int = -1
    private var lightnessThresholdLocation: Int = -1
    private var blurredAlphaLocation: Int = -1

    var blurRadius: Float = 5.0f
        set(value) {
            setFloat(blurRadiusLocation, value)
            field = value
        }

    var alpha: Float = 1.0f
        set(value) {
            setFloat(alphaLocation, value)
            field = value
        }

    /**
     * The shader gets an odd count per axis: the default 3 becomes 7, so its loops cover a 7 by 7
     * grid and read weights 0 through 48 as i * 7 + j.
     */
    var blurSamples: Int = 3
        set(value) {
            setFloatArray(blurWeightsLocation, getWeights())
            setInteger(blurSamplesLocation, value * 2 + 1)
            field = value
        }

    /**
     * Re-uploads the shared weight table, while the new scale is only stored in the field.
     */
    var blurWeightScale: Float = 5.0f
        set(value) {
            setFloatArray(blurWeightsLocation, getWeights())
            field = value
        }

    var lightnessThreshold: Float = 0.2f
        set(value) {
            setFloat(lightnessThresholdLocation, value)
            field = value
        }

    var blurredAlpha: Float = 1.0f
        set(value) {
            setFloat(blurredAlphaLocation, value)
            field = value
        }

    /**
     * Sets blurOffset to the size of one output pixel in texture coordinates, and skips this while
     * either dimension is zero or negative so that no infinite offset is sent.
     */
    private fun updateBlurOffset() {
        val width = getOutputWidth()
        if (width > 0) {
            val height = getOutputHeight()
            if (height > 0) {
                // For a 720 by 1280 output, this gives about 0.00139 by 0.00078.
                val offsetX = 1.0f / width
                val offsetY = 1.0f / height
                setFloatVec2(blurOffsetLocation, floatArrayOf(offsetX, offsetY))
            }
        }
    }

    override fun onInit() {
        super.onInit()
        blurOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "blurOffset")
        blurWeightsLocation = GLES20.glGetUniformLocation(getProgram(), "blurWeights")
        blurRadiusLocation = GLES20.glGetUniformLocation(getProgram(), "blurRadius")
        blurSamplesLocation = GLES20.glGetUniformLocation(getProgram(), "blurSamples")
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha")
        lightnessThresholdLocation = GLES20.glGetUniformLocation(getProgram(), "lightnessThreshold")
        blurredAlphaLocation = GLES20.glGetUniformLocation(getProgram(), "blurredAlpha")
    }

    override fun onInitialized() {
        super.onInitialized()
        updateBlurOffset()
        // Each self-assignment runs its setter, which sends the value held since construction to
        // the uniform location that is now known.
        blurRadius = blurRadius
        alpha = alpha
        blurSamples = blurSamples
        blurWeightScale = blurWeightScale
        lightnessThreshold = lightnessThreshold
        blurredAlpha = blurredAlpha
    }

    /**
     * A resize changes how large one pixel is in texture space, so the offset has to follow it.
     */
    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        updateBlurOffset()
    }

    companion object {
        // Fixed 7x7 blur kernel weights
        private val blurWeightsLazy: Lazy<FloatArray> = lazy {
            floatArrayOf(
                0.016629655f, 0.018378612f, 0.019515082f, 0.019909313f, 0.019515082f, 0.018378612f,
                0.016629655f, 0.018378612f, 0.020311508f, 0.021567501f, 0.022003194f, 0.021567501f, 0.020311508f,
                0.018378612f, 0.019515082f, 0.021567501f, 0.022901163f, 0.023363797f, 0.022901163f, 0.021567501f,
                0.019515082f, 0.019909313f, 0.022003194f, 0.023363797f, 0.023835776f, 0.023363797f, 0.022003194f,
                0.019909313f, 0.019515082f, 0.021567501f, 0.022901163f, 0.023363797f, 0.022901163f, 0.021567501f,
                0.019515082f, 0.018378612f, 0.020311508f, 0.021567501f, 0.022003194f, 0.021567501f, 0.020311508f,
                0.018378612f, 0.016629655f, 0.018378612f, 0.019515082f, 0.019909313f, 0.019515082f, 0.018378612f,
                0.016629655f
            )
        }

        /**
         * Every instance gets the same array object, which is built on first use.
         */
        fun getWeights(): FloatArray {
            return blurWeightsLazy.value
        }

        private const val VERTEX_SHADER = """attribute vec4 position;
attribute vec4 inputTextureCoordinate;
 
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = position;
    textureCoordinate = inputTextureCoordinate.xy;
}"""

        /**
         * Blur taps lie (i - (n - 1) / 2) pixels times blurRadius from the centre, so with n = 7
         * and a radius of 5 they fall 0, 5, 10 and 15 pixels out on each side. Each tap takes
         * blurredAlpha as its alpha and adds nothing when its lightness, the mean of its largest
         * and smallest channel, is below lightnessThreshold. The output is 1 - (1 - blur)(1 -
         * source), mixed with the source so that alpha 0 keeps the source and 1 shows the blend.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying vec2 textureCoordinate;
 
uniform sampler2D inputImageTexture;

uniform vec2 blurOffset;
uniform float blurRadius;
uniform float blurWeights[49];
uniform int blurSamples;

uniform float alpha;

uniform float lightnessThreshold;
uniform float blurredAlpha;

float getLightness(vec4 color) {
    float max = max(color.r, max(color.g, color.b));
    float min = min(color.r, min(color.g, color.b));
    return (max + min) / 2.0;
}

vec4 blur() {
    vec4 sum = vec4(0.0);
    int multiplier = 0;
    for (int i = 0; i < blurSamples; ++i) {
        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;
        for (int j = 0; j < blurSamples; ++j) {
            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);
            vec4 sampleColor = texture2D(inputImageTexture, clamp(textureCoordinate + blurStep, 0.0, 1.0));
            sampleColor = vec4(sampleColor.rgb, blurredAlpha);
            if (getLightness(sampleColor) < lightnessThreshold) {
                sampleColor = vec4(0.0);
            }
            sum += sampleColor * blurWeights[i * blurSamples + j];
        }
    }
    return sum;
}

void main() {
    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
    
    vec4 blurColor = blur();
    vec4 whiteColor = vec4(1.0);
    vec4 blendColor = whiteColor - ((whiteColor - blurColor) * (whiteColor - textureColor));
    
    gl_FragColor = mix(textureColor, blendColor, alpha);
}"""
    }
}
