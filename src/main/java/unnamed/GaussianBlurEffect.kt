/*
 * Defines a Media3 GL video effect that blurs each frame by averaging nine samples taken along one
 * offset vector. GaussianBlurEffect holds the step scale and an optional reference frame size.
 * toGlShaderProgram builds a GaussianBlurProgram, which compiles the shaders once and records the
 * input size in configure. In drawFrame it turns the scale into texture-space step offsets and
 * then draws a full-frame quad. The vertex shader computes the nine sample coordinates, and the
 * fragment shader weights them and sums them.
 */
package unnamed

import android.content.Context
import androidx.media3.common.VideoFrameProcessingException
import android.opengl.GLES20
import android.util.Size
import android.util.SizeF
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class GaussianBlurEffect(
    val scale: SizeF,
    val frameSize: Size?
) : GlEffect {

    /**
     * The effect is skipped only when both scale components are exactly zero; if only one is
     * nonzero, the frame is still blurred along that axis.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int) = scale.width == 0f && scale.height == 0f

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return GaussianBlurProgram(useHdr, this)
    }

    private class GaussianBlurProgram(
        useHdr: Boolean,
        private val effect: GaussianBlurEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        /**
         * Shader compile or link failures are rethrown as VideoFrameProcessingException, so the
         * frame pipeline reports them like its other processing errors.
         */
        private val program: GlProgram = try {
            GlProgram(vertexShader, fragmentShader)
        } catch (e: IOException) {
            throw VideoFrameProcessingException(e)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }

        /**
         * Input dimensions in pixels, set by configure; drawFrame uses them only when the effect's
         * frameSize is null.
         */
        private var width = 0f
        private var height = 0f

        init {
            // The quad's vertices come from the normalized coordinate bounds, four floats per
            // vertex. With both matrices set to identity, the quad fills the output and texture
            // coordinates pass through unchanged.
            program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            program.setFloatsUniform("uTransformationMatrix", identityMatrix)
            program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        /**
         * The output size equals the input size, so the blur never resizes the frame.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): androidx.media3.common.util.Size {
            width = inputWidth.toFloat()
            height = inputHeight.toFloat()
            return androidx.media3.common.util.Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // Converts the scale into a texture-space step: with scale.width 2 and a
                // 1000-pixel-wide frame each step is 0.002, so the nine samples reach from -8 to
                // +8 pixels. A non-null frameSize takes precedence over the configured width.
                program.setFloatUniform(
                    "texelWidthOffset",
                    effect.scale.width / (effect.frameSize?.width?.toFloat() ?: width)
                )
                program.setFloatUniform(
                    "texelHeightOffset",
                    effect.scale.height / (effect.frameSize?.height?.toFloat() ?: height)
                )
                // The uniforms set above are only uploaded here, so this call must follow every
                // set call and come before the draw.
                program.bindAttributesAndUniforms()

                // Draw the rectangle.
                GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP,  /* first= */
                    0,  /* count= */4)
            } catch (e: GlUtil.GlException) {
                // Per-frame GL errors are thrown with the frame's timestamp.
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        /**
         * The base class is released first and the program is deleted after it; a GL error during
         * deletion is rethrown without a timestamp.
         */
        override fun release() {
            super.release()
            try {
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            /**
             * multiplier runs from -4 to 4 because (9 - 1) / 2 is 4, so sample 4 sits on the pixel
             * itself and the others step symmetrically along (texelWidthOffset,
             * texelHeightOffset). Both offsets are applied together, so nonzero values on both
             * axes step diagonally.
             */
            private const val vertexShader = "" +
                    "attribute vec4 aFramePosition;\n" +
                    "uniform mat4 uTransformationMatrix;\n" +
                    "uniform mat4 uTexTransformationMatrix;\n" +
                    "varying vec2 vTexSamplingCoord;\n" +
                    "\n" +
                    "const int GAUSSIAN_SAMPLES = 9;\n" +
                    "\n" +
                    "uniform float texelWidthOffset;\n" +
                    "uniform float texelHeightOffset;\n" +
                    "\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "varying vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                    "\n" +
                    "void main() {\n" +
                    "  gl_Position = uTransformationMatrix * aFramePosition;\n" +
                    "  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n" +
                    "                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n" +
                    "  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n" +
                    "  \n" +
                    "  // Calculate the positions for the blur\n" +
                    "  int multiplier = 0;\n" +
                    "  vec2 blurStep;\n" +
                    "  vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
                    "  \n" +
                    "  for (int i = 0; i < GAUSSIAN_SAMPLES; i++)\n" +
                    "  {\n" +
                    "      multiplier = (i - ((GAUSSIAN_SAMPLES - 1) / 2));\n" +
                    "     // Blur in x (horizontal)\n" +
                    "     blurStep = float(multiplier) * singleStepOffset;\n" +
                    "     blurCoordinates[i] = (uTexTransformationMatrix * texturePosition).xy + blurStep;\n" +
                    "  }\n" +
                    "}"
            /**
             * The nine weights add up to 1.00, so overall brightness is kept. Colour comes from
             * the weighted sum, while alpha is copied unchanged from the centre sample.
             */
            private const val fragmentShader = "" +
                    "precision highp float;\n" +
                    "uniform sampler2D uTexSampler;\n" +
                    "varying vec2 vTexSamplingCoord;\n" +
                    "\n" +
                    "const lowp int GAUSSIAN_SAMPLES = 9;\n" +
                    "\n" +
                    "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                    "\n" +
                    "void main() {\t\n" +
                    "    vec3 sum = vec3(0.0);\n" +
                    "    vec4 fragColor=texture2D(uTexSampler, vTexSamplingCoord);\n" +
                    "\t\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[0]).rgb * 0.05;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[1]).rgb * 0.09;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[2]).rgb * 0.12;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[3]).rgb * 0.15;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[4]).rgb * 0.18;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[5]).rgb * 0.15;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[6]).rgb * 0.12;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[7]).rgb * 0.09;\n" +
                    "    sum += texture2D(uTexSampler, blurCoordinates[8]).rgb * 0.05;\n" +
                    "\n" +
                    "\tgl_FragColor = vec4(sum, fragColor.a);\n" +
                    "}"
        }
    }
}
