/*
 * Applies a rotational blur to each frame in a Media3 effects pipeline. BlurEffect holds the
 * sample count and angle. Its shader program compiles a GLSL pair, sets the fixed uniforms once,
 * and redraws each input texture as a full-frame quad. configure must run before drawFrame,
 * because the aspect ratio given to the shader comes from the stored size. The fragment shader
 * averages the original texel with copies rotated both ways around the frame centre, so the blur
 * grows with distance from the centre.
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

class BlurEffect(
    val samples: Int,
    val blurSize: Float
) : GlEffect {

    /**
     * Either value being zero lets the pipeline skip the effect: with no samples the shader reads
     * only the original texel, and with zero blurSize every rotation is zero degrees.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int) = samples == 0 || blurSize == 0f

    override fun toGlShaderProgram(context: Context, useHdr: Boolean) = BlurShaderProgram(useHdr, this)

    class BlurShaderProgram(useHdr: Boolean, effect: BlurEffect) : BaseGlShaderProgram(useHdr, 1) {
        private val glProgram: GlProgram
        private var viewWidth = 0f
        private var viewHeight = 0f

        init {
            this.glProgram = try {
                GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // The quad spans normalized device coordinates from -1 to 1, and the vertex shader
            // maps these to 0..1 texture coordinates.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )
            // The identity matrices leave positions and texture coordinates unchanged. The centre
            // (0.5, 0.5) is in texture coordinates, and blurSize and samples stay fixed for the
            // program's lifetime.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("blurCenter", floatArrayOf(0.5f, 0.5f))
            glProgram.setFloatUniform("blurSize", effect.blurSize)
            glProgram.setIntUniform("samples", effect.samples)
        }

        // The output size equals the input size. The stored dimensions feed the aspect ratio in
        // drawFrame, which would divide zero by zero if this had not run first.
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            viewWidth = inputWidth.toFloat()
            viewHeight = inputHeight.toFloat()

            return Size(inputWidth, inputHeight)
        }

        @Throws(VideoFrameProcessingException::class)
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {

            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // Width over height lets the shader rotate in pixel-proportional space. For
                // 1920x1080 the ratio is about 1.78, so y offsets are scaled by about 0.56 before
                // rotating and unscaled after, which keeps the blur path circular rather than
                // elliptical.
                glProgram.setFloatUniform("ratio", viewWidth / viewHeight)
                glProgram.bindAttributesAndUniforms()
                // Four vertices in a triangle strip cover the whole frame with two triangles.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        @Throws(VideoFrameProcessingException::class)
        override fun release() {
            // The base class is released before the program is deleted, and a GL failure during
            // deletion is rethrown without a presentation time.
            super.release()

            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            private const val VERTEX_SHADER =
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
             * rotateBy converts degrees to radians with its constant. Each of the samples steps
             * adds two reads at plus and minus blurSize*i/samples degrees. With samples 2 and
             * blurSize 10 the reads are at 0, ±5 and ±10 degrees, and the sum of five reads is
             * divided by 1 + 2*2 = 5.
             */
            private const val FRAGMENT_SHADER = "precision mediump float;\n" +
                    "uniform sampler2D uTexSampler;\n" +
                    "varying vec2 vTexSamplingCoord;\n" +
                    "\n" +
                    "uniform vec2 blurCenter;\n" +
                    "uniform float blurSize;\n" +
                    "uniform int samples;\n" +
                    "uniform float ratio;\n" +
                    "\n" +
                    "vec2 rotateBy(vec2 center, vec2 point, float rotation) {\n" +
                    "    float height = 1.0 / ratio;\n" +
                    "    vec2 pixel = vec2(point.x, (point.y) * height);\n" +
                    "    vec2 centerPixel = vec2(center.x, center.y * height);\n" +
                    "    vec2 translated = vec2(pixel.x - centerPixel.x, pixel.y - centerPixel.y);\n" +
                    "    \n" +
                    "    float radians = rotation * 0.0174532925;\n" +
                    "    float s = sin(radians);\n" +
                    "    float c = cos(radians);\n" +
                    "    \n" +
                    "    float rotateX = translated.x * c - translated.y * s;\n" +
                    "    float rotateY = translated.x * s + translated.y * c;\n" +
                    "    \n" +
                    "    vec2 rotatePoint = vec2(rotateX + centerPixel.x, rotateY + centerPixel.y);\n" +
                    "    \n" +
                    "    return vec2(rotatePoint.x, (rotatePoint.y) / height);\n" +
                    "}\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec4 fragmentColor = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                    "    for (int i = 1; i <= samples; ++i) {\n" +
                    "        float step = blurSize * (float(i) / float(samples));\n" +
                    "        fragmentColor += texture2D(uTexSampler, rotateBy(blurCenter, vTexSamplingCoord, step));\n" +
                    "        fragmentColor += texture2D(uTexSampler, rotateBy(blurCenter, vTexSamplingCoord, -step));\n" +
                    "    }\n" +
                    "    fragmentColor = fragmentColor / (1.0 + float(samples) * 2.0);\n" +
                    "    \n" +
                    "    gl_FragColor = fragmentColor;\n" +
                    "}"
        }

    }
}
