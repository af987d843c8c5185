/*
 * Draws an overlay image on top of each video frame as a media3 GL effect. The effect holds the
 * source, either a bitmap or a Content, and toGlShaderProgram builds an OverlayShaderProgram from
 * it. The program's init uploads or adopts the overlay texture and fixes its aspect ratio,
 * configure records the frame size, drawFrame composites the overlay over the input texture, and
 * release frees the GL objects. Init issues GL calls, so it needs a current GL context. When both
 * sources are set, the bitmap is used.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException
import unnamed.ContentSource.Content

internal class BitmapOverlayEffect(val bitmap: Bitmap?, val content: Content?) : GlEffect {

  /**
   * One GlProgram serves the program's whole lifetime. width and height stay 0 until configure
   * runs, and they feed the resolution uniform that the fragment shader uses for its aspect fit.
   */
  class OverlayShaderProgram(useHdr: Boolean, private val source:BitmapOverlayEffect) : BaseGlShaderProgram(useHdr, 1) {
    private val program : GlProgram
    private var textureId = -1
    private var width = 0f
    private var height = 0f

    init {
      try {
        // The fragment shader stretches the overlay to cover the frame and crops the excess. For a
        // 1920x1080 frame (aspect 1.78) and a square overlay, scale.y = 1 / 1.78 = 0.5625, so tc.y
        // spans 0.22 to 0.78 and only the middle 56% of the overlay's height is used. The overlay
        // c1 is then laid over the frame c2 with its colour added without scaling by its own
        // alpha, as premultiplied colour. With c1.a = 1 only the overlay shows; with c1.a = 0 the
        // result is the frame colour times the frame alpha.
        program = GlProgram("attribute vec4 aFramePosition;\n" +
            "uniform mat4 uTransformationMatrix;\n" +
            "uniform mat4 uTexTransformationMatrix;\n" +
            "varying vec2 vTexSamplingCoord;\n" +
            "\n" +
            "attribute vec4 aTexturePosition;\n" +
            "varying vec2 vTextureCoord;\n" +
            "\n" +
            "void main() {\n" +
            "  gl_Position = uTransformationMatrix * aFramePosition;\n" +
            "  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,\n" +
            "                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);\n" +
            "  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;\n" +
            "  vTextureCoord = (uTexTransformationMatrix * aTexturePosition).xy;\n" +
            "}",

            "\n" +
                "precision highp float;\n" +
                "varying vec2 vTexSamplingCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform sampler2D uTexSampler;\n" +
                "uniform sampler2D texture;\n" +
                "\n" +
                "uniform float textureAspectRatio;\n" +
                "uniform vec2 resolution;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 c2 = texture2D(uTexSampler, vTexSamplingCoord);\n" +
                "    float screenAspect = resolution.x / resolution.y;\n" +
                "    vec2 scale = vec2(1.0, 1.0);\n" +
                "    if (screenAspect > textureAspectRatio) {\n" +
                "        scale.y = textureAspectRatio / screenAspect;\n" +
                "    } else {\n" +
                "        scale.x = screenAspect / textureAspectRatio;\n" +
                "    }\n" +
                "    vec2 tc = (vTextureCoord - 0.5) * scale + 0.5;\n" +
                "    lowp vec4 c1 = texture2D(texture, tc);\n" +
                "    \n" +
                "    lowp vec4 outputColor;\n" +
                "    \n" +
                "    outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n" +
                "    \n" +
                "    outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n" +
                "    \n" +
                "    outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n" +
                "    \n" +
                "    outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n" +
                "    \n" +
                "    gl_FragColor = outputColor;\n" +
                "}")

        if (source.bitmap != null) {
          // createTexture leaves the new texture bound to GL_TEXTURE_2D, and texImage2D uploads
          // the bitmap into whatever texture is bound there, so these two calls must stay in this
          // order.
          textureId = GlUtil.createTexture(source.bitmap.width, source.bitmap.height, false)
          GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, source.bitmap, 0)
          // A 1000x500 bitmap gives 2.0. The program is not in use at this point, so the value is
          // only stored until bindAttributesAndUniforms in drawFrame.
          program.setFloatUniform("textureAspectRatio", source.bitmap.width.toFloat() / source.bitmap.height.toFloat())
        } else if(source.content != null) {
          // The content's texture id is adopted rather than copied, so each frame samples whatever
          // that texture holds when drawFrame runs.
          textureId = source.content.textureId
          val size = source.content.size
          program.setFloatUniform("textureAspectRatio", size.width.toFloat() / size.height.toFloat())
        } else {
          // Reached only when both sources are null. This exception is not wrapped and leaves the
          // constructor as is.
          throw IllegalStateException("Unsupported content")
        }

        GlUtil.checkGlError()

      } catch (e: IOException) {
        // GL and shader failures are rethrown as VideoFrameProcessingException, the exception type
        // that media3's GlShaderProgram methods declare.
        throw VideoFrameProcessingException(e)
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
      }

      // A full-screen quad in normalized device coordinates with four components per vertex, drawn
      // in drawFrame as a four-vertex strip.
      program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
      val identityMatrix = GlUtil.create4x4IdentityMatrix()

      // Identity matrices leave vertex positions and sampling coordinates unchanged.
      program.setFloatsUniform("uTransformationMatrix", identityMatrix)
      program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
      // These texture coordinates flip v against the frame quad. The lower-left vertex samples t =
      // 1, so the overlay's first row (t = 0) lands at the top of the output.
      program.setBufferAttribute("aTexturePosition",
        floatArrayOf(
          0.0f, 1.0f,  // Lower left corner
          1.0f, 1.0f,  // Lower right corner
          0.0f, 0.0f,  // Upper left corner
          1.0f, 0.0f
        ), 2
      )
    }

    override fun configure(inputWidth: Int, inputHeight: Int): androidx.media3.common.util.Size {

      // The output keeps the input size, and the stored size becomes the resolution uniform.
      width = inputWidth.toFloat()
      height = inputHeight.toFloat()
      return androidx.media3.common.util.Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
      try {
        program.use()
        // The frame goes on unit 0 and the overlay on unit 1, so both samplers can be read in the
        // same draw.
        program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
        program.setSamplerTexIdUniform("texture", textureId, 1)
        // Microseconds become milliseconds, so 2_500_000 us gives 2500. The call comes before the
        // draw, so any change it makes to the overlay texture shows up in this frame.
        source.content?.render(presentationTimeUs/1000)
        program.setFloatsUniform("resolution", floatArrayOf(width, height))
        program.bindAttributesAndUniforms()

        // The four-vertex triangle strip forms a quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, /* count= */ 4)
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException.from(e, presentationTimeUs)
      }
    }

    override fun release() {
      // Deletes the overlay texture id whichever source supplied it, then destroys the content if
      // there is one.
      super.release()
      try {
        GlUtil.deleteTexture(textureId)
        program.delete()
        source.content?.destroy()
      } catch (e: GlUtil.GlException) {
        throw VideoFrameProcessingException(e)
      }
    }
  }

  override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
    return OverlayShaderProgram(useHdr, this)
  }
}
