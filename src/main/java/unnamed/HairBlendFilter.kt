/*
 * Blurs the second input texture with a 7x7 sampled kernel, combines it with the first input
 * through a blend function chosen at construction, and mixes that with the untouched first input
 * by intensity. onInit looks up the three uniform locations. onInitialized sends the texel offset,
 * the weights from BlurWeights.compute() and the stored intensity. onOutputSizeChanged recomputes
 * the offset for each new size.
 */
package unnamed

import android.opengl.GLES20
import unnamed.BlendModes.BlendMode2 as BlendMode

/**
 * The chosen blend function's GLSL is pasted into the shader source before compiling, so another
 * mode needs a new instance. The blur steps i and j from -3 to 3, nine texels apart, and reads
 * blurWeights in i-then-j order; at width 1080 the outermost sample lies 27/1080 of the width
 * away. The sum is not divided, so the weights' total sets the blurred brightness.
 */
internal open class HairBlendFilter(blend: BlendMode) :
    EffectContent(
            "precision mediump float;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "\n" +
                    "varying vec2 textureCoordinate2;\n" +
                    "uniform sampler2D inputImageTexture2;\n" +
                    "\n" +
                    "uniform vec2 blurOffset;\n" +
                    "uniform float blurWeights[49];\n" +
                    "\n" +
                    "uniform float intensity;\n" +
                    "\n" +
                    blendFunction(blend) +
                    "\n" +
                    "\n" +
                    "vec4 blur(sampler2D texture, vec2 coordinate) {\n" +
                    "    vec4 sum = vec4(0.0);\n" +
                    "    int x = 0;\n" +
                    "    for (int i = -3; i <= 3; ++i) {\n" +
                    "        for (int j = -3; j <= 3; ++j) {\n" +
                    "            vec2 offset = vec2(\n" +
                    "                blurOffset.x * float(i) * 9.0,\n" +
                    "                blurOffset.y * float(j) * 9.0\n" +
                    "            );\n" +
                    "            sum += texture2D(texture, coordinate + offset) * blurWeights[x];\n" +
                    "            ++x;\n" +
                    "        }\n" +
                    "    }\n" +
                    "    return sum;\n" +
                    "}\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "vec4 blurredHairColor = blur(inputImageTexture2, textureCoordinate2);\n" +
                    "vec4 blendedColor = blend(textureColor, blurredHairColor);\n" +
                    "gl_FragColor = mix(textureColor, blendedColor, intensity);\n" +
                    "}"
    ) {
    private var blurOffsetLocation = -1
    private var blurWeightsLocation = -1
    private var intensityLocation = -1
    // Kept so onInitialized can send again a value set before the uniform location was known.
    private var intensity = 0f

    private fun updateBlurSize() {
        val width = getOutputWidth()
        // These checks avoid 1f / 0, which would make the offset infinite before any output size
        // exists; onOutputSizeChanged sets it later.
        if (width <= 0) return

        val height = getOutputHeight()
        if (height <= 0) return

        setFloatVec2(blurOffsetLocation, floatArrayOf(1f / width, 1f / height))
    }

    public override fun onInit() {
        super.onInit()
        blurOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "blurOffset")
        blurWeightsLocation = GLES20.glGetUniformLocation(getProgram(), "blurWeights")
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity")
    }

    public override fun onInitialized() {
        super.onInitialized()
        updateBlurSize()
        setFloatArray(blurWeightsLocation, BlurWeights.compute())
        setIntensity(intensity)
    }

    public override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        updateBlurSize()
    }

    fun setIntensity(intensity: Float) {
        this.intensity = intensity
        setFloat(intensityLocation, intensity)
    }

    companion object {
        /**
         * Each branch defines blend(original, blurred). Screen gives 1 - (1 - a)(1 - b); for 0.5
         * and 0.5 that is 0.75. Any mode other than Screen and SoftLight reaches the else branch,
         * which lays the blurred colour c1 over the original c2: with c1.r 0.4, c1.a 0.5 and c2.r
         * 0.6, c2.a 1.0, red is 0.4 + 0.6 * 0.5 = 0.7.
         */
        private fun blendFunction(type: BlendMode) = when (type) {
            BlendMode.Screen -> "vec4 blend(vec4 textureColor, vec4 textureColor2) {\n" +
                    "    vec4 whiteColor = vec4(1.0);\n" +
                    "    return whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n" +
                    "}"

            BlendMode.SoftLight -> "vec4 blend(vec4 base, vec4 overlay) {\n" +
                    "    return base * (overlay.a * (base / base.a) + (2.0 * overlay * (1.0 - (base / base.a)))) + overlay * (1.0 - base.a) + base * (1.0 - overlay.a);\n" +
                    "}"

            else -> "vec4 blend(vec4 c2, vec4 c1) {\n" +
                    "    vec4 outputColor;\n" +
                    "    outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n" +
                    "    outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n" +
                    "    outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n" +
                    "    outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n" +
                    "    return outputColor;\n" +
                    "}"
        }
    }
}
