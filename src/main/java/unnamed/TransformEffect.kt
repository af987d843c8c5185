/*
 * Defines a Media3 GL effect that moves, rotates and scales each video frame about a normalized
 * center point. The effect only holds the parameters, and toGlShaderProgram builds the program
 * that uses them. That program compiles its shaders in init and sets the aspect-corrected quad and
 * projection in configure, once the input size is known. drawFrame then rebuilds the transform
 * from the effect's fields each frame. GL errors are rethrown as VideoFrameProcessingException.
 */
package unnamed

import androidx.compose.ui.util.lerp
import android.content.Context
import android.opengl.GLES20
import android.opengl.Matrix
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class TransformEffect(
    val centerX: Float,
    val centerY: Float,
    val rotation: Float,
    val scale: Float
) : GlEffect {

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return TransformShaderProgram(useHdr, this)
    }

    /**
     * Exact default values let Media3 skip the effect, so 0.50001f already counts as a change.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return (centerX == 0.5f && centerY == 0.5f &&
            rotation == 0.0f && scale == 1.0f)
    }

    class TransformShaderProgram(useHdr: Boolean, effect: TransformEffect) : BaseGlShaderProgram(useHdr, 1) {

        private val effect: TransformEffect
        private val projectionMatrix: FloatArray
        private val transformMatrix: FloatArray = FloatArray(16)
        private val program: GlProgram
        /**
         * Set by configure. drawFrame divides height by width, so configure must run before the
         * first frame.
         */
        private var width = 0.0f
        private var height = 0.0f

        @Throws(VideoFrameProcessingException::class)
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // The matrix is reset every frame so transforms do not pile up across frames.
                Matrix.setIdentityM(transformMatrix, 0)
                val height2 = 1.0f * (height / width)
                val translateX = lerp(-1.0f, 1.0f, effect.centerX)
                // centerY is flipped so that 0 means the top. For example, at 1920x1080, height2
                // is 0.5625, and centerY 0.25 gives 0.5625 - 1.125*0.25 = 0.28125.
                val translateY = lerp(height2, -height2, effect.centerY)
                Matrix.translateM(transformMatrix, 0, translateX, translateY, 0.0f)
                // Matches rotating by minus the given angle about the z axis.
                Matrix.rotateM(transformMatrix, 0, 360.0f - effect.rotation, 0.0f, 0.0f, 1.0f)
                // Each call post-multiplies, so a vertex is scaled first, then rotated, then moved
                // to the center.
                Matrix.scaleM(transformMatrix, 0, effect.scale, effect.scale, 0.0f)
                program.setFloatsUniform("uTransformationMatrix", transformMatrix)
                program.bindAttributesAndUniforms()
                // The 4 vertices draw the full quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        @Throws(VideoFrameProcessingException::class)
        override fun release() {
            super.release()
            try {
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        override fun configure(inWidth: Int, inHeight: Int): Size {
            width = inWidth.toFloat()
            height = inHeight.toFloat()
            val matrix = FloatArray(16)
            GlUtil.getNormalizedCoordinateBounds().copyInto(matrix)
            val ratio = height / width
            // Indices 1, 5, 9 and 13 are the y values of the four quad vertices. Scaling them
            // keeps the frame's aspect ratio, so at 1920x1080 a y of ±1 becomes ±0.5625.
            matrix[1] = matrix[1] * ratio
            matrix[5] = matrix[5] * ratio
            matrix[9] = matrix[9] * ratio
            matrix[13] = ratio * matrix[13]

            program.setBufferAttribute("aFramePosition", matrix, 4)

            // The vertical range of ±height/width matches the scaled quad and replaces the square
            // projection built in init.
            Matrix.orthoM(
                projectionMatrix,
                0,
                -1.0f,
                1.0f,
                -1.0f * (height / width),
                1.0f * (height / width),
                -1.0f,
                1.0f
            )
            program.setFloatsUniform("orthographicMatrix", projectionMatrix)

            return Size(inWidth, inHeight)
        }

        companion object {
            /**
             * Positions are the transform times the vertex times the projection. Texture
             * coordinates map from -1..1 to 0..1 via x*0.5+0.5.
             */
            private const val VERTEX_SHADER: String = "attribute vec4 aFramePosition;\nuniform mat4 uTransformationMatrix;\n\nattribute vec4 aTextureCoordinate;\nvarying vec2 vTexSamplingCoord;\n\nuniform mat4 orthographicMatrix;\n\nvoid main() {\n  gl_Position = uTransformationMatrix * aFramePosition * orthographicMatrix;\n  vec4 texturePosition = vec4(aTextureCoordinate.x * 0.5 + 0.5,\n                              aTextureCoordinate.y * 0.5 + 0.5, 0.0, 1.0);\n  vTexSamplingCoord = texturePosition.xy;\n}"
            private const val FRAGMENT_SHADER = "precision mediump float;\nuniform sampler2D uTexSampler;\nvarying vec2 vTexSamplingCoord;\n\nvoid main() {\n  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);\n}"
        }

        init {
            this.effect = effect
            val matrix = FloatArray(16)
            Matrix.orthoM(matrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f)
            this.projectionMatrix = matrix
            try {
                val program2 = GlProgram(
                    VERTEX_SHADER,
                    FRAGMENT_SHADER
                )
                this.program = program2
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
            // Texture coordinates reuse the -1..1 quad, which the vertex shader remaps for
            // sampling.
            program.setBufferAttribute(
                "aTextureCoordinate",
                GlUtil.getNormalizedCoordinateBounds(),
                4
            )
        }
    }
}
