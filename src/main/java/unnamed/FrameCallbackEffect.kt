/*
 * A Media3 GL effect that draws each video frame through unchanged and runs face landmark
 * detection on it, reporting the results per frame. toGlShaderProgram builds a
 * FrameCallbackShaderProgram tied to this effect. That program's init compiles a pass-through
 * shader and prepares the detector. configure stores the input size, which drawFrame passes to the
 * detector after drawing. Results go to the callback with a timestamp in milliseconds. release
 * deletes the GL program and then releases the detector, even if the deletion throws.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import com.google.mlkit.vision.face.Face
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class FrameCallbackEffect(
    private val callback: (Long, List<FloatArray>) -> Unit,
) : GlEffect {
    class FrameCallbackShaderProgram(
        useHdr: Boolean,
        private val effect: FrameCallbackEffect,
    ) : BaseGlShaderProgram(useHdr, 1) {
        private val program: GlProgram
        /**
         * The detector is built and initHandle is called during construction, before drawFrame
         * first uses it.
         */
        private val frameProcessor: FaceLandmarkDetector

        /**
         * These stay 0 until configure runs, and drawFrame passes them to detection as they are.
         */
        private var width = 0
        private var height = 0

        init {
            // Both failure types are rethrown as VideoFrameProcessingException, so a failed
            // construction surfaces as the effect pipeline's exception type.
            try {
                program = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
                frameProcessor = FaceLandmarkDetector()
                frameProcessor.initHandle()
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // A full-screen quad of four vertices with four components each, drawn later as a
            // triangle strip.
            program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            // One identity matrix serves both uniforms, so the output geometry and the texture
            // sampling match the input exactly.
            GlUtil.create4x4IdentityMatrix().apply {
                program.setFloatsUniform("uTransformationMatrix", this)
                program.setFloatsUniform("uTexTransformationMatrix", this)
            }
        }

        /**
         * The output size always equals the input size, so no scaling happens.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            width = inputWidth
            height = inputHeight
            return Size(width, height)
        }

        @Throws(VideoFrameProcessingException::class)
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                program.bindAttributesAndUniforms()
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                // Detection runs after the frame is drawn, on the same thread, using the size
                // stored by configure.
                val faces = frameProcessor.detectFacesFromCamera(width, height, false)

                // Integer division turns microseconds into milliseconds, truncating (33366 µs
                // becomes 33 ms). The callback runs synchronously, so a slow callback delays this
                // frame.
                effect.callback.invoke(presentationTimeUs / 1000, faces)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        override fun release() {
            super.release()

            try {
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            } finally {
                // Releasing the detector in finally means it runs even when program deletion
                // throws. Its own exceptions are discarded so they cannot replace the GL error.
                try {
                    frameProcessor.release()
                } catch (e: Exception) {}
            }
        }

        companion object {
            /**
             * Maps clip-space positions in -1..1 to texture coordinates in 0..1 via x*0.5+0.5, so
             * -1 becomes 0 and 1 becomes 1.
             */
            private const val VERTEX_SHADER = "" +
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
             * Copies the sampled texel unchanged, so the visible frame is not altered.
             */
            private const val FRAGMENT_SHADER = "" +
                "precision highp float;\n" +
                "uniform sampler2D uTexSampler;\n" +
                "varying vec2 vTexSamplingCoord;\n" +
                "\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                "}"
        }
    }

    /**
     * Never reported as a no-op, so every frame passes through the shader and detection even
     * though the image is unchanged.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = false

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return FrameCallbackShaderProgram(useHdr, this)
    }
}
