/*
 * Blurs the parts of each video frame chosen by a mask image, as a media3 GL effect. MaskEffect
 * holds the blur size, the mask source (a bitmap or a Content) and an optional frame size, and
 * toGlShaderProgram builds a MaskShaderProgram from them. The program's init compiles the shaders
 * and sets up the mask texture, configure records the input size, drawFrame works out the blur
 * offsets for each frame and draws, and release frees the program and any texture it created. When
 * frameSize is set, it replaces the configured input size in every size-based calculation.
 */
package unnamed

import android.content.Context
import androidx.media3.common.VideoFrameProcessingException
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Size
import android.util.SizeF
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException
import unnamed.ContentSource.Content

/**
 * effectSize is the blur step per tap in pixels along x and y. drawFrame divides it by the frame
 * size to turn it into texture units.
 */
internal class MaskEffect(
  val effectSize: SizeF,
  val maskBitmap: Bitmap?,
  val content: Content?,
  val frameSize: Size?
) : GlEffect {

  /**
   * Media3 skips the effect only when both components are zero. With one component zero, the blur
   * still runs along the other axis.
   */
  override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
    return effectSize.width == 0f && effectSize.height == 0f
  }

  /**
   * width and height stay 0 until configure runs, and they are read only when frameSize is null.
   */
  class MaskShaderProgram(useHdr: Boolean, private val effect: MaskEffect) : BaseGlShaderProgram(useHdr, 1) {
    private val program: GlProgram
    private var maskTextureId = -1
    private var width = 0f
    private var height = 0f

    init {
      // For a 1080x1920 portrait frame (aspect 0.5625) and a 1000x1000 mask, screenAspect is below
      // 1, so scale.x = 0.5625 and maskUV.x covers 0.22 to 0.78. The mask's middle columns then
      // stretch across the full frame width.
      try {
        // The vertex shader places nine taps at -4..4 steps along a single offset vector, in one
        // pass. x takes texelWidthOffset and y takes texelHeightOffset. The weights 0.05 to 0.18
        // sum to 1.0, so flat areas keep their brightness, and alpha comes from the unblurred
        // centre sample. Mask alpha 0 keeps the frame and 1 gives the blur; the mask is scaled to
        // cover the frame, cropping the excess.
        program = GlProgram("attribute vec4 aFramePosition;\n" +
            "uniform mat4 uTransformationMatrix;\n" +
            "uniform mat4 uTexTransformationMatrix;\n" +
            "varying vec2 vTexSamplingCoord;\n" +
            "\n" +
            "const int GAUSSIAN_SAMPLES = 9;\n" +
            "\n" +
            "uniform float texelWidthOffset;\n" +
            "uniform float texelHeightOffset;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
            "\n" +
            "void main() {\n" +
            "  gl_Position = uTransformationMatrix * aFramePosition;\n" +
            "  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n" +
            "                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n" +
            "  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n" +
            "  \n" +
            "  // Calculate the positions for the blur\n" +
            "  int multiplier = 0;\n" +
            "  vec2 blurStep;\n" +
            "  vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
            "  \n" +
            "  for (int i = 0; i < GAUSSIAN_SAMPLES; i++)\n" +
            "  {\n" +
            "      multiplier = (i - ((GAUSSIAN_SAMPLES - 1) / 2));\n" +
            "     // Blur in x (horizontal)\n" +
            "     blurStep = float(multiplier) * singleStepOffset;\n" +
            "     blurCoordinates[i] = (uTexTransformationMatrix * texturePosition).xy + blurStep;\n" +
            "  }\n" +
            "}",

            "precision highp float;\n" +
                "uniform sampler2D uTexSampler;\n" +
                "varying vec2 vTexSamplingCoord;\n" +
                "\n" +
                "const lowp int GAUSSIAN_SAMPLES = 9;\n" +
                "\n" +
                "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
                "\n" +
                "uniform sampler2D sTextureMask;\n" +
                "uniform float maskAspectRatio;\n" +
                "uniform vec2 resolution;\n" +
                "\n" +
                "void main() {\t\n" +
                "    vec3 sum = vec3(0.0);\n" +
                "    vec4 fragColor=texture2D(uTexSampler, vTexSamplingCoord);\n" +
                "\t\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[0]).rgb * 0.05;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[1]).rgb * 0.09;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[2]).rgb * 0.12;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[3]).rgb * 0.15;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[4]).rgb * 0.18;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[5]).rgb * 0.15;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[6]).rgb * 0.12;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[7]).rgb * 0.09;\n" +
                "    sum += texture2D(uTexSampler, blurCoordinates[8]).rgb * 0.05;\n" +
                "\n" +
                "    vec4 color = vec4(sum, fragColor.a);\n" +
                "    \n" +
                "    float screenAspect = resolution.x / resolution.y;\n" +
                "    vec2 scale = vec2(1.0, 1.0);\n" +
                "    if (screenAspect > maskAspectRatio) {\n" +
                "        scale.y = maskAspectRatio / screenAspect;\n" +
                "    } else {\n" +
                "        scale.x = screenAspect / maskAspectRatio;\n" +
                "    }\n" +
                "    vec2 maskUV = (vTexSamplingCoord - 0.5) * scale + 0.5;\n" +
                "    vec4 mask = texture2D(sTextureMask, maskUV);\n" +
                "\n" +
                "\tgl_FragColor = mix(fragColor, color, mask.a);\n" +
                "}")

        if (effect.maskBitmap != null) {
          // createTexture leaves the new texture bound, so texImage2D uploads the mask into it.
          // The aspect ratio is only stored until drawFrame binds the uniforms.
          maskTextureId = GlUtil.createTexture(effect.maskBitmap.width, effect.maskBitmap.height, false)
          GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, effect.maskBitmap, 0)
          program.setFloatUniform("maskAspectRatio", effect.maskBitmap.width.toFloat() / effect.maskBitmap.height.toFloat())
        } else if(effect.content != null) {
          // The content's texture is only borrowed. release does not delete it and does not
          // destroy the content.
          maskTextureId = effect.content.textureId
          val size = effect.content.size
          program.setFloatUniform("maskAspectRatio", size.width.toFloat() / size.height.toFloat())
        } else {
          // Reached when neither source is set. This exception is not wrapped and leaves the
          // constructor as is.
          throw IllegalStateException("Unsupported content")
        }

      } catch (e: IOException) {
        throw VideoFrameProcessingException(e)
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
      }

      // The same full-screen quad that drawFrame draws. There is no separate texture coordinate
      // attribute, unlike in the overlay effect, so the mask is sampled with the frame's own
      // coordinates.
      program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
      val identityMatrix = GlUtil.create4x4IdentityMatrix()

      program.setFloatsUniform("uTransformationMatrix", identityMatrix)
      program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
    }

    override fun configure(inputWidth: Int, inputHeight: Int): androidx.media3.common.util.Size {

      // The output size equals the input size.
      width = inputWidth.toFloat()
      height = inputHeight.toFloat()
      return androidx.media3.common.util.Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {

      try {
        program.use()
        program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
        // This is the offset per tap in texture units. An effectSize.width of 10 on a 1920-wide
        // frame gives 10 / 1920 ≈ 0.0052, so the taps reach ±4 steps, about ±40 pixels. With both
        // components non-zero, for example (10, 10), the taps lie along one diagonal rather than
        // in two separate passes.
        program.setFloatUniform("texelWidthOffset", effect.effectSize.width / (effect.frameSize?.width?.toFloat() ?: width))
        program.setFloatUniform("texelHeightOffset", effect.effectSize.height / (effect.frameSize?.height?.toFloat() ?: height))
        // The mask goes on unit 1, next to the frame on unit 0.
        program.setSamplerTexIdUniform("sTextureMask", maskTextureId, 1)
        // The time is converted to milliseconds and rendered before the draw, so this frame
        // samples the mask texture as it stands after that call.
        effect.content?.render(presentationTimeUs/1000)
        // The resolution uses the same size source as the offsets, so the mask's cover fit follows
        // frameSize whenever it is given.
        program.setFloatsUniform("resolution", floatArrayOf(effect.frameSize?.width?.toFloat() ?: width, effect.frameSize?.height?.toFloat() ?: height))
        program.bindAttributesAndUniforms()

        // The four-vertex triangle strip forms a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, /* count= */ 4)
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e, presentationTimeUs)
      }
    }

    override fun release() {
      super.release()
      try {
        program.delete()
        // Only a texture that this program created from the bitmap is deleted, and a content
        // texture is left to its owner. Resetting the id to -1 makes a second release skip the
        // delete.
        if (effect.maskBitmap != null && maskTextureId != -1) {
          GlUtil.deleteTexture(maskTextureId)
          maskTextureId = -1
        }
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
      }
    }
  }

  override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
    return MaskShaderProgram(useHdr, this)
  }
}
