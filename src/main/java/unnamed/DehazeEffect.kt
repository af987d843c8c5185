/*
 * Builds a Media3 GL effect that subtracts a haze level d from every channel of each frame and
 * stretches the remainder back to the full range. d grows linearly along the texture's y axis.
 * DehazeEffect holds distance and slope, and its shader program compiles the embedded GLSL once.
 * drawFrame uploads both values on every frame and then draws a full-frame quad, keeping the
 * output size equal to the input size.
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

class DehazeEffect(internal val distance: Float, internal val slope: Float) : GlEffect {

    /**
     * With both values zero the shader computes d = 0 and c = (c - 0) / (1 - 0), so every pixel is
     * returned unchanged.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return distance == 0f && slope == 0f
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return DehazeShaderProgram(useHdr = useHdr, effect = this)
    }

    class DehazeShaderProgram(
        useHdr: Boolean,
        private val effect: DehazeEffect
    ) : BaseGlShaderProgram(/* useHighPrecisionColorComponents= */ useHdr, /* texturePoolCapacity= */ 1) {

        private val glProgram: GlProgram

        /**
         * Compile failures of either kind are wrapped in VideoFrameProcessingException.
         */
        init {
            val vertexShaderFilePath = DEFAULT_VS.trimIndent()
            val fragmentShaderFilePath = DEHAZE.trimIndent()
            try {
                glProgram = GlProgram(vertexShaderFilePath, fragmentShaderFilePath)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // Full-frame quad in normalized device coordinates; the vertex shader maps x and y
            // from [-1, 1] to sampling coordinates in [0, 1].
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE,
            )

            // Identity matrices leave positions and sampling coordinates unchanged.
            val identityMatrix: FloatArray = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, /* texUnitIndex= */ 0)
                // distance and slope are set on every draw rather than once at construction.
                glProgram.setFloatUniform("distance", effect.distance)
                glProgram.setFloatUniform("slope", effect.slope)

                glProgram.bindAttributesAndUniforms()

                // Draws the frame as a four-vertex triangle strip.
                GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP, /* first= */ 0, /* count= */ 4
                )
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        /**
         * Base resources are released before the program is deleted, and delete failures surface
         * as VideoFrameProcessingException.
         */
        override fun release() {
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            private const val DEFAULT_VS = """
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
            """

            /**
             * d = y * slope + distance, so with distance 0.2 and slope 0.3, d runs from 0.2 at y =
             * 0 to 0.5 at y = 1. Each channel becomes (c - d) / (1 - d): at d = 0.2, 0.6 maps to
             * 0.5, 0.2 maps to 0, and 1.0 stays 1.0. Because color is all ones, alpha goes through
             * the same formula, and an alpha of 1 stays 1.
             */
            private const val DEHAZE = """
                precision highp float;
                uniform sampler2D uTexSampler;
                varying vec2 vTexSamplingCoord;

                uniform float distance;
                uniform float slope;

                void main()
                {
                	//todo reconsider precision modifiers	 
                	 vec4 color = vec4(1.0);//todo reimplement as a parameter

                	 float  d = vTexSamplingCoord.y * slope  +  distance; 

                	 vec4 c = texture2D(uTexSampler, vTexSamplingCoord) ; // consider using unpremultiply

                	 c = (c - d * color) / (1.0 -d);

                	 gl_FragColor = c; //consider using premultiply(c);
                }
            """
        }
    }
}
