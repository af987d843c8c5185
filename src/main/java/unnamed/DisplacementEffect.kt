/*
 * Applies a displacement map to video frames as a Media3 GL effect: each output pixel samples the
 * input frame at a spot shifted by the map's red and green channels. The shader program uploads
 * the map to a texture once at construction, learns the frame size in configure, and in drawFrame
 * binds the input frame and draws one full-frame quad. The program and map texture live until
 * release deletes them.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.media3.common.C
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/** Displacement effect created from an input displacement map. */
class DisplacementEffect(
    private val displacementMap: Bitmap,
    private val directionX: Float,
    private val directionY: Float
) : GlEffect {
    /**
     * With both directions zero the shader adds no offset, so frames can pass through unchanged.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int) = directionX == 0f && directionY == 0f

    override fun toGlShaderProgram(
        context: Context,
        useHdr: Boolean
    ): GlShaderProgram {
        return DisplacementShaderProgram(useHdr, this)
    }

    class DisplacementShaderProgram(
        useHdr: Boolean,
        private val effect: DisplacementEffect
    ) : BaseGlShaderProgram(useHdr, /* texUnitsNeeded= */ 1) {

        private val glProgram: GlProgram
        private var textureId = C.INDEX_UNSET
        /**
         * Holds the reciprocal frame width and height, set by configure and sent as the step
         * uniform to turn pixel offsets into texture coordinates.
         */
        private val frameSize = FloatArray(2)

        init {
            try {
                glProgram = GlProgram(
                    """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

attribute vec4 aTexturePosition;
varying vec2 vTexSamplingCoord2;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
  vTexSamplingCoord2 = (uTexTransformationMatrix * aTexturePosition).xy;
}""",
                    """precision mediump float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;

uniform sampler2D uTexSampler2;
varying vec2 vTexSamplingCoord2;

uniform float directionX;
uniform float directionY;

uniform vec2 step;

void main()
{
vec4 displacement = texture2D(uTexSampler2, vTexSamplingCoord2);

vec2 newPos = vec2(
    vTexSamplingCoord.x + (displacement.r - 0.5) * 128.0 * directionX / 100.0 * step.x, 
    vTexSamplingCoord.y + (displacement.g - 0.5) * 128.0 * directionY / 100.0 * step.y
);

gl_FragColor = texture2D(uTexSampler, newPos);
}"""
                )

                val bitmap = effect.displacementMap
                // texImage2D writes into whichever texture is bound to GL_TEXTURE_2D, so the
                // upload must directly follow createTexture, which sizes the texture to the
                // bitmap.
                textureId = GlUtil.createTexture(bitmap.width, bitmap.height, false)
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            } catch (e: IOException) {
                // Both failure kinds reach the caller as VideoFrameProcessingException, so a
                // half-built program is never returned.
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )

            // Identity matrices pass frame positions straight to clip space, and the vertex shader
            // maps them from the -1..1 range to 0..1 texture coordinates for the input frame.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)

            // Gives one two-float map coordinate per quad vertex, and its t values run opposite to
            // the frame's, so the map is sampled flipped vertically against the input.
            glProgram.setBufferAttribute(
                "aTexturePosition",
                floatArrayOf(
                    0.0f, 1.0f,
                    1.0f, 1.0f,
                    0.0f, 0.0f,
                    1.0f, 0.0f,
                ),
                2
            )
            // The map is bound to texture unit 1 once here, and drawFrame only sets the input
            // sampler on unit 0.
            glProgram.setSamplerTexIdUniform("uTexSampler2", textureId, 1)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            // For example, a 1920 by 1080 input gives a step of about 0.00052 by 0.00093, so a
            // 64-pixel shift becomes about 0.033 in x.
            frameSize[0] = 1f / inputWidth
            frameSize[1] = 1f / inputHeight
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            // A red or green value of 0.5 gives no shift. The offset grows linearly with the
            // direction and is measured in pixels of the frame.
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // For example, red 1.0 with directionX 100 gives 0.5 times 128 times 100 over 100,
                // which is 64, and times step.x that is a 64-pixel shift, while red 0.0 gives -64.
                glProgram.setFloatUniform("directionX", effect.directionX)
                glProgram.setFloatUniform("directionY", effect.directionY)
                glProgram.setFloatsUniform("step", frameSize)

                glProgram.bindAttributesAndUniforms()

                // The four-vertex triangle strip forms a quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, /* first= */ 0, /* count= */ 4)
            } catch (e: GlUtil.GlException) {
                // A GL error is rethrown with the frame timestamp.
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        override fun release() {
            // Deleting the program and the map texture can raise a GL error, which is rethrown as
            // VideoFrameProcessingException.
            super.release()
            try {
                glProgram.delete()
                GlUtil.deleteTexture(textureId)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
}
