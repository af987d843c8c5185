/*
 * Renders each video frame as a halftone of black dots on white, one dot per grid cell, where
 * darker cells give larger dots. HalftoneEffect holds only the cell width and hands itself to
 * HalftoneShaderProgram. That program compiles the shaders and sets the fixed uniforms once when
 * it is constructed. configure records the frame size and must run before drawFrame, which derives
 * the aspect ratio from it and draws a full-frame quad. release frees the base resources, then the
 * GL program.
 */
package unnamed

import android.content.Context
import androidx.media3.common.VideoFrameProcessingException
import android.opengl.GLES20
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/**
 * fractionalWidth is the cell width in texture coordinates, so 0.05 gives 20 cells across any
 * frame width.
 */
class HalftoneEffect(val fractionalWidth: Float) : GlEffect
{
    // Returns false for every size, so the effect is never skipped.
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = false

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram
    {
        return HalftoneShaderProgram(useHdr, this)
    }

    class HalftoneShaderProgram(
        useHdr: Boolean,
        halftoneEffect: HalftoneEffect
    ) : BaseGlShaderProgram(useHdr, /* texturePoolCapacity= */ 1)
    {
        private val program: GlProgram
        private var width: Float = 0f
        private var height: Float = 0f

        init
        {
            try
            {
                program = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
            }
            catch (e: IOException)
            {
                throw VideoFrameProcessingException(e)
            }
            catch (e: GlUtil.GlException)
            {
                throw VideoFrameProcessingException(e)
            }

            // Draw the frame on the entire normalized device coordinate space, from -1 to 1,
            // for x and y.
            program.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )

            // These uniforms never change between frames, so they are set once here; the identity
            // matrices leave positions and texture coordinates unchanged.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            program.setFloatsUniform("uTransformationMatrix", identityMatrix)
            program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
            program.setFloatUniform("fractionalWidthOfPixel", halftoneEffect.fractionalWidth)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size
        {
            // Stored as floats for the height / width division in drawFrame; the output keeps the
            // input size.
            width = inputWidth.toFloat()
            height = inputHeight.toFloat()
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long)
        {
            try
            {
                program.use()
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, /* texUnitIndex= */ 0)
                // Example: 1920x1080 gives 0.5625, so cells are 0.05 wide and 0.05 / 0.5625 ≈
                // 0.0889 tall in texture space, which is 96 pixels both ways.
                program.setFloatUniform("aspectRatio", height / width)
                program.bindAttributesAndUniforms()

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, /* first= */ 0, /* count= */ 4)
            }
            catch (e: GlUtil.GlException)
            {
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        override fun release()
        {
            super.release()
            try
            {
                program.delete()
            }
            catch (e: GlUtil.GlException)
            {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object
        {
            // Maps each clip-space corner in -1..1 to a texture coordinate in 0..1 via x * 0.5 +
            // 0.5.
            private const val VERTEX_SHADER: String =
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
                "}";

            // Each fragment snaps to its cell centre, samples the colour there and compares its
            // distance to that centre with half the cell width times one minus the weighted RGB
            // sum. The y terms are scaled about 0.5 by aspectRatio, so distance is measured in
            // width units and dots stay round. Inside that radius step gives 1, so the pixel
            // becomes 0 (black). With width 0.05 a black sample gives radius 0.025, and a white
            // one gives radius 0.
            private const val FRAGMENT_SHADER: String =
                "precision mediump float;\n" +
                "uniform sampler2D uTexSampler;\n" +
                "varying vec2 vTexSamplingCoord;\n" +
                "\n" +
                "uniform highp float fractionalWidthOfPixel;\n" +
                "uniform highp float aspectRatio;\n" +
                "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "void main()\n" +
                "{\n" +
                "  highp vec2 sampleDivisor = vec2(fractionalWidthOfPixel, fractionalWidthOfPixel / aspectRatio);\n" +
                "  highp vec2 samplePos = vTexSamplingCoord - mod(vTexSamplingCoord, sampleDivisor) + 0.5 * sampleDivisor;\n" +
                "  highp vec2 vTexSamplingCoordToUse = vec2(vTexSamplingCoord.x, (vTexSamplingCoord.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
                "  highp vec2 adjustedSamplePos = vec2(samplePos.x, (samplePos.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
                "  highp float distanceFromSamplePoint = distance(adjustedSamplePos, vTexSamplingCoordToUse);\n" +
                "  lowp vec3 sampledColor = texture2D(uTexSampler, samplePos).rgb;\n" +
                "  highp float dotScaling = 1.0 - dot(sampledColor, W);\n" +
                "  lowp float checkForPresenceWithinDot = 1.0 - step(distanceFromSamplePoint, (fractionalWidthOfPixel * 0.5) * dotScaling);\n" +
                "  gl_FragColor = vec4(vec3(checkForPresenceWithinDot), 1.0);\n" +
                "}";
        }
    }
}
