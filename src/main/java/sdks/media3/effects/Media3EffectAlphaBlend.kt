/*
 * Blends a second texture, taken from the bitmap or mask content given to the constructor, over
 * each input frame. The fragment shader mixes the input RGB toward the overlay RGB by the
 * overlay's alpha times mixturePercent, and it keeps the input's own alpha. The shader text is
 * loaded once per instance. configureProgram runs the parent setup first and then sets the mix
 * uniform.
 */
package sdks.media3.effects

import android.content.Context
import android.graphics.Bitmap
import androidx.media3.common.util.GlProgram
import androidx.media3.effect.GlShaderProgram
import unnamed.MaskFunction
import unnamed.ShaderLoader

class Media3EffectAlphaBlend(

    private val bitmap: Bitmap? = null,
    private val content: MaskFunction? = null,

    private val mixturePercent: Float = 0f,
) : Media3EffectBlendEffect {

    companion object {
        /**
         * Must match the uniform name declared in the shader below, or setFloatUniform has no
         * uniform to set.
         */
        private const val MIXTURE_PERCENT = "mixturePercent"


        /**
         * The mix weight is overlay alpha times mixturePercent: an opaque overlay pixel at 0.5
         * gives a colour halfway between the two, and a transparent overlay pixel leaves the input
         * colour as it is.
         */
        private const val SHADER_CONTENT =
            """varying highp vec2 textureCoordinate;
 varying highp vec2 textureCoordinate2;

 uniform sampler2D inputImageTexture;
 uniform sampler2D inputImageTexture2;
 
 uniform lowp float mixturePercent;

 void main()
 {
   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);

   gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a * mixturePercent), textureColor.a);
 }"""
    }

    private val shaderSource = ShaderLoader.load(SHADER_CONTENT)

    override fun getFragmentShader(): String {
        return shaderSource
    }

    override fun getBitmap() = bitmap

    override fun getContent() = content

    override fun configureProgram(program: GlProgram) {
        super.configureProgram(program)

        program.setFloatUniform(MIXTURE_PERCENT, mixturePercent)
    }

    /**
     * At 0 the mix weight is 0 for every pixel, so the output equals the input whatever the frame
     * size.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return mixturePercent == 0f
    }
}
