/*
 * Builds a Media3 GL effect that repeats each frame as a grid of copies within the same output
 * size. TileEffect holds count, which the shader program uploads once, as an int uniform, at
 * construction. The fragment shader then folds each output coordinate into one cell and rescales
 * it to sample the source. Counts 2 and 3 stack rows that each show the middle band of the frame,
 * and 4 and 9 make 2x2 and 3x3 grids of the whole frame. Any other count samples the frame
 * unchanged.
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

class TileEffect(
    private val count: Int
) : GlEffect {

    /**
     * Only a count of 1 is reported as a no-op.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return count == 1
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return TileShaderProgram(useHdr = useHdr, effect = this)
    }

    private class TileShaderProgram(
        useHdr: Boolean,
        effect: TileEffect
    ) : BaseGlShaderProgram(/* useHighPrecisionColorComponents= */ useHdr, /* texturePoolCapacity= */ 1) {

        private val glProgram: GlProgram

        /**
         * Compile failures of either kind are wrapped in VideoFrameProcessingException.
         */
        init {
            val vertexShaderFilePath = DEFAULT_VS.trimIndent()
            val fragmentShaderFilePath = TILE.trimIndent()
            try {
                glProgram = GlProgram(vertexShaderFilePath, fragmentShaderFilePath)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
                throw e
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
                throw e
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

            // Set initial values for uniform variables
            glProgram.setIntUniform("count", effect.count)
        }

        /**
         * The output has the input's size; the grid is drawn within it.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                // Only the input texture changes per frame, because count was fixed in the init
                // block.
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, /* texUnitIndex= */ 0)
                glProgram.bindAttributesAndUniforms()

                // Draws the frame as a four-vertex triangle strip.
                GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP, /* first= */ 0, /* count= */ 4)
            } catch (e: GlUtil.GlException) {
                // Draw failures are wrapped together with the frame's timestamp.
                throw VideoFrameProcessingException(e, presentationTimeUs)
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
             * For count 2, y is folded into two rows and mapped into 0.25 to 0.75: y = 0.6 gives
             * mod 0.1, scaled to 0.2, and samples y 0.35. Each row therefore shows the middle half
             * of the frame at full width, which keeps proportions. Count 3 does the same with
             * thirds, mapped into 1/3 to 2/3. For count 4, x = 0.75 folds to 0.25 and scales to
             * 0.5, so each 2x2 cell holds the whole frame; count 9 repeats this with thirds.
             */
            private const val TILE = """
                precision mediump float;
                varying vec2 vTexSamplingCoord;
                uniform sampler2D uTexSampler;
                uniform int count;

                vec2 transform4(vec2 coordinate) {
                    return vec2(mod(coordinate.x, 1.0 / 2.0) * 2.0, mod(coordinate.y, 1.0 / 2.0) * 2.0);
                }

                vec2 transform2Vertically(vec2 coordinate) {
                    return vec2(coordinate.x, mix(0.25, 0.75, mod(coordinate.y, 1.0 / 2.0) * 2.0));
                }

                vec2 transform3Vertically(vec2 coordinate) {
                    return vec2(coordinate.x, mix(1.0 / 3.0, 2.0 / 3.0, mod(coordinate.y, 1.0 / 3.0) * 3.0));
                }

                vec2 transform9(vec2 coordinate) {
                    return vec2(mod(coordinate.x, 1.0 / 3.0) * 3.0, mod(coordinate.y, 1.0 / 3.0) * 3.0);
                }

                void main() {
                    vec2 coordinate = vTexSamplingCoord;
                    if (count == 2) {
                        coordinate = transform2Vertically(coordinate);
                    } else if (count == 3) {
                        coordinate = transform3Vertically(coordinate);
                    } else if (count == 4) {
                        coordinate = transform4(coordinate);
                    } else if (count == 9) {
                        coordinate = transform9(coordinate);
                    }
                    gl_FragColor = texture2D(uTexSampler, coordinate);
                }
            """
        }
    }
}
