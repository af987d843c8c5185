/*
 * Supplies a blend effect whose fragment shader subtracts the second texture's RGB from the
 * first's for each pixel and keeps the first texture's alpha. The optional bitmap and MaskFunction
 * passed to the constructor are returned unchanged through the Media3EffectBlendEffect getters.
 */
package sdks.media3.effects

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.util.GlProgram
import unnamed.MaskFunction
import unnamed.ShaderLoader

class Media3EffectSubtractBlend(
    private val bitmap: Bitmap? = null,
    private val content: MaskFunction? = null
) : Media3EffectBlendEffect {

    /**
     * Loaded once per instance, at construction, through ShaderLoader.
     */
    private val fragmentSource =
        ShaderLoader.load(
            """varying highp vec2 textureCoordinate;
 varying highp vec2 textureCoordinate2;

 uniform sampler2D inputImageTexture;
 uniform sampler2D inputImageTexture2;
 
 void main()
 {
   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);

   gl_FragColor = vec4(textureColor.rgb - textureColor2.rgb, textureColor.a);
 }"""
        )

    override fun getFragmentShader() = fragmentSource

    override fun getBitmap() = bitmap

    override fun configureProgram(program: GlProgram) {
        super.configureProgram(program)
    }

    override fun getContent() = content
}
