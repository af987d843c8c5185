/*
 * Copies each video frame unchanged through an identity-matrix shader, then draws face-filter
 * overlays on top of it with FaceFilterRenderer. The overlay data comes from valueFunction, which
 * is called once per frame with the milliseconds elapsed since the first frame drawn. Each
 * toGlShaderProgram call builds a new FrameShaderProgram. configure must run before drawFrame so
 * the renderer knows the frame size, and release frees both the GL program and the renderer.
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

class ShaderGlEffect(
    private val valueFunction: (Long) -> List<FloatArray>,
    private val values: List<FaceFilterRenderer.FaceFilter>
) : GlEffect {

    /**
     * Always false, so the pipeline never skips this effect, even for frames with no overlays.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = false

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram =
        FrameShaderProgram(useHdr, this)

    class FrameShaderProgram(
        useHdr: Boolean,
        private val effect: ShaderGlEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram
        private var width = 0
        private var height = 0
        // -1 marks that no frame has been drawn yet; the first drawFrame replaces it.
        private var startTimeUs = -1L
        private val valueRenderer: FaceFilterRenderer

        init {
            // IOException and GlException from building the program or setting up the renderer are
            // both rethrown as VideoFrameProcessingException.
            try {
                glProgram = GlProgram(VERTEX_SHADER_TRANSFORMATION_ES2, FRAGMENT_SHADER_TRANSFORMATION_ES2)
                valueRenderer = FaceFilterRenderer(effect.values)
                valueRenderer.initGl()
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
                throw null!!
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
                throw null!!
            }
            // Identity matrices for both position and texture coordinates mean each output pixel
            // samples the same spot in the input.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            width = inputWidth
            height = inputHeight
            // The output size is the input size, so frames are never rescaled.
            valueRenderer.setFrameSize(width.toFloat(), height.toFloat())
            return Size(width, height)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            // The first frame's time becomes zero: if it arrives at 2,000,000 us, a frame at
            // 2,500,000 us gives an elapsedMs of 500.
            if (startTimeUs == -1L) startTimeUs = presentationTimeUs
            try {
                // This is actual pass-through blit
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.bindAttributesAndUniforms()
                // Four vertices in a triangle strip cover the whole normalized quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                // Integer division drops sub-millisecond parts, so 1,999 us becomes 1 ms.
                val elapsedMs = (presentationTimeUs - startTimeUs) / 1000L
                // Overlays are drawn after the blit, so they sit on top of the copied frame.
                valueRenderer.drawFaces(
                    effect.valueFunction(elapsedMs),
                    width.toFloat(),
                    height.toFloat(),
                    elapsedMs
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure is wrapped together with the frame's presentation time.
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        override fun release() {
            // The base class resources are released first; a GlException from freeing this program
            // or the renderer is then wrapped.
            super.release()
            try {
                glProgram.delete()
                valueRenderer.release()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            /**
             * Texture coordinates come from positions in the range -1 to 1 via x * 0.5 + 0.5, so
             * -1 maps to 0 and 1 maps to 1.
             */
            private const val VERTEX_SHADER_TRANSFORMATION_ES2 =
                "attribute vec4 aFramePosition;\n" +
                        "uniform mat4 uTransformationMatrix;\n" +
                        "uniform mat4 uTexTransformationMatrix;\n" +
                        "varying vec2 vTexSamplingCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "  gl_Position = uTransformationMatrix * aFramePosition;\n" +
                        "  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n" +
                        "                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n" +
                        "  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n" +
                        "}"
            /**
             * The input texture is sampled at the interpolated coordinate, with no colour change.
             */
            private const val FRAGMENT_SHADER_TRANSFORMATION_ES2 =
                "precision highp float;\n" +
                        "uniform sampler2D uTexSampler;\n" +
                        "varying vec2 vTexSamplingCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                        "}"
        }
    }
}
