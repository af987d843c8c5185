/*
 * Blends each frame with an optional overlay bitmap, weighting by the overlay's alpha. It gives
 * its shader text, bitmap and mask function to the Media3EffectBlendEffect defaults, which build
 * and configure the GL program from them.
 */
package sdks.media3.effects

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.util.GlProgram
import unnamed.MaskFunction
import unnamed.ShaderLoader

/**
 * Both arguments default to null, so the effect can be built with neither an overlay nor a mask
 * function.
 */
class Media3EffectSourceOverBlend(
    private val bitmap: Bitmap? = null,
    private val content: MaskFunction? = null,
) : Media3EffectBlendEffect {

    /**
     * The overlay is blended by its own alpha. Alpha 0.25 gives 75% base and 25% overlay, and
     * alpha 0 leaves the base unchanged.
     */
    private val shaderSource = ShaderLoader.load(
        "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n " +
            "\n " +
            "uniform sampler2D inputImageTexture;\n " +
            "uniform sampler2D inputImageTexture2;\n " +
            "\n " +
            "void main()\n " +
            "{\n " +
            "  lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n " +
            "  lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n " +
            "  \n " +
            "  gl_FragColor = mix(textureColor, textureColor2, textureColor2.a);\n }")

    /**
     * The shader text is loaded once, when the effect is constructed, and the same value is
     * returned on every call.
     */
    override fun getFragmentShader() = shaderSource

    override fun toGlShaderProgram(context: Context, useHdr: Boolean) =
        super.toGlShaderProgram(context, useHdr)

    override fun configureProgram(program: GlProgram?) {
        super.configureProgram(program)
    }

    /**
     * Null when constructed without a bitmap.
     */
    override fun getBitmap() = bitmap

    /**
     * Null when constructed without a mask function.
     */
    override fun getContent() = content
}
