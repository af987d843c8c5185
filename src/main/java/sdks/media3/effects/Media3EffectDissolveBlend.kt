/*
 * Mixes each input frame with a second texture, taken from a bitmap or mask content, at a fixed
 * weight. The getters hand the shader source, the bitmap and the content to the
 * Media3EffectBlendEffect contract, and configureProgram adds the weight uniform after the base
 * setup.
 */
package sdks.media3.effects

import android.graphics.Bitmap
import androidx.media3.common.util.GlProgram
import unnamed.MaskFunction
import unnamed.ShaderLoader

/**
 * Blends the input frame with a second texture, weighted by [mixturePercent].
 */
class Media3EffectDissolveBlend (
    private val fromBitmap: Bitmap? = null,
    private val content: MaskFunction? = null,
    private val mixturePercent: Float = 0.0f
)  : Media3EffectBlendEffect {


    /**
     * GLSL mix gives first*(1-w) + second*w, so 0 keeps the input frame and 1 shows only the
     * second texture; 0.25 gives three quarters input and one quarter second texture.
     */
    private val fragmentShader = ShaderLoader.load("""varying highp vec2 textureCoordinate;
 varying highp vec2 textureCoordinate2;

 uniform sampler2D inputImageTexture;
 uniform sampler2D inputImageTexture2;
 uniform lowp float mixturePercent;
 
 void main()
 {
    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
    lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);
    
    gl_FragColor = mix(textureColor, textureColor2, mixturePercent);
 }""")

    override fun getFragmentShader() = fragmentShader

    override fun getBitmap() = fromBitmap

    override fun getContent() = content

    override fun configureProgram(program: GlProgram) {
        super.configureProgram(program)
        program.setFloatUniform("mixturePercent", mixturePercent)
    }

    /**
     * A weight of exactly 0 leaves the frame as it is, so the effect reports itself as skippable
     * whatever the frame size.
     */
    override fun isNoOp(width: Int, height: Int): Boolean = mixturePercent == 0f


}
