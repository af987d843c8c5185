/*
 * Paints a solid opaque color wherever a frame's pixel is fully transparent and leaves all other
 * pixels unchanged, as a Media3 GL effect. toGlShaderProgram builds a ColorShaderProgram, whose
 * constructor compiles the shaders and sets the full-screen quad, identity matrices and color
 * uniform once. drawFrame then binds each input texture and draws that quad at the unchanged size
 * returned by configure. release frees the base program state and then deletes the GL program.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.content.Context
import android.graphics.Color
import android.opengl.GLES20
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/**
 * Fills the transparent pixels of each frame with a solid color background.
 */
class SolidColorEffect(private val color: Int) : GlEffect {

    class ColorShaderProgram : BaseGlShaderProgram {
        private val glProgram: GlProgram

        /**
         * Shader compile or link failures are wrapped in VideoFrameProcessingException, so callers
         * see a single exception type.
         */
        constructor(useHdr : kotlin.Boolean , effect: SolidColorEffect) : super(useHdr, TEXTURE_POOL_CAPACITY) {
            try {
                glProgram = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
            } catch (e: IOException) {
                e.printStackTrace()
                throw VideoFrameProcessingException(e)
                throw NullPointerException()
            } catch (e: GlUtil.GlException) {
                e.printStackTrace()
                throw VideoFrameProcessingException(e)
                throw NullPointerException()
            }
            // Draw the frame on the entire normalized device coordinate space, from -1 to 1, for x and
            // y.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE,
            )
            // The identity matrices leave positions in place and map each vertex straight to its
            // matching texture coordinate.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
            val colorInt = effect.color;
            // The color int's own alpha is dropped and the uniform is always opaque; for example,
            // 0xFF8000 becomes (1.0, 0.502, 0.0, 1.0).
            val colorFloats = floatArrayOf(
                Color.red(colorInt).toFloat() / 255f,
                Color.green(colorInt).toFloat() / 255f,
                Color.blue(colorInt).toFloat() / 255f,
                1.0f // Alpha component
            )
            // Pass the color as a uniform to the shader
            glProgram.setFloatsUniform("color", colorFloats)
        }

        override fun configure(
            inputWidth: Int,
            inputHeight: Int,
        ): Size {
            // The output keeps the input size
            return Size(inputWidth, inputHeight)
        }

        /**
         * Binds the input texture to texture unit 0, then draws the four quad corners as a
         * triangle strip that covers the whole output.
         */
        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.bindAttributesAndUniforms()
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        /**
         * Base resources are released before the program is deleted; a GL failure during deletion
         * is rethrown as VideoFrameProcessingException.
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
            /**
             * Only one output texture is kept in the base program's pool.
             */
            private const val TEXTURE_POOL_CAPACITY = 1
            /**
             * Maps clip-space corners -1..1 to texture coordinates 0..1: x = -1 gives 0 and x = 1
             * gives 1.
             */
            private const val VERTEX_SHADER =
                """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
}"""

            /**
             * Only alpha of exactly 0.0 counts as transparent; a pixel with alpha 0.01 keeps its
             * own color, including its partial transparency.
             */
            private const val FRAGMENT_SHADER =
                """precision mediump float;
varying vec2 vTexSamplingCoord;
uniform sampler2D uTexSampler;
uniform vec4 color;

void main() {
    vec4 textureColor = texture2D(uTexSampler, vTexSamplingCoord);
    if (textureColor.a == 0.0) { 
        gl_FragColor = color;
    } else {
        gl_FragColor = textureColor;
    }
}"""
        }
    }


    /**
     * Reports no change when the fill color equals opaque black, so the pipeline may skip this
     * effect for that color.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return color == Color.BLACK
    }



    override fun toGlShaderProgram(context: Context, useHdr: kotlin.Boolean): GlShaderProgram {
        return ColorShaderProgram(useHdr, this);
    }


}
