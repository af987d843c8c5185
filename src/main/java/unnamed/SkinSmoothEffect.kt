/*
 * Media3 GL effect that smooths luma only where the fragment shader classifies a pixel as
 * skin-coloured. SkinSmoothEffect holds three immutable parameters, reports a no-op when any of
 * them is zero, and builds a SkinSmoothShaderProgram that keeps a reference to it. The program
 * compiles its shaders at construction and fixes its matrices in init. configure records the frame
 * size, and each drawFrame pushes that size and the effect's parameters as uniforms before drawing
 * one full-frame quad. GL failures are rethrown as VideoFrameProcessingException.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.content.Context
import android.opengl.GLES20
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/**
 * Smooths skin-coloured areas of a frame with a local mean/variance filter on the luma channel.
 */
@OptIn(UnstableApi::class)
class SkinSmoothEffect(
    private val windowSize: Float = 0.015f,
    private val samples: Int = 5,
    private val smoothIntensity: Float = 0.0f,
) : GlEffect {

    /**
     * True when any parameter is exactly zero, so the pipeline can skip the effect. With the
     * defaults (0.015, 5, 0.0), smoothIntensity is 0.0, so a default-constructed instance is a
     * no-op.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return windowSize == 0.0f || samples == 0 || smoothIntensity == 0.0f
    }

    /**
     * Passes this effect so the program reads windowSize, samples and smoothIntensity on every
     * draw.
     */
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return SkinSmoothShaderProgram(useHdr, this)
    }

    @UnstableApi
    class SkinSmoothShaderProgram(
        useHdr: Boolean,
        private val effect: SkinSmoothEffect,
    ) : BaseGlShaderProgram(useHdr, 1) {
        /**
         * In the fragment shader, coefficient = variance / (variance + smoothIntensity) sets how
         * much of the pixel's own luma survives. With variance 100 and smoothIntensity 100 it is
         * 0.5, so the new luma lands halfway between the pixel and the local mean, while
         * high-variance texture keeps more of the original.
         */
        companion object {
            /**
             * Maps the [-1,1] quad to [0,1] texture space, e.g. (-1,-1) to (0,0) and (1,1) to
             * (1,1), then applies uTexTransformationMatrix, which init sets to identity.
             */
            private const val VERTEX_SHADER = "attribute vec4 aFramePosition;\n" +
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
             * Pixels that aren't skin-coloured, or that have samples or smoothIntensity not above
             * zero, pass through unchanged. Otherwise the shader samples a (2*samples+1)² grid
             * spread over a square of max(width, height) * windowSize pixels, with coordinates
             * clamped to the edge, and takes the mean and variance of luma on a 0-255 scale. For
             * example, 1920x1080 with windowSize 0.015 and samples 5 gives a 28.8 px window, 2.88
             * px steps in each direction and 121 samples. Only luma changes: the pixel keeps its
             * own chroma, and the output alpha is 1.0.
             */
            private const val FRAGMENT_SHADER = "precision highp float;\n" +
                    "uniform sampler2D uTexSampler;\n" +
                    "varying vec2 vTexSamplingCoord;\n" +
                    "\n" +
                    "uniform vec2 textureSize;\n" +
                    "uniform float windowSize;\n" +
                    "uniform int samples;\n" +
                    "uniform float smoothIntensity;\n" +
                    "\n" +
                    "bool isSkinColor(vec4 color) {\n" +
                    "    float blue = color.r;\n" +
                    "    float green = color.g;\n" +
                    "    float red = color.b;\n" +
                    "    return (blue > 0.37 && green > 0.156 && red > 0.078 &&\n" +
                    "        blue - red > 0.058 && blue - green > 0.058) || \n" +
                    "        (blue > 0.784 && green > 0.823 && red > 0.667 &&\n" +
                    "            abs(blue - red) <= 0.058 && blue > red && green > red);\n" +
                    "}\n" +
                    "\n" +
                    "vec4 rgb2yuv(vec4 rgb) {\n" +
                    "    float y = 0.299 * rgb.r + 0.587 * rgb.g + 0.114 * rgb.b;\n" +
                    "    float u = -0.14713 * rgb.r - 0.28886 * rgb.g + 0.436 * rgb.b;\n" +
                    "    float v = 0.615 * rgb.r - 0.51499 * rgb.g - 0.10001 * rgb.b;\n" +
                    "    return vec4(y, u, v, 1.0);\n" +
                    "}\n" +
                    "\n" +
                    "vec4 yuv2rgb(vec4 yuv) {\n" +
                    "    float r = yuv.x + 1.13983 * yuv.z;\n" +
                    "    float g = yuv.x - 0.39465 * yuv.y - 0.58060 * yuv.z;\n" +
                    "    float b = yuv.x + 2.03211 * yuv.y;\n" +
                    "    return vec4(r, g, b, 1.0);\n" +
                    "}\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec4 color = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                    "    if (samples <= 0 || smoothIntensity <= 0.0 || !isSkinColor(color)) {\n" +
                    "        gl_FragColor = color;\n" +
                    "        return;\n" +
                    "    }\n" +
                    "    \n" +
                    "    float sum = 0.0;\n" +
                    "    float sumSqr = 0.0;\n" +
                    "\n" +
                    "    float areaSize = max(textureSize.x, textureSize.y) * windowSize;\n" +
                    "    float horizontalStep = (areaSize / textureSize.x) / (float(samples) * 2.0);\n" +
                    "    float verticalStep = (areaSize / textureSize.y) / (float(samples) * 2.0);\n" +
                    "    for (int i = -samples; i <= samples; ++i) {\n" +
                    "        for (int j = -samples; j <= samples; ++j) {\n" +
                    "            vec2 offset = vec2(float(i) * horizontalStep, float(j) * verticalStep);\n" +
                    "            vec2 coordinate = clamp(vTexSamplingCoord + offset, vec2(0.0), vec2(1.0));\n" +
                    "            vec4 pixel = texture2D(uTexSampler, coordinate);\n" +
                    "\n" +
                    "            float intensity = 0.299 * pixel.r + 0.587 * pixel.g + 0.114 * pixel.b;\n" +
                    "            intensity *= 255.0;\n" +
                    "\n" +
                    "            sum += intensity;\n" +
                    "            sumSqr += intensity * intensity;\n" +
                    "        }\n" +
                    "    }\n" +
                    "    \n" +
                    "    int pixelCount = (2 * samples + 1) * (2 * samples + 1);\n" +
                    "    float mean = sum / float(pixelCount);\n" +
                    "    float variance = (sumSqr / float(pixelCount)) - (mean * mean);\n" +
                    "\n" +
                    "    float coefficient = variance / (variance + smoothIntensity);\n" +
                    "    \n" +
                    "    vec4 yuv = rgb2yuv(color);\n" +
                    "    yuv.x = (mean - coefficient * mean + coefficient * yuv.x * 255.0) / 255.0;\n" +
                    "    vec4 rgb = yuv2rgb(yuv);\n" +
                    "\n" +
                    "    gl_FragColor = rgb;\n" +
                    "}"
        }

        /**
         * Shader compile or link failures arrive as IOException or GlUtil.GlException, and both
         * are wrapped so construction fails with the pipeline's VideoFrameProcessingException.
         */
        private val glProgram: GlProgram = try {
            GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        } catch (e: IOException) {
            throw VideoFrameProcessingException(e)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }

        /**
         * Runs after glProgram is assigned, because initializers execute in declaration order. The
         * attribute gets the four corners of the normalized square.
         */
        init {
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE,
            )
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        /**
         * Holds width and height for the textureSize uniform. It stays {0, 0} until configure
         * runs, so drawFrame relies on configure being called first.
         */
        private val textureSize = FloatArray(2)

        /**
         * Output size equals input size, e.g. 1920x1080 in gives 1920x1080 out, because only pixel
         * values change.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            textureSize[0] = inputWidth.toFloat()
            textureSize[1] = inputHeight.toFloat()
            return Size(inputWidth, inputHeight)
        }

        /**
         * Every call rebinds the program and resends all uniforms, taken from the effect's
         * immutable fields and the size last given to configure.
         */
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.setFloatsUniform("textureSize", textureSize)
                glProgram.setFloatUniform("windowSize", effect.windowSize)
                glProgram.setIntUniform("samples", effect.samples)
                glProgram.setFloatUniform("smoothIntensity", effect.smoothIntensity)
                // Uploads the values staged by the setters above, so it must follow them and
                // precede the draw call.
                glProgram.bindAttributesAndUniforms()
                // The strip's four vertices give two triangles covering the
                // frame.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                // The frame's timestamp travels with the exception.
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        override fun release() {
            // The base class is released first; a GL error while deleting the program surfaces as
            // VideoFrameProcessingException.
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
}
