/*
 * Pixelates video frames in a Media3 effect chain. PixelateEffect passes itself to
 * PixelateShaderProgram, which draws one full-frame quad whose fragment shader snaps each texture
 * coordinate down to the corner of a square block pixelSize pixels wide. configure must run before
 * drawFrame so the input size is known. When frameSize is given, it replaces the input size as the
 * grid the blocks are measured on.
 */
package unnamed

import android.content.Context
import androidx.media3.common.VideoFrameProcessingException
import android.opengl.GLES20
import android.util.Size
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/**
 * pixelSize is the block edge in pixels. When frameSize is non-null, its width and height are used
 * instead of the input frame's for every block.
 */
class PixelateEffect(
    private val pixelSize: Float,
    private val frameSize:Size?,
) : GlEffect {

    override fun toGlShaderProgram(
        context: Context,
        useHighPrecisionColorComponents: Boolean
    ): GlShaderProgram {
        // The program keeps a reference to this effect and reads pixelSize and frameSize again on
        // every drawn frame.
        return PixelateShaderProgram(useHighPrecisionColorComponents, this)
    }

    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        // Only exactly zero skips the effect; any other value still runs the shader.
        return pixelSize == 0f
    }

    class PixelateShaderProgram(
        useHighPrecisionColorComponents: Boolean,
        private val effect: PixelateEffect
    ) : BaseGlShaderProgram(useHighPrecisionColorComponents, 1) {

        /**
         * These stay at zero until configure runs, and drawFrame falls back to them only when
         * frameSize is null.
         */
        private var inputWidth: Float = 0f
        private var inputHeight: Float = 0f

        /**
         * A shader build failure is rethrown, so the program is never constructed
         * half-built.
         */
        private val glProgram = try {
            GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        } catch (e: IOException) {
            throw VideoFrameProcessingException(e)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }

        init {
            // Four corners of the normalized -1 to 1 square, drawn later as a triangle strip that
            // covers the whole output.
            glProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            // Identity matrices leave positions unchanged, so the vertex shader maps x from -1..1
            // straight onto texture x from 0..1.
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): androidx.media3.common.util.Size {
            this.inputWidth = inputWidth.toFloat()
            this.inputHeight = inputHeight.toFloat()
            // Output size equals input size, so pixelation never rescales the frame.
            return androidx.media3.common.util.Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // Each factor is one pixel in texture units: a width of 1000 gives 0.001, and with
                // pixel 10 the shader's dx becomes 0.01.
                glProgram.setFloatUniform("imageWidthFactor", 1.0f / (effect.frameSize?.width?.toFloat() ?: inputWidth))
                glProgram.setFloatUniform("imageHeightFactor", 1.0f / (effect.frameSize?.height?.toFloat() ?: inputHeight))
                glProgram.setFloatUniform("pixel", effect.pixelSize)
                glProgram.bindAttributesAndUniforms()
                // Four vertices make two triangles that cover the frame.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                // A GL error in one frame is thrown with its timestamp.
                throw VideoFrameProcessingException(e, presentationTimeUs)

            }
        }

        override fun release() {
            // Base resources are released before the GL program is deleted.
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)

            }
        }

        companion object {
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
             * With dx 0.01 and uv.x 0.237, floor(23.7) = 23 gives coord.x 0.23, so every fragment
             * in a block samples the block's lower-left corner. Clamp keeps the coordinate within
             * 0 to 1.
             */
            private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;

uniform float imageWidthFactor;
uniform float imageHeightFactor;
uniform float pixel;
void main()
{
  vec2 uv  = vTexSamplingCoord.xy;
  float dx = pixel * imageWidthFactor;
  float dy = pixel * imageHeightFactor;
  vec2 coord = vec2(clamp(dx * floor(uv.x / dx), 0.0, 1.0), clamp(dy * floor(uv.y / dy), 0.0, 1.0));
  vec3 tc = texture2D(uTexSampler, coord).xyz;
  gl_FragColor = vec4(tc, 1.0);
}"""
        }
    }
}
