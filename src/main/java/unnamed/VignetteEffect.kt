/*
 * Supplies a Media3 GL effect that blends each video frame toward a solid colour according to
 * distance from a centre point. toGlShaderProgram builds a VignetteShaderProgram, which compiles
 * both shaders once and fixes the matrices, centre and colour in its constructor. For every frame
 * it then sets the start and end radii and draws a full-frame quad. Output size equals input size,
 * and GL failures are rethrown as VideoFrameProcessingException.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.GlUtil.GlException
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class VignetteEffect(
    private val vignetteCenter: FloatArray,
    private val vignetteColor: FloatArray,
    private val vignetteStart: Float,
    private val vignetteEnd: Float
) : GlEffect {

    override fun toGlShaderProgram(
        context: Context,
        useHdr: Boolean
    ): GlShaderProgram {
        return VignetteShaderProgram(useHdr, this)
    }

    class VignetteShaderProgram(
        useHdr: Boolean,
        private val effect: VignetteEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram =
            try {
                // The vertex shader maps quad corners from -1..1 to texture space 0..1, e.g. x =
                // -1 gives 0 and x = 1 gives 1. The fragment shader computes percent =
                // smoothstep(start, end, d) from the distance d to the centre and mixes each
                // channel toward the colour by that amount; with start 0.3 and end 0.7, d = 0.3
                // keeps the pixel, d = 0.5 gives 0.5 and d of 0.7 or more gives pure colour. Alpha
                // is always 1.
                GlProgram(
                    "attribute vec4 aFramePosition;\nuniform mat4 uTransformationMatrix;\nuniform mat4 uTexTransformationMatrix;\nvarying vec2 vTexSamplingCoord;\n\nvoid main() {\n  gl_Position = uTransformationMatrix * aFramePosition;\n  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n}",
                    "precision mediump float;\nuniform sampler2D uTexSampler;\nvarying vec2 vTexSamplingCoord;\n \n uniform lowp vec2 vignetteCenter;\n uniform lowp vec3 vignetteColor;\n uniform highp float vignetteStart;\n uniform highp float vignetteEnd;\n \n void main()\n {\n     /*\n     lowp vec3 rgb = texture2D(uTexSampler, vTexSamplingCoord).rgb;\n     lowp float d = distance(vTexSamplingCoord, vec2(0.5,0.5));\n     rgb *= (1.0 - smoothstep(vignetteStart, vignetteEnd, d));\n     gl_FragColor = vec4(vec3(rgb),1.0);\n      */\n     \n     lowp vec3 rgb = texture2D(uTexSampler, vTexSamplingCoord).rgb;\n     lowp float d = distance(vTexSamplingCoord, vec2(vignetteCenter.x, vignetteCenter.y));\n     lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n     gl_FragColor = vec4(mix(rgb.x, vignetteColor.x, percent), mix(rgb.y, vignetteColor.y, percent), mix(rgb.z, vignetteColor.z, percent), 1.0);\n }"
                )
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlException) {
                throw VideoFrameProcessingException(e)
            }

        init {
            // Four components per vertex, matching the vec4 aFramePosition attribute.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                4
            )
            val identity = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identity)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identity)
            // The centre is compared against texture coordinates, so it is given in 0..1 space;
            // the shader reads it as a vec2 and the colour as a vec3.
            glProgram.setFloatsUniform("vignetteCenter", effect.vignetteCenter)
            glProgram.setFloatsUniform("vignetteColor", effect.vignetteColor)
        }

        override fun configure(inputWidth: Int, inputHeight: Int) =
            Size(inputWidth, inputHeight)

        @Throws(VideoFrameProcessingException::class)
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                // Binds the input frame to texture unit 0.
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.setFloatUniform("vignetteStart", effect.vignetteStart)
                glProgram.setFloatUniform("vignetteEnd", effect.vignetteEnd)
                // Sends the stored attribute and uniform values, including the ones set in init,
                // before the draw.
                glProgram.bindAttributesAndUniforms()
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlException) {
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        @Throws(VideoFrameProcessingException::class)
        override fun release() {
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }

    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        // Always false, so the pipeline never skips this effect.
        return false
    }


}
