/*
 * Applies a time-driven overlay to each video frame as a Media3 GL effect. The shader program's
 * fragment body comes from FaceMosaicEffect.buildShaderSource. On each drawFrame it binds the
 * input texture and measures the time since the first frame. It then passes the keyframes that
 * timeToKeyframes returns for that time to the renderer and draws a full-frame quad. Uniform
 * locations are bound once, on the first frame, because the program must be current at that point.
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

class TimedOverlayEffect(
    val timeToKeyframes: (Long) -> List<Any>,
) : GlEffect {

    /**
     * Returns false for every size, so the effect is never skipped as a no-op.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int) = false

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return FaceBlurShaderProgram(useHdr, this)
    }

    class FaceBlurShaderProgram(
        useHdr: Boolean,
        private val effect: TimedOverlayEffect,
    ) : BaseGlShaderProgram(useHdr, 1) {
        private val program: GlProgram
        private val overlayRenderer: FaceMosaicEffect
        private var initialized = false
        /**
         * -1 means no frame has been drawn yet; drawFrame replaces it with the first frame's
         * presentation time.
         */
        private var startTimeUs = -1L

        init {
            program = try {
                // The vertex shader maps aFramePosition from -1..1 to 0..1 texture coordinates (x
                // = -1 gives 0, x = 1 gives 1) before the texture matrix is applied.
                GlProgram(
                    "attribute vec4 aFramePosition;\nuniform mat4 uTransformationMatrix;\nuniform mat4 uTexTransformationMatrix;\nvarying vec2 vTexSamplingCoord;\n\nvoid main() {\n  gl_Position = uTransformationMatrix * aFramePosition;\n  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n}",
                    ("\n                        precision highp float;\n                        uniform sampler2D uTexSampler;\n                        varying vec2 vTexSamplingCoord;\n\n                        \nuniform float pixel;\n\nuniform vec2 faceCenter;\nuniform float faceRadius;\n\n                        void main() {\n                          "
                            + FaceMosaicEffect.buildShaderSource("uTexSampler", "vTexSamplingCoord")
                            + "\n                        }\n                    ").trimIndent()
                )
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
                throw e
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
                throw e
            }

            overlayRenderer = FaceMosaicEffect()

            // Full-frame coordinates with identity matrices, so the quad covers the whole output
            // and samples the input untransformed.
            program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            val identity = GlUtil.create4x4IdentityMatrix()
            program.setFloatsUniform("uTransformationMatrix", identity)
            program.setFloatsUniform("uTexTransformationMatrix", identity)
        }

        private var width = 0
        private var height = 0

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            width = inputWidth
            height = inputHeight
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            if (startTimeUs == -1L) startTimeUs = presentationTimeUs
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                program.bindAttributesAndUniforms()

                // Runs once only; program.use() above made this program current, so
                // GL_CURRENT_PROGRAM yields its id for the renderer's uniform lookup.
                if (!initialized) {
                    initialized = true

                    val dims = intArrayOf(0)
                    GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, dims, 0)

                    val maxIndex = dims[0]
                    overlayRenderer.bindUniformLocations(maxIndex)
                }

                // Milliseconds since the first frame: a first frame at 2,000,000 us and this one
                // at 2,500,000 us give 500,000 us, so 500 is passed on.
                val time = presentationTimeUs - startTimeUs
                val keyframe = effect.timeToKeyframes(time / 1000)
                overlayRenderer.diff(keyframe)

                // Four vertices as a triangle strip form the two triangles of the full-frame quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: Exception) {
                e.printStackTrace()
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        override fun release() {
            super.release()
            try {
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
}
