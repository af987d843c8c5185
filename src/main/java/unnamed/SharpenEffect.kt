/*
 * Sharpens each frame in Media3's GL pipeline with a five-tap kernel. SharpenEffect carries the
 * strength and an optional size that replaces the frame size when computing the sampling step.
 * SharpenShaderProgram compiles the shaders, sets the strength once and records the input size in
 * configure. On each frame it sets the one-texel step, binds the input and draws one full-screen
 * quad.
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

@UnstableApi
class SharpenEffect(val sharpness: Float, val imageSize: Size? = null) :
  GlEffect {

  /**
   * A zero strength makes the kernel's center weight 1 and its edge weights 0, so the output would
   * equal the input and the pass can be skipped.
   */
  override fun isNoOp(inputWidth: Int, inputHeight: Int) = sharpness == 0f

  override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
    return SharpenShaderProgram(useHdr, this)
  }

  class SharpenShaderProgram(useHdr: Boolean, private val effect: SharpenEffect) :
    BaseGlShaderProgram(useHdr, 1) {
    private val glProgram: GlProgram
    private var width = 0f
    private var height = 0f

    init {
      try {
        glProgram = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
      } catch (e: IOException) {
        throw VideoFrameProcessingException(e)
        throw NullPointerException()
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
        throw NullPointerException()
      }

      // Draw the frame on the entire normalized device coordinate space, from -1 to 1, for x and y.
      glProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4);
      val identity = GlUtil.create4x4IdentityMatrix()
      glProgram.setFloatsUniform("uTransformationMatrix", identity);
      glProgram.setFloatsUniform("uTexTransformationMatrix", identity);

      // Set once here because sharpness is fixed for this program; the vertex shader derives both
      // multipliers from it.
      glProgram.setFloatUniform("sharpness", effect.sharpness)

    }

    override fun configure(inputWidth: Int, inputHeight: Int): Size {
      width = inputWidth.toFloat()
      height = inputHeight.toFloat()
      return Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
      try {
        glProgram.use()
        glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)

        // Turns the size into a texture-space step of one texel, so a 1920-wide frame gives 1 /
        // 1920, about 0.00052; imageSize, when given, replaces the configured size.
        glProgram.setFloatUniform("imageWidthFactor", 1f / (effect.imageSize?.width?.toFloat() ?: width))
        glProgram.setFloatUniform("imageHeightFactor", 1f / (effect.imageSize?.height?.toFloat() ?: height))

        glProgram.bindAttributesAndUniforms()

        // The four-vertex triangle strip forms a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
      } catch (e: GlUtil.GlException) {
        // Only GlException is wrapped, and it carries the frame's timestamp.
        throw VideoFrameProcessingException(e, presentationTimeUs)
      }
    }

    /**
     * Releases the base class first, then deletes the program.
     */
    override fun release() {
      super.release()
      try {
        glProgram.delete()
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
      }
    }

    private companion object {
      /**
       * Vertex shader: besides the usual coordinate, it offsets the 0..1 position by one step to
       * get the left, right, top and bottom neighbour coordinates before the texture transform. It
       * passes centerMultiplier = 1 + 4 * sharpness and edgeMultiplier = sharpness to every
       * fragment.
       */
      const val VERTEX_SHADER =
        """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

uniform float imageWidthFactor; 
uniform float imageHeightFactor; 
uniform float sharpness;

varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate; 
varying vec2 topTextureCoordinate;
varying vec2 bottomTextureCoordinate;

varying float centerMultiplier;
varying float edgeMultiplier;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
  
  vec2 widthStep = vec2(imageWidthFactor, 0.0);
  vec2 heightStep = vec2(0.0, imageHeightFactor);
  
  vec2 leftTextureCoordinateOriginal = texturePosition.xy - widthStep;
  leftTextureCoordinate = (uTexTransformationMatrix * vec4(leftTextureCoordinateOriginal.x, leftTextureCoordinateOriginal.y, 0, 1)).xy;
  vec2 rightTextureCoordinateOriginal = texturePosition.xy + widthStep;
  rightTextureCoordinate = (uTexTransformationMatrix * vec4(rightTextureCoordinateOriginal.x, rightTextureCoordinateOriginal.y, 0, 1)).xy;
  vec2 topTextureCoordinateOriginal = texturePosition.xy + heightStep;
  topTextureCoordinate = (uTexTransformationMatrix * vec4(topTextureCoordinateOriginal.x, topTextureCoordinateOriginal.y, 0, 1)).xy;     
  vec2 bottomTextureCoordinateOriginal = texturePosition.xy - heightStep;
  bottomTextureCoordinate = (uTexTransformationMatrix * vec4(bottomTextureCoordinateOriginal.x, bottomTextureCoordinateOriginal.y, 0, 1)).xy;
  
  centerMultiplier = 1.0 + 4.0 * sharpness;
  edgeMultiplier = sharpness;
}"""
      /**
       * Fragment shader: rgb = center * (1 + 4s) - s * (left + right + top + bottom). The weights
       * sum to 1, so flat areas keep their colour: with s = 0.5 and every sample at 0.4, 0.4 * 3 -
       * 0.5 * 1.6 = 0.4, and only differences from neighbours are boosted.
       */
      const val FRAGMENT_SHADER =
        """precision highp float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;

varying vec2 leftTextureCoordinate;
varying vec2 rightTextureCoordinate; 
varying vec2 topTextureCoordinate;
varying vec2 bottomTextureCoordinate;

varying float centerMultiplier;
varying float edgeMultiplier;

void main() {
  vec3 textureColor = texture2D(uTexSampler, vTexSamplingCoord).rgb;
  vec3 leftTextureColor = texture2D(uTexSampler, leftTextureCoordinate).rgb;
  vec3 rightTextureColor = texture2D(uTexSampler, rightTextureCoordinate).rgb;
  vec3 topTextureColor = texture2D(uTexSampler, topTextureCoordinate).rgb;
  vec3 bottomTextureColor = texture2D(uTexSampler, bottomTextureCoordinate).rgb;
  gl_FragColor = vec4((textureColor * centerMultiplier - (leftTextureColor * edgeMultiplier + rightTextureColor * edgeMultiplier + topTextureColor * edgeMultiplier + bottomTextureColor * edgeMultiplier)), texture2D(uTexSampler, bottomTextureCoordinate).w);
}"""
    }
  }
}
