/*
 * Applies a time-varying curve adjustment to each video frame inside a Media3 effect chain.
 * CurveGlEffect holds the curve function, the renderer config and the strength, and hands itself
 * to CurveShaderProgram. That program owns a passthrough GL program and a ShaderRenderer for its
 * whole life. On each frame it first draws the input texture unchanged, then passes the same
 * texture and the curve sampled at the elapsed time to the renderer. release frees both.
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

class CurveGlEffect(
    private val curve: (timeMs: Long) -> List<Float>,
    private val shaderConfig: ShaderRenderer.Config,
    private val amount: Float,
) : GlEffect {

    /**
     * A zero amount lets the pipeline skip this effect; any other value, even a negative one, runs
     * the full pass.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return amount == 0f
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return CurveShaderProgram(useHdr, this)
    }

    /**
     * Declares one output texture slot to the base class. Width, height and start time are
     * per-instance state, filled in by configure and by the first drawFrame.
     */
    class CurveShaderProgram(
        useHdr: Boolean,
        private val effect: CurveGlEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram
        private val frameProcessor: ShaderRenderer

        private var width = 0
        private var height = 0

        private var startTimeUs = -1L

        /**
         * Construction compiles the passthrough program and starts the renderer. IO and GL
         * failures are rethrown as VideoFrameProcessingException so the pipeline reports them
         * uniformly. The buffer and matrix setup below runs only after both succeed.
         */
        init {
            try {
                glProgram = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
                frameProcessor = ShaderRenderer(effect.shaderConfig)
                frameProcessor.start()
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
            // Feeds the full-frame quad in normalized device coordinates, and the identity
            // matrices leave positions and texture coordinates unchanged.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        /**
         * Output size always equals input size, and the stored dimensions are passed to the
         * renderer on every frame.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            width = inputWidth
            height = inputHeight
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            // The first frame seen fixes the time origin, so the curve is sampled relative to the
            // stream start rather than the absolute presentation time.
            if (startTimeUs == -1L) {
                startTimeUs = presentationTimeUs
            }
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.bindAttributesAndUniforms()
                GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP, 0, GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
                )
                // Elapsed time goes from microseconds to milliseconds by integer division: a start
                // of 500000 and a frame at 1500999 give 1000 ms.
                frameProcessor.render(
                    curve = effect.curve((presentationTimeUs - startTimeUs) / 1000),
                    textureId = inputTexId,
                    amount = effect.amount,
                    width = width,
                    height = height
                )
            } catch (e: Exception) {
                // Any failure, from GL or from the curve lambda, is logged and rethrown with the
                // frame's timestamp attached.
                e.printStackTrace()
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        /**
         * Base resources are freed first, then the program and the renderer; a GL error while
         * deleting surfaces as VideoFrameProcessingException.
         */
        override fun release() {
            super.release()
            try {
                glProgram.delete()
                frameProcessor.release()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            /**
             * Maps clip-space positions in -1..1 to texture coordinates in 0..1 via x*0.5+0.5, so
             * -1 becomes 0 and 0 becomes 0.5.
             */
            private const val VERTEX_SHADER = """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
}"""

            /**
             * Samples the input unchanged; any curve adjustment happens in the renderer, not here.
             */
            private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;

void main() {
  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);
}"""
        }
    }
}
