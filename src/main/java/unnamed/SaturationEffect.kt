/*
 * A Media3 video effect that scales color saturation by blending each pixel between its luminance
 * grey and its original color. SaturationEffect reports itself as a no-op at saturation 1, and
 * otherwise creates a SaturationShaderProgram. That program compiles a full-frame shader once in
 * its constructor, draws each input frame with the effect's saturation as a uniform, and deletes
 * the program on release. GL and shader-loading failures are rethrown as
 * VideoFrameProcessingException.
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

class SaturationEffect(val saturation: Float) : GlEffect {
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        // At 1.0 the blend below returns the original color unchanged, so the pipeline may skip
        // this effect.
        return saturation == 1.0f
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return SaturationShaderProgram(
            useHdr = useHdr,
            effect = this
        )
    }

    /**
     * Holds the effect rather than a copied value and reads its saturation on each frame; passes
     * one as the output texture capacity to the base class.
     */
    class SaturationShaderProgram(
        useHdr: Boolean,
        private val effect: SaturationEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram

        init {
            // Positions run from -1 to 1 across the frame and are mapped to texture coordinates by
            // x * 0.5 + 0.5, so -1 becomes 0 and 1 becomes 1.
            val vertexShader = "" +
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

            // mix(grey, rgb, s) equals grey + s * (rgb - grey). With luminance 0.5 and a channel
            // of 0.9, s = 0 gives 0.5, s = 0.5 gives 0.7 and s = 1 gives 0.9. Alpha is passed
            // through untouched.
            val fragmentShader = "" +
                    "precision highp float;\n" +
                    "uniform sampler2D uTexSampler;\n" +
                    "varying vec2 vTexSamplingCoord;\n" +
                    "\n" +
                    "uniform float saturation;\n" +
                    " \n" +
                    "// Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
                    "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
                    "\n" +
                    "void main()\n" +
                    "{\n" +
                    "  vec4 textureColor = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                    "  float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
                    "  vec3 greyScaleColor = vec3(luminance);\n" +
                    "\n" +
                    "  gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
                    "}"

            // Compile and link errors surface as the pipeline's own exception type, so callers
            // handle a single failure kind.
            glProgram = try {
                GlProgram(vertexShader, fragmentShader)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e2: GlUtil.GlException) {
                throw VideoFrameProcessingException(e2)
            }

            // Four-component vertices spanning the normalized bounds, drawn below as a four-vertex
            // triangle strip that covers the whole frame.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                4
            )

            // Identity matrices leave both position and sampling unchanged, so each output pixel
            // samples the matching input pixel.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        /**
         * Saturation changes only color, so the output keeps the input's dimensions.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                // Binds the input texture to texture unit 0 before the attributes and uniforms are
                // bound.
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.setFloatUniform("saturation", effect.saturation)
                glProgram.bindAttributesAndUniforms()

                // Four vertices form two triangles that fill the frame.
                GLES20.glDrawArrays(
                    GLES20.GL_TRIANGLE_STRIP, 0, 4
                )
            } catch (e: GlUtil.GlException) {
                // Attaches the frame's presentation time so the failing frame can be identified.
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        override fun release() {
            // Releases the base class's resources first; a failure to delete the program is still
            // reported as a VideoFrameProcessingException.
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
        }
    }
}
