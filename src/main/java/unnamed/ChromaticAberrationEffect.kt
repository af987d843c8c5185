/*
 * A media3 GL effect that splits the colour channels radially: red is sampled farther from the
 * frame centre, blue nearer, and green stays in place, with the shift growing with distance.
 * ChromaticAberrationEffect only holds the strength and builds a ChromaticAberrationProgram. That
 * program compiles the shaders once, records the input size in configure, and in drawFrame sets
 * the strength and the width/height aspect ratio before drawing a full-frame quad.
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

@Suppress("UnsafeOptInUsageError")
class ChromaticAberrationEffect(private val strength: Float) : GlEffect {
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return ChromaticAberrationProgram(useHdr, this)
    }

    class ChromaticAberrationProgram(
        useHdr: Boolean, 
        private val effect: ChromaticAberrationEffect
    ) : BaseGlShaderProgram(useHdr, 1) {

        companion object {
            /**
             * Maps each quad corner from clip space -1..1 to texture space 0..1 before applying
             * the texture matrix, so x = -1 becomes 0 and x = 1 becomes 1.
             */
            private val vertexShader = """
            attribute vec4 aFramePosition;
            uniform mat4 uTransformationMatrix;
            uniform mat4 uTexTransformationMatrix;
            varying vec2 vTexSamplingCoord;

            void main() {
              gl_Position = uTransformationMatrix * aFramePosition;
              vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                                          aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
              vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
            }
        """.trimIndent()

            /**
             * For example, at (1.0, 0.5) with aspectRatio 16/9 and strength 0.1, dir is (0.5, 0),
             * dist is about 0.889 and offsetAmount about 0.089. Red is then read at x≈1.044 and
             * blue at x≈0.956. Aspect correction changes only the distance, not the direction of
             * the shift.
             */
            private val fragmentShader = """precision mediump float;
            varying vec2 vTexSamplingCoord;
            uniform sampler2D uTexSampler;
            
            uniform float strength;
            uniform float aspectRatio;

            void main() {
                vec2 center = vec2(0.5, 0.5);
                vec2 dir = vTexSamplingCoord - center;
                vec2 aspectDir = vec2(dir.x * aspectRatio, dir.y);
                float dist = length(aspectDir);
                float offsetAmount = dist * strength;
                float r = texture2D(uTexSampler, vTexSamplingCoord + (dir * offsetAmount)).r;
                float g = texture2D(uTexSampler, vTexSamplingCoord).g;
                float b = texture2D(uTexSampler, vTexSamplingCoord - (dir * offsetAmount)).b;
                gl_FragColor = vec4(r, g, b, 1.0);
            }""".trimIndent()
        }

        /**
         * Compile or link failures surface as a VideoFrameProcessingException, so construction
         * always fails rather than yielding an unusable program.
         */
        private val glProgram: GlProgram = try {
            GlProgram(vertexShader, fragmentShader).apply {
                setBufferAttribute(
                    "aFramePosition",
                    GlUtil.getNormalizedCoordinateBounds(),
                    GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
                )
                // Both matrices are identity, so the quad fills the output and texture coordinates
                // pass through unchanged.
                val identityMatrix = GlUtil.create4x4IdentityMatrix()
                setFloatsUniform("uTransformationMatrix", identityMatrix)
                setFloatsUniform("uTexTransformationMatrix", identityMatrix)
            }
        } catch (e: IOException) {
            throw VideoFrameProcessingException(e)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }

        /**
         * These stay zero until configure runs. drawFrame divides width by height, so configure
         * must come first or the aspect ratio is NaN.
         */
        private var width: Float = 0f
        private var height: Float = 0f

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            this.width = inputWidth.toFloat()
            this.height = inputHeight.toFloat()
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.setFloatUniform("strength", effect.strength)
                glProgram.setFloatUniform("aspectRatio", width / height)
                glProgram.bindAttributesAndUniforms()

                // Four vertices drawn as a triangle strip cover the normalized quad bound to
                // aFramePosition.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                // GL errors are rethrown with the frame timestamp.
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        override fun release() {
            // Base-class resources are released before the program is deleted, and a GL failure
            // while deleting is wrapped as VideoFrameProcessingException.
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
    
    /**
     * With strength zero every offset is zero, so each channel is sampled at its own coordinate
     * and the colours match the input.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return strength == 0f
    }
}
