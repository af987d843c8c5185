/*
 * Shifts the red and blue channels of each video frame in opposite horizontal directions as a
 * Media3 GlEffect. toGlShaderProgram builds a ChromaticAberrationShaderProgram that keeps a
 * reference to this effect. Its vertex shader turns each corner into three texture coordinates:
 * green's at the pixel, red's offset by strength to the right and blue's by the same amount to the
 * left. The fragment shader builds each pixel from those three samples and takes alpha from the
 * unshifted one.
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
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/**
 * strength is in texture units, where 1 is the frame's full width. For example, 0.01 on a
 * 1920-wide frame samples red 19.2 pixels to the right, so red detail appears that far to the left
 * and blue that far to the right. A negative value swaps the sides.
 */
class HorizontalChromaticAberrationEffect(
    val strength: Float,
) : GlEffect {
    /**
     * Draws one input texture per frame into an output of the same size; the 1 given to
     * BaseGlShaderProgram is its texture pool capacity.
     */
    class ChromaticAberrationShaderProgram(
        useHdr: Boolean,
        private val effect: HorizontalChromaticAberrationEffect,
    ) : BaseGlShaderProgram(useHdr, 1) {
        /**
         * A failure to build the program is logged, and construction then throws. No instance
         * exists without a program.
         */
        private val program: GlProgram
        init {
            try {
                program = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // Four vertices cover the whole frame. The identity matrices leave position and
            // sampling as they are.
            program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            GlUtil.create4x4IdentityMatrix().apply {
                program.setFloatsUniform("uTransformationMatrix", this)
                program.setFloatsUniform("uTexTransformationMatrix", this)
            }
        }

        /**
         * The output keeps the input's dimensions, since only channels move within the frame.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        @Throws(VideoFrameProcessingException::class)
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // Must be set before bindAttributesAndUniforms so that this draw uses the current
                // strength.
                program.setFloatUniform("intensity", effect.strength)
                program.bindAttributesAndUniforms()
                // The four bound vertices form two triangles as a strip, so the fragment shader
                // runs once for each output pixel.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                // from(e, presentationTimeUs) attaches the timestamp of the frame that failed.
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        override fun release() {
            // The base class releases its resources first, and the program is deleted afterwards;
            // a GL failure there surfaces as VideoFrameProcessingException.
            super.release()

            try {
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            /**
             * texturePosition maps positions from -1..1 to 0..1, so x = -1 gives 0 and x = 1 gives
             * 1. Only x gets intensity, so each offset is horizontal, and the offset is equal at
             * all four vertices, so interpolation keeps it constant across the frame.
             */
            private const val VERTEX_SHADER = "" +
                "attribute vec4 aFramePosition;\n" +
                "uniform mat4 uTransformationMatrix;\n" +
                "uniform mat4 uTexTransformationMatrix;\n" +
                "varying vec2 vTexSamplingCoord;\n" +
                "\n" +
                "uniform float intensity;\n" +
                "varying vec2 vTextureCoordR;\n" +
                "varying vec2 vTextureCoordB;\n" +
                "\n" +
                "void main() {\n" +
                "  gl_Position = uTransformationMatrix * aFramePosition;\n" +
                "  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n" +
                "                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n" +
                "  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n" +
                "  vTextureCoordR = (uTexTransformationMatrix * (texturePosition + vec4(intensity, 0, 0, 0))).xy;\n" +
                "  vTextureCoordB = (uTexTransformationMatrix * (texturePosition - vec4(intensity, 0, 0, 0))).xy;\n" +
                "}"

            private const val FRAGMENT_SHADER = "" +
                "precision highp float;\n" +
                "uniform sampler2D uTexSampler;\n" +
                "varying vec2 vTexSamplingCoord;\n" +
                "\n" +
                "varying vec2 vTextureCoordR;\n" +
                "varying vec2 vTextureCoordB;\n" +
                "\n" +
                "void main() {\n" +
                "  vec4 colorR = texture2D(uTexSampler, vTextureCoordR);\n" +
                "  vec4 colorB = texture2D(uTexSampler, vTextureCoordB);\n" +
                "  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                "  gl_FragColor = vec4(colorR.r, color.g, colorB.b, color.a);\n" +
                "}"
        }
    }

    /**
     * Only exactly zero counts as no-op. Then red and blue sample the same point as green, so the
     * output would equal the input.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return strength == 0f
    }

    /**
     * The context is unused; each call makes a new program that reads strength from this effect.
     */
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return ChromaticAberrationShaderProgram(useHdr, this)
    }
}
