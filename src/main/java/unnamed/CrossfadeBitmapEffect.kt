package unnamed

import android.graphics.Bitmap
import androidx.media3.common.util.GlProgram

/**
 * Blends the input frame with a second texture, weighted by [mixturePercent].
 */
class CrossfadeBitmapEffect (
    override val fromBitmap: Bitmap? = null,
    override val content: ContentModel.Content? = null,
    private val mixturePercent: Float = 0.0f
)  : OverlayEffect2 {


    override val fragmentShader = ShaderLoader.load("""varying highp vec2 textureCoordinate;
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

    override fun configureProgram(program: GlProgram) {
        super.configureProgram(program)
        // Set on every configure call; the shader uses it as mix's weight toward the second
        // texture.
        program.setFloatUniform("mixturePercent", mixturePercent)
    }

    /**
     * At 0, mix returns the input frame unchanged, so the pass is skipped. For example, 0.25 gives
     * 75% input and 25% second texture.
     */
    override fun isNoOp(width: Int, height: Int): Boolean = mixturePercent == 0f


}
