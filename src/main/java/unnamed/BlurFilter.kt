/*
 * A GPUImage filter whose fragment shader sums weighted texels around each coordinate, with sample
 * positions clamped to the 0..1 range. It then screen-blends that sum over the original as 1 - (1
 * - blur) * (1 - original) and mixes the result in by alpha. Uniform locations are looked up in
 * onInit, and onInitialized then reassigns every property so that its setter uploads the current
 * value. The per-texel offset is refreshed whenever the output size changes, and the setters use
 * GPUImageFilter's set helpers, which queue each upload to run before the next draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.opengl.GLES20

/**
 * Blurs the input with a weighted kernel of (2 * blurSamples + 1)^2 texels, screen-blends the
 * blur over the input and mixes the result in by [alpha].
 */
open class BlurFilter : GPUImageFilter(
    "attribute vec4 position;\n" +
        "attribute vec4 inputTextureCoordinate;\n" +
        " \n" +
        "varying vec2 textureCoordinate;\n" +
        " \n" +
        "void main()\n" +
        "{\n" +
        "    gl_Position = position;\n" +
        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
        "}",
    "precision mediump float;\n" +
        "varying vec2 textureCoordinate;\n" +
        " \n" +
        "uniform sampler2D inputImageTexture;\n" +
        "\n" +
        "uniform vec2 blurOffset;\n" +
        "uniform float blurRadius;\n" +
        "uniform float blurWeights[49];\n" +
        "uniform int blurSamples;\n" +
        "\n" +
        "uniform float alpha;\n" +
        "\n" +
        "vec4 blur() {\n" +
        "    vec4 sum = vec4(0.0);\n" +
        "    int multiplier = 0;\n" +
        "    for (int i = 0; i < blurSamples; ++i) {\n" +
        "        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;\n" +
        "        for (int j = 0; j < blurSamples; ++j) {\n" +
        "            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);\n" +
        "            sum += texture2D(inputImageTexture, clamp(textureCoordinate + blurStep, 0.0, 1.0)) * blurWeights[i * blurSamples + j];\n" +
        "        }\n" +
        "    }\n" +
        "    return sum;\n" +
        "}\n" +
        "\n" +
        "void main() {\n" +
        "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
        "    \n" +
        "    vec4 blurColor = blur();\n" +
        "    vec4 whiteColor = vec4(1.0);\n" +
        "    vec4 blendColor = whiteColor - ((whiteColor - blurColor) * (whiteColor - textureColor));\n" +
        "    \n" +
        "    gl_FragColor = mix(textureColor, blendColor, alpha);\n" +
        "}"
) {
    /** `blurOffset` uniform location in the program. */
    private var blurOffsetLocation = -1

    /** `blurWeights` float-array uniform location. */
    private var blurWeightsLocation = -1

    /** `blurRadius` scalar uniform location. */
    private var blurRadiusLocation = -1

    /** `blurSamples` int uniform location. */
    private var blurSamplesLocation = -1

    /** `alpha` scalar uniform location. */
    private var alphaLocation = -1

    // effect parameters
    var blurRadius = 5f
        set(value) {
            field = value
            // The location is passed in when the upload is queued, so a call made before onInit
            // carries -1, which GL ignores.
            setFloat(blurRadiusLocation, value)
        }

    /** Blend strength: 0 keeps the input, 1 gives the full blend. */
    var alpha = 1f
        set(value) {
            field = value
            // For example, alpha 0.5 gives the colour halfway between the original and the screen
            // blend.
            setFloat(alphaLocation, value)
        }

    /** Kernel half-size; the shader takes value * 2 + 1 samples per side. */
    var blurSamples = 3
        set(value) {
            field = value
            setFloatArray(blurWeightsLocation, blurWeightMatrix)
            // The default 3 gives 3 * 2 + 1 = 7 samples per side, 49 in all, matching
            // blurWeights[49]; the shader centres them with (7 - 1) / 2 = 3, so the steps run from
            // -3 to 3 texels, each scaled by blurRadius.
            value.run { setInteger(blurSamplesLocation, value * 2 + 1) }
        }

    /** Only stored; setting it uploads the blur weights again. */
    var weightScale = 5f
        set(value) {
            field = value
            setFloatArray(blurWeightsLocation, blurWeightMatrix)
        }

    override fun onInit() {
        super.onInit()
        blurOffsetLocation = GLES20.glGetUniformLocation(
            this.program, "blurOffset"
        )
        blurWeightsLocation = GLES20.glGetUniformLocation(this.program, "blurWeights")
        blurRadiusLocation = GLES20.glGetUniformLocation(this.program, "blurRadius")
        blurSamplesLocation = GLES20.glGetUniformLocation(this.program, "blurSamples")
        alphaLocation = GLES20.glGetUniformLocation(this.program, "alpha")
    }

    // Assigning each property to itself reruns its setter, now with the locations found in onInit,
    // so values set before initialisation reach the program.
    override fun onInitialized() {
        super.onInitialized()
        updateTexelOffset()
        this.blurRadius = blurRadius
        this.alpha = alpha
        this.blurSamples = blurSamples
        this.weightScale = weightScale
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // The texel offset depends on the output size, so it is recomputed here, and the guard in
        // updateTexelOffset skips zero sizes.
        updateTexelOffset()
    }

    private fun updateTexelOffset() {
        // Before a size is known the output dimensions are 0, and 1f / 0 would upload infinity;
        // for example, 1080x1920 gives (1/1080, 1/1920), about (0.000926, 0.000521).
        if (outputWidth > 0 && outputHeight > 0) {
            setFloatVec2(blurOffsetLocation, floatArrayOf(1f / outputWidth, 1f / outputHeight))
        }
    }

    companion object {
        /** 7x7 blur kernel weights, created once and shared across instances. */
        val blurWeightMatrix: FloatArray by lazy {
            // Built on first access and shared by every instance; the shader reads its 49 values
            // at index i * 7 + j.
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
    }
}
