/*
 * Media3 GlEffect that blurs each video frame and screen-blends the blur over the original frame,
 * weighted by strength. toGlShaderProgram creates a BlurShaderProgram, whose init compiles the
 * shaders and sets the fixed uniforms. configure records the frame size before drawFrame runs, and
 * release frees the GL program. Each output pixel is a weighted sum of a 7x7 grid of samples,
 * using weights from BlurFilter.blurWeightMatrix.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.content.Context
import android.opengl.GLES20
import android.util.Size
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class ShaderBlurEffect(val strength: Float, val size: Size?) : GlEffect {
	override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
		return BlurShaderProgram(useHdr, this)
	}

	/**
	 * With zero strength the shader's alpha is 0, so mix returns the unblurred texture; reporting
	 * a no-op lets the pipeline skip the effect.
	 */
	override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
		return strength == 0f
	}

	class BlurShaderProgram(useHdr: Boolean, private val effect: ShaderBlurEffect) : BaseGlShaderProgram(useHdr, 1) {
		private val program: GlProgram
		private var viewportWidth = 0f
		private var viewportHeight = 0f
		/**
		 * Looked up once in init and reused every frame, because the weights array is uploaded
		 * directly with GLES20 rather than through GlProgram.
		 */
		private var blurWeightsLocation = -1

		init {
			val inputVertexShaderString = """
    attribute vec4 aFramePosition;
    uniform mat4 uTransformationMatrix;
    uniform mat4 uTexTransformationMatrix;
    varying vec2 vTexSamplingCoord;

    void main() {
      gl_Position = uTransformationMatrix * aFramePosition;
      vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                                  aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
      vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
    }""".trimIndent()

			// Sample offsets are (i - 3) * 5 texels for i in 0..6, so the grid spans -15 to +15
			// pixels on each axis. Each sample is clamped to the texture. Blending as 1 - (1 -
			// blur) * (1 - texture) can only brighten the frame.
			val inputFragmentShaderString = """
    precision highp float;
    uniform sampler2D uTexSampler;
    varying vec2 vTexSamplingCoord;

    uniform vec2 blurOffset;
    uniform float blurRadius;
    uniform float blurWeights[49];
    uniform int blurSamples;

    uniform float alpha;

    vec4 blur() {
        vec4 sum = vec4(0.0);
        int multiplier = 0;
        for (int i = 0; i < blurSamples; ++i) {
            float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;
            for (int j = 0; j < blurSamples; ++j) {
                vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);
                sum += texture2D(uTexSampler, clamp(vTexSamplingCoord + blurStep, 0.0, 1.0)) * blurWeights[i * blurSamples + j];
            }
        }
        return sum;
    }

    void main() {
        vec4 textureColor = texture2D(uTexSampler, vTexSamplingCoord);
        
        vec4 blurColor = blur();
        vec4 whiteColor = vec4(1.0);
        vec4 blendColor = whiteColor - ((whiteColor - blurColor) * (whiteColor - textureColor));
        
        gl_FragColor = mix(textureColor, blendColor, alpha);
    }""".trimIndent()

			// GL and shader-source failures are rethrown as VideoFrameProcessingException, the
			// exception type the effect pipeline handles.
			try {
				program = GlProgram(inputVertexShaderString, inputFragmentShaderString)
				blurWeightsLocation = program.getUniformLocation("blurWeights")

				program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)

				val identityMatrix = GlUtil.create4x4IdentityMatrix()
				program.setFloatsUniform("uTransformationMatrix", identityMatrix)
				program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)

				// alpha is set once from strength, and strength is a val, so the blend amount is
				// fixed for the life of the program.
				program.setFloatUniform("alpha", effect.strength)
				program.setFloatUniform("blurRadius", 5f)
				// Seven samples per axis give 7 * 7 = 49 weights, which matches the size of the
				// blurWeights array in the shader.
				program.setIntUniform("blurSamples", 7)
			} catch (e: IOException) {
				throw VideoFrameProcessingException(e)
			} catch (e: GlUtil.GlException) {
				throw VideoFrameProcessingException(e)
			}
		}

		/**
		 * The input size is kept only as the fallback for blurOffset when effect.size is null; the
		 * output size equals the input size.
		 */
		override fun configure(inputWidth: Int, inputHeight: Int): androidx.media3.common.util.Size {
			viewportWidth = inputWidth.toFloat()
			viewportHeight = inputHeight.toFloat()
			return androidx.media3.common.util.Size(inputWidth, inputHeight)
		}

		override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
			try {
				program.use()
				program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
				// One texel in texture coordinates; for example, a 1080x1920 size gives (1/1080,
				// 1/1920).
				program.setFloatsUniform("blurOffset", floatArrayOf(
					1f / (effect.size?.width?.toFloat() ?: viewportWidth),
					1f / (effect.size?.height?.toFloat() ?: viewportHeight)
				))

				program.bindAttributesAndUniforms()

				// This must come after program.use(), because glUniform1fv writes to the current
				// program. The count comes from BlurFilter.blurWeightMatrix and must not exceed the
				// shader's 49 entries.
				GLES20.glUniform1fv(blurWeightsLocation, BlurFilter.blurWeightMatrix.size, BlurFilter.blurWeightMatrix, 0)

				// Four vertices in a triangle strip cover the normalized bounds that were bound to
				// aFramePosition, so one draw fills the whole frame.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
			} catch (e: GlUtil.GlException) {
				throw VideoFrameProcessingException(e, presentationTimeUs)
			}
		}

		override fun release() {
			super.release()
			try {
				// The GL program is deleted after the base class has released its own resources.
				program.delete()
			} catch (e: GlUtil.GlException) {
				throw VideoFrameProcessingException(e)
			}
		}
	}
}
