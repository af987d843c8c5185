/*
 * Brightens or darkens each video frame in a Media3 pipeline by adding one constant to its red,
 * green and blue channels. The effect builds a BrightnessShaderProgram, which compiles its shaders
 * and sets the quad and identity matrices once in init. On each drawFrame it binds the input
 * texture, reads the effect's current strength and draws a full-frame quad. Output size matches
 * input size, and release deletes the GL program after the base class has released its own
 * resources.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.content.Context
import android.opengl.GLES20
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class BrightnessEffect(val strength: Float) : GlEffect {

    /**
     * Media3 may skip the effect at any frame size when strength is exactly zero, since adding
     * zero leaves every pixel unchanged.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return strength == 0f
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        // The effect object itself is passed, so drawFrame reads strength from it at each frame;
        // context is not used.
        return BrightnessShaderProgram(useHdr, this)
    }

    /**
     * The base class is built with an output texture capacity of 1.
     */
    class BrightnessShaderProgram(
        useHdr: Boolean,
        private val effect: BrightnessEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram

        init {
            // Maps frame corners from -1..1 to texture coordinates 0..1 through x * 0.5 + 0.5, so
            // -1 becomes 0 and 1 becomes 1, then applies the texture matrix.
            val vertexShader = """
                attribute vec4 aFramePosition;
                uniform mat4 uTransformationMatrix;
                uniform mat4 uTexTransformationMatrix;
                varying vec2 vTexSamplingCoord;

                void main() {
                  gl_Position = uTransformationMatrix * aFramePosition;
                  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
                  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
                }
            """.trimIndent()

            // Adds brightness to each colour channel and keeps alpha; with strength 0.2 a channel
            // of 0.5 becomes 0.7, and a negative strength darkens.
            val fragmentShader = """
                precision highp float;
                uniform sampler2D uTexSampler;
                varying vec2 vTexSamplingCoord;

                uniform float brightness;

                void main() {
                  vec4 textureColor = texture2D(uTexSampler, vTexSamplingCoord);
                  gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);
                }
            """.trimIndent()

            // Shader read or compile failures are rethrown as VideoFrameProcessingException so the
            // frame processor reports them.
            glProgram = try {
                GlProgram(vertexShader, fragmentShader)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // Set coordinates mapping to full screen
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )

            // Both matrices stay identity for the whole life of the program, so they are set once
            // here rather than on every frame.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        /**
         * The output is the same size as the input, so 1920x1080 in gives 1920x1080 out.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                // Binds the input texture to texture unit 0.
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.setFloatUniform("brightness", effect.strength)
                glProgram.bindAttributesAndUniforms()
                
                // Draw the quad
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                // GL errors during drawing are reported with the presentation time of the frame.
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        override fun release() {
            // The base class releases its resources before the program is deleted; a failure while
            // deleting is wrapped like the other GL errors.
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
}
