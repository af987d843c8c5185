/*
 * Runs a single GL shader pass over each video frame for media3's effect pipeline, using a
 * fragment shader supplied by the subclass. The program is compiled in the constructor, and its
 * geometry and matrices are set once. Each drawFrame binds the input texture to unit 0, lets the
 * subclass set its uniforms, uploads them and draws the quad. release deletes the program after
 * the base class has released.
 */
package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import java.io.IOException

/**
 * One full-frame pass of the sdks.media3.effects programs: the frame is sampled from uTexSampler at
 * vTexSamplingCoord (GPUImage shaders are mapped to these names by ShaderLoader), the subclass sets
 * its uniforms each frame in setUniforms. Output size equals input size.
 */
abstract class FragmentShaderProgram(useHdr: Boolean, fragmentShader: String) : BaseGlShaderProgram(useHdr, 1) {

    /**
     * Compile or link failures, and a shader source that can't be read, become
     * VideoFrameProcessingException, so construction fails with the pipeline's exception type.
     */
    protected val glProgram: GlProgram = try {
        GlProgram(VERTEX_SHADER, fragmentShader)
    } catch (e: IOException) {
        throw VideoFrameProcessingException(e)
    } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
    }

    protected var width = 0
    protected var height = 0

    init {
        // A full-screen quad in normalized coordinates, drawn by drawFrame as a four-vertex
        // triangle strip.
        glProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE)
        val identityMatrix = GlUtil.create4x4IdentityMatrix()
        // Identity matrices leave positions and sampling coordinates unchanged; nothing here
        // changes them per frame, so they are set once.
        glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
        glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
    }

    /**
     * Called inside drawFrame after the sampler is set and before bindAttributesAndUniforms, so
     * values set here reach the GPU for the same frame.
     */
    protected abstract fun setUniforms(program: GlProgram, presentationTimeUs: Long)

    /**
     * The size is stored for subclasses, which can read it in setUniforms.
     */
    override fun configure(inputWidth: Int, inputHeight: Int): Size {
        width = inputWidth
        height = inputHeight
        return Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
        try {
            glProgram.use()
            glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
            setUniforms(glProgram, presentationTimeUs)
            glProgram.bindAttributesAndUniforms()
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException.from(e, presentationTimeUs)
        }
    }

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
         * Maps each corner from clip space [-1, 1] to texture space [0, 1]: x = -1 gives 0 and x =
         * 1 gives 1. vTextureCoord also flips y, so the top edge (y = 1) gets 0.
         */
        const val VERTEX_SHADER = """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;
varying vec2 vTextureCoord;
void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5, aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
  vTextureCoord = vec2(texturePosition.x, 1.0 - texturePosition.y);
}"""

        const val PASS_THROUGH = """precision highp float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;
void main() {
  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);
}"""

        /** Uploads a bitmap into a new texture (e.g. a lookup table, mask or noise texture). */
        @JvmStatic
        fun createTexture(bitmap: Bitmap): Int {
            val textureId = GlUtil.createTexture(bitmap.width, bitmap.height, false)
            // texImage2D writes into the texture currently bound to GL_TEXTURE_2D, which here must
            // be the one just created; this needs a current GL context on the calling thread.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            GlUtil.checkGlError()
            return textureId
        }
    }
}
