/*
 * Defines a Media3 GL video effect that adds a glow: bright parts of each frame are blurred and
 * screen-blended back over the frame. LightnessBlurEffect carries the strength, the lightness
 * cutoff, the sample alpha and an optional reference frame size. Its LightnessBlurProgram compiles
 * the shaders and fixes the blur radius and sample count in init, then records the input size in
 * configure. In drawFrame it uploads per-pixel offsets and the weight array from BlurFilter before
 * drawing a full-frame quad. The fragment shader does all the sampling, thresholding and blending.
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

class LightnessBlurEffect(
    val alpha: Float,
    val lightnessThreshold: Float = 0.2f,
    val blurredAlpha: Float = 1f,
    val frameSize: Size? = null
) : GlEffect {

    /**
     * With alpha 0 the final mix returns the unmodified texture colour, so the pass can be
     * skipped.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int) = alpha == 0f

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return LightnessBlurProgram(useHdr, this)
    }

    private class LightnessBlurProgram(
        useHdr: Boolean,
        private val effect: LightnessBlurEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        /**
         * Compile or link failures are rethrown as VideoFrameProcessingException so they surface
         * through the frame pipeline.
         */
        private val program: GlProgram = try {
            GlProgram(vertexShader, fragmentShader)
        } catch (e: IOException) {
            throw VideoFrameProcessingException(e)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }

        private var width = 0f
        private var height = 0f
        /**
         * Location of the blurWeights array. It is looked up once because the array is uploaded
         * with a raw GLES20 call rather than through GlProgram's named setters.
         */
        private var blurWeightsLocation = -1

        init {
            blurWeightsLocation = program.getUniformLocation("blurWeights")
            program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            program.setFloatsUniform("uTransformationMatrix", identityMatrix)
            program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
            // alpha is a val on the effect, so it is set once here rather than on every frame.
            program.setFloatUniform("alpha", effect.alpha)
            // A radius of 5 spaces the samples five pixels apart. 7 samples per axis give a 7x7
            // grid, which fills the 49-entry blurWeights array indexed as i * blurSamples + j.
            program.setFloatUniform("blurRadius", 5f)
            program.setIntUniform("blurSamples", 7)
        }

        /**
         * The output keeps the input size; the stored pixel size is the fallback when frameSize is
         * null.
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
                // One pixel in texture coordinates: for a 1000-pixel-wide frame blurOffset.x is
                // 0.001. With radius 5, the grid columns then lie at -15, -10, -5, 0, 5, 10 and 15
                // pixels from the centre.
                program.setFloatsUniform(
                    "blurOffset",
                    floatArrayOf(
                        1f / (effect.frameSize?.width?.toFloat() ?: width),
                        1f / (effect.frameSize?.height?.toFloat() ?: height)
                    )
                )
                program.setFloatUniform("lightnessThreshold", effect.lightnessThreshold)
                program.setFloatUniform("blurredAlpha", effect.blurredAlpha)
                program.bindAttributesAndUniforms()

                // Sent after program.use() and bindAttributesAndUniforms so it lands in the active
                // program. The array length passed as the count must not exceed the 49 slots
                // declared in the shader.
                GLES20.glUniform1fv(
                    blurWeightsLocation,
                    BlurFilter.blurWeightMatrix.size,
                    BlurFilter.blurWeightMatrix,
                    0
                )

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
         * The base class is released first, then the program is deleted, and GL errors are
         * rethrown as VideoFrameProcessingException.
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
            private const val vertexShader = "" +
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
             * getLightness is HSL lightness, the mean of the largest and smallest channel: (0.3,
             * 0.1, 0.1) gives 0.2, which is not below the default 0.2 threshold, so the sample is
             * kept. Samples below the threshold are zeroed in all four channels. Each sample's
             * alpha becomes blurredAlpha, and coordinates are clamped to 0..1 so edge pixels
             * repeat. The blend 1 - (1 - blur)(1 - texture) is a screen blend, and mix with alpha
             * fades from the original (0) to the full glow (1).
             */
            private const val fragmentShader = "" +
                    "precision highp float;\n" +
                    "uniform sampler2D uTexSampler;\n" +
                    "varying vec2 vTexSamplingCoord;\n" +
                    "\n" +
                    "uniform vec2 blurOffset;\n" +
                    "uniform float blurRadius;\n" +
                    "uniform float blurWeights[49];\n" +
                    "uniform int blurSamples;\n" +
                    "\n" +
                    "uniform float alpha;\n" +
                    "\n" +
                    "uniform float lightnessThreshold;\n" +
                    "uniform float blurredAlpha;\n" +
                    "\n" +
                    "float getLightness(vec4 color) {\n" +
                    "    float max = max(color.r, max(color.g, color.b));\n" +
                    "    float min = min(color.r, min(color.g, color.b));\n" +
                    "    return (max + min) / 2.0;\n" +
                    "}\n" +
                    "\n" +
                    "vec4 blur() {\n" +
                    "    vec4 sum = vec4(0.0);\n" +
                    "    int multiplier = 0;\n" +
                    "    for (int i = 0; i < blurSamples; ++i) {\n" +
                    "        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;\n" +
                    "        for (int j = 0; j < blurSamples; ++j) {\n" +
                    "            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);\n" +
                    "            vec4 sampleColor = texture2D(uTexSampler, clamp(vTexSamplingCoord + blurStep, 0.0, 1.0));\n" +
                    "            sampleColor = vec4(sampleColor.rgb, blurredAlpha);\n" +
                    "            if (getLightness(sampleColor) < lightnessThreshold) {\n" +
                    "                sampleColor = vec4(0.0);\n" +
                    "            }\n" +
                    "            sum += sampleColor * blurWeights[i * blurSamples + j];\n" +
                    "        }\n" +
                    "    }\n" +
                    "    return sum;\n" +
                    "}\n" +
                    "\n" +
                    "void main() {\n" +
                    "    vec4 textureColor = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                    "    \n" +
                    "    vec4 blurColor = blur();\n" +
                    "    vec4 whiteColor = vec4(1.0);\n" +
                    "    vec4 blendColor = whiteColor - ((whiteColor - blurColor) * (whiteColor - textureColor));\n" +
                    "    \n" +
                    "    gl_FragColor = mix(textureColor, blendColor, alpha);\n" +
                    "}"
        }
    }
}
