/*
 * Builds a Media3 GL effect that magnifies a circular region of each frame around a chosen center.
 * CenterBulgeEffect only holds the parameters, and toGlShaderProgram hands them to a private
 * shader program. That program compiles the two embedded GLSL sources and uploads radius, scale
 * and center once, at construction. On each frame it sets the aspect ratio from the size recorded
 * in configure, so configure must run before drawFrame. release frees the base resources before
 * deleting the GL program.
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

/**
 * Inflates from the center to make the center perspective bigger.
 *
 * @param center A {@code FloatArray} specifying the center position of the effect in the format {x, y}, in normalized coordinates in the range [0, 1].
 * @param radius Radius distance in normalized coordinates
 * @param scale Inflation effect scale
 *
 */
class CenterBulgeEffect internal constructor(internal val radius: Float, internal val scale: Float, internal val center: FloatArray = floatArrayOf(0.5f, 0.5f)) : GlEffect{

    /**
     * Each call compiles a fresh program, which copies this effect's radius, scale and center into
     * uniforms while it is constructed.
     */
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return BulgeShaderProgram(useHdr=useHdr, effect = this)
    }

    private class BulgeShaderProgram(
        useHdr: Boolean,
        effect: CenterBulgeEffect,
    ) : BaseGlShaderProgram(/* useHighPrecisionColorComponents= */ useHdr, /* texturePoolCapacity= */ 1) {

        private val glProgram: GlProgram

        /**
         * Input size stored by configure, from which drawFrame derives the aspect ratio; both
         * fields stay 0 until configure runs.
         */
        private var width: Float = 0f
        private var height: Float = 0f

        /**
         * Compile failures of either kind are wrapped in VideoFrameProcessingException, so
         * construction fails with one exception type.
         */
        init {
            val vertexShaderFilePath = DEFAULT_VS.trimIndent()
            val fragmentShaderFilePath = BULGE.trimIndent()
            try {
                glProgram = GlProgram(vertexShaderFilePath, fragmentShaderFilePath)
            } catch (e: IOException) {
                // Rethrown, so the caller still sees that construction failed.
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // Full-frame quad corners in normalized device coordinates; the vertex shader maps
            // each corner from [-1, 1] to a sampling coordinate in [0, 1], so -1 becomes 0 and 1
            // becomes 1.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE,
            )

            // Identity matrices leave positions and sampling coordinates unchanged, so the quad
            // covers the whole output and samples the whole input.
            val identityMatrix: FloatArray = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)

            // Set initial values for uniform variables
            glProgram.setFloatUniform("radius", effect.radius)
            glProgram.setFloatUniform("scale", effect.scale)
            glProgram.setFloatsUniform(
                "center",
                effect.center
            )

        }

        /**
         * The output has the input's size; the dimensions are kept only for the aspect ratio.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            width = inputWidth.toFloat()
            height = inputHeight.toFloat()
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                // height / width rescales y in the shader so that distances are measured in width
                // units and the region stays round on screen; for 1920x1080 the ratio is 0.5625,
                // which maps y 0 to 0.21875 and y 1 to 0.78125.
                val aspectRatio = height / width
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, /* texUnitIndex= */ 0)
                glProgram.setFloatUniform("aspectRatio", aspectRatio)
                glProgram.bindAttributesAndUniforms()

                // Draws the frame as a four-vertex triangle strip.
                GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP, /* first= */ 0, /* count= */ 4)
            } catch (e: GlUtil.GlException) {
                // Draw failures are rethrown together with the frame's timestamp.
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        /**
         * Base resources are released before the program is deleted, and a delete failure still
         * surfaces as VideoFrameProcessingException.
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
             * Inside radius, the offset from center is multiplied by percent = (1 - (radius -
             * dist) / radius * scale)^2, which pulls sampling toward the center and enlarges the
             * image. With radius 0.25 and scale 0.5, the center gets percent 0.25, a fourfold
             * zoom, while at dist = radius percent is 1 and the edge meets the untouched area. The
             * aspect correction applies only to the distance test, not to the offset that is
             * scaled.
             */
            private const val BULGE = """
                precision highp float;
                uniform sampler2D uTexSampler;
                varying vec2 vTexSamplingCoord;

                uniform float aspectRatio;
                uniform vec2 center;
                uniform float radius;
                uniform float scale;

                void main() {
                    vec2 textureCoordinateToUse = vec2(vTexSamplingCoord.x, (vTexSamplingCoord.y * aspectRatio + 0.5 - 0.5 * aspectRatio));
                    float dist = distance(center, textureCoordinateToUse);
                    textureCoordinateToUse = vTexSamplingCoord;
                    
                    if (dist < radius)
                    {
                        textureCoordinateToUse -= center;
                        float percent = 1.0 - ((radius - dist) / radius) * scale;
                        percent = percent * percent;
                        
                        textureCoordinateToUse = textureCoordinateToUse * percent;
                        textureCoordinateToUse += center;
                    }
                    
                    gl_FragColor = texture2D(uTexSampler, textureCoordinateToUse);    
                }
            """
        }
    }
}
