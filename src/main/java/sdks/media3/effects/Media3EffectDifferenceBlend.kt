/*
 * Difference blend for the shared blend effect: it returns the shader built once at construction,
 * together with the optional bitmap and mask content that the blend pairs with each frame.
 */
package sdks.media3.effects

import android.graphics.Bitmap
import unnamed.MaskFunction
import unnamed.ShaderLoader

class Media3EffectDifferenceBlend(
    private val bitmap: Bitmap? = null,
    private val content: MaskFunction?  = null,
) : Media3EffectBlendEffect {
    /**
     * Outputs the per-channel absolute difference. Alpha comes from the first texture only, so
     * swapping inputs can change alpha.
     */
    private val shaderSource : String = ShaderLoader.load("""varying highp vec2 textureCoordinate;
 varying highp vec2 textureCoordinate2;

 uniform sampler2D inputImageTexture;
 uniform sampler2D inputImageTexture2;
 
 void main()
 {
     mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
     mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);
     gl_FragColor = vec4(abs(textureColor2.rgb - textureColor.rgb), textureColor.a);
 }""")

    /**
     * Returns the same loaded string on every call; for example, channel values 0.7 and 0.2 give
     * 0.5 in either order.
     */
    override fun getFragmentShader(): String = shaderSource

    override fun getBitmap() = bitmap

    override fun getContent() = content

}
