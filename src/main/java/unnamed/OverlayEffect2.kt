/*
 * Draws a texture over video frames using a fragment shader that the implementer supplies. An
 * implementation gives the shader source plus either a bitmap, which is uploaded to a new texture,
 * or a content object whose texture is used as it is. OverlayShaderProgram pairs the shader with a
 * fixed vertex shader and sets up the geometry once. On each frame, it binds the frame to unit 0
 * and the overlay to unit 1, lets the content advance, calls configureProgram and then draws.
 */
package unnamed

import android.content.Context
import androidx.media3.common.VideoFrameProcessingException
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

interface OverlayEffect2 : GlEffect {


    val fragmentShader: String
    val bitmap: Bitmap?
    val content: ContentModel.Content?

    fun configureProgram(program: GlProgram) {
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return OverlayShaderProgram(useHdr, this)
    }

    class OverlayShaderProgram(
        useHdr: Boolean, private val effect: OverlayEffect2
    ) : BaseGlShaderProgram(useHdr, 1) {
        private var textureId: Int = -1
        private val program: GlProgram

        init {
            try {

                //language=GLSL
                val vertexShader =
                    """
              attribute vec4 aFramePosition;
              uniform mat4 uTransformationMatrix;
              uniform mat4 uTexTransformationMatrix;
              varying vec2 vTexSamplingCoord;

              attribute vec4 aTexturePosition;
              varying vec2 vTextureCoord;

              void main() {
                gl_Position = uTransformationMatrix * aFramePosition;
                vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                                            aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
                vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
                vTextureCoord = (uTexTransformationMatrix * aTexturePosition).xy;
              }
            """.trimIndent()
                program = GlProgram(vertexShader, effect.fragmentShader)

                if (effect.bitmap != null) {
                    // bitmap is an interface property, so Kotlin cannot smart-cast it after the
                    // null test; checkNotNull reads it again.
                    val bitmap = checkNotNull(effect.bitmap)
                    textureId = GlUtil.createTexture(bitmap.width, bitmap.height, false)
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
                } else {
                    // With neither a bitmap nor content, this throws IllegalStateException, which
                    // neither catch below wraps.
                    check(effect.content != null) { "Unsupported content" }
                    val content = checkNotNull(effect.content)
                    // Reuses the texture the content already owns, so release below deletes it as
                    // well.
                    textureId = content.textureId
                }

                GlUtil.checkGlError()
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            program.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )
            val identityMatrix: FloatArray = GlUtil.create4x4IdentityMatrix()
            program.setFloatsUniform("uTransformationMatrix", identityMatrix)
            program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
            val textureCoords =
                floatArrayOf(
                    0f, 1f,
                    1f, 1f,
                    0f, 0f,
                    1f, 0f
                )
            // Pairs with the normalized bounds, whose corners run bottom-left, bottom-right,
            // top-left, top-right. v is therefore 1 at the bottom and 0 at the top, so the
            // bitmap's first row, uploaded at v 0, lands at the top of the frame.
            program.setBufferAttribute("aTexturePosition", textureCoords, 2)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                program.setSamplerTexIdUniform("texture", textureId, 1)
                // Content gets the frame time in milliseconds (2,500,000 µs becomes 2500).
                // configureProgram runs after the samplers are set, so any uniforms it sets go out
                // with bindAttributesAndUniforms.
                effect.content?.update(presentationTimeUs / 1000)
                effect.configureProgram(program)
                program.bindAttributesAndUniforms()
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e, presentationTimeUs)
                return
            }
        }

        override fun release() {
            super.release()
            try {
                // Whichever texture init chose is deleted, the content's included, before the
                // content itself is destroyed.
                GlUtil.deleteTexture(textureId)
                program.delete()
                effect.content?.destroy()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
}
