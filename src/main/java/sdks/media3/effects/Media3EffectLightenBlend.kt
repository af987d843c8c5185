/*
 * Lighten blend for the shared blend effect, handing over the shader loaded once per instance
 * together with its optional bitmap and mask content.
 */
package sdks.media3.effects

import android.graphics.Bitmap
import unnamed.MaskFunction
import unnamed.ShaderLoader

class Media3EffectLightenBlend(
    private val bitmap: Bitmap? = null,
    private val content: MaskFunction? = null
) : Media3EffectBlendEffect {

    /**
     * Keeps the brighter value per channel of the two textures, alpha included; e.g. (0.2, 0.8)
     * and (0.5, 0.1) give (0.5, 0.8).
     */
    private val shaderCode = ShaderLoader.load("varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n \n void main()\n {\n    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n    lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n    \n    gl_FragColor = max(textureColor, textureColor2);\n }")


    /**
     * Because max also runs on alpha, an opaque pixel in either texture makes the output opaque:
     * alpha values 1.0 and 0.3 give 1.0.
     */
    override fun getFragmentShader(): String {
        return shaderCode
    }

    override fun getBitmap(): Bitmap? {
        return bitmap
    }

    override fun getContent(): MaskFunction? {
        return content
    }
}
