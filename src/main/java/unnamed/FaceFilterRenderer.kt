/*
 * Draws overlay images or animated GIFs over a video frame with a media3 GlProgram, one textured
 * quad for each filter on each detected face. initGl must run first, with a GL context current: it
 * builds the program and uploads one texture per filter, in the order of faces, so textureIds[i]
 * belongs to faces[i]. setFrameSize must be called before drawing, because the fixed placements
 * divide by the frame size. For each face and filter, drawFaces fills a six-value placement either
 * from a fixed layout or from FaceAlignment, and TransformComposer turns it into the quad's model
 * matrix. release frees the content, textures and program.
 */
package unnamed

import android.graphics.Bitmap
import kotlin.math.roundToInt
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.compose.ui.util.lerp
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil

class FaceFilterRenderer(
  private val faces: List<FaceFilter>,
  val isMirrored: () -> Boolean = { false }
) {
  // Set only by initGl, so drawFaces or release before initGl throws.
  private lateinit var program: GlProgram

  private val transformer = TransformComposer()
  // Stays 0 until setFrameSize; the fixed placements divide by frameHeight.
  private var frameWidth = 0f
  private var frameHeight = 0f

  // Reused for every draw: [0] scale, [1] x and [2] y as fractions of the frame, [3] and [4]
  // offsets, [5] angle.
  private val texTransform = FloatArray(6)
  private val textureIds = arrayListOf<Int>()

  // Destroys each content first, which stops and recycles GIF decoders, then deletes the GL
  // textures and the program.
  fun release() {
    faces.forEach { it.content.destroy() }
    textureIds.forEach { GlUtil.deleteTexture(it) }
    textureIds.clear()
    program.delete()
  }

  // Draws every filter once per landmark set. A videoTimeMs of -1 leaves GIFs on the decoder's own
  // current frame.
  fun drawFaces(
    facesLandmarks: List<FloatArray>,
    imageWidth: Float,
    imageHeight: Float,
    videoTimeMs: Long = -1
  ) {
    // Landmark stabilization is a pass-through.
    fun stabilizeX(x: Float, id: Int): Float {
      return x
    }

    fun stabilizeY(y: Float, id: Int): Float {
      return y
    }

    if (facesLandmarks.isEmpty()) {
      return
    }

    // Zero image sizes are skipped so they never reach the face alignment.
    if (imageWidth == 0f || imageHeight == 0f) {
      return
    }

    if (faces.isNotEmpty()) {
      GLES20.glEnable(GLES20.GL_BLEND)
      // This blend treats texture colours as already multiplied by alpha.
      GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
      program.use()

      val isMirror = isMirrored()

      facesLandmarks.forEach { landmarks ->
        faces.forEachIndexed { i, filter ->
          val content = filter.content

          // Binds filter i's texture on unit 0; this relies on textureIds matching faces by index.
          program.setSamplerTexIdUniform("uTexSampler", textureIds[i], 0)

          val position = filter.position
          // Types -1..-3 are fixed placements; any other type follows the face landmarks.
          when (position.type) {
            -2 -> {
              // Centres the content at full frame width with no offset or rotation.
              texTransform[0] = frameWidth / content.width
              texTransform[1] = 0.5f
              texTransform[2] = 0.5f
              texTransform[3] = 0f
              texTransform[4] = 0f
              texTransform[5] = 0f
            }

            -3 -> {
              texTransform[0] = frameWidth / content.width
              texTransform[1] = 0.5f
              // Places the content's centre half its scaled height above the bottom edge. Example:
              // 200x100 content in a 1000x1000 frame gives 1000 / 2 / 2 / 1000 = 0.25, so y =
              // 0.75.
              texTransform[2] = 1f - frameWidth /
                (content.width / content.height) / 2f / frameHeight
              texTransform[3] = 0f
              texTransform[4] = 0f
              texTransform[5] = 0f
            }

            -1 -> {
              texTransform[0] = frameWidth / content.width
              texTransform[1] = 0.5f
              // Same value as type -3 but not subtracted from 1, so the content sits against the
              // top edge.
              texTransform[2] = frameWidth /
                (content.width / content.height) / 2f / frameHeight
              texTransform[3] = 0f
              texTransform[4] = 0f
              texTransform[5] = 0f
            }

            else -> FaceAlignment.computeFaceTransform(
              content.width, frameWidth, frameHeight,
              if (isMirror) filter.bounds else position,
              landmarks, imageWidth, imageHeight,
              ::stabilizeX, ::stabilizeY, texTransform
            )
          }

          // Maps x from 0..1 to -1..1 and flips it when mirrored: x 0.25 gives -0.5, or 0.5 when
          // mirrored.
          val defaultScaleX = (if (isMirror) -1f else 1f) * lerp(-1f, 1f, texTransform[1])
          // Maps y from 0..1 to 1..-1, so 0 is the top.
          val defaultScaleY = lerp(1f, -1f, texTransform[2])
          val defaultScale = texTransform[0]
          val offsetX = if (position.rotateXy) texTransform[3] else 0f
          val offsetY = if (position.rotateXy) texTransform[4] else 0f
          // The angle is negated unless the frame is mirrored.
          val angle = if (isMirror) texTransform[5] else -texTransform[5]

          val modelMatrix = transformer.computeTransform(
            content.width, content.height, frameWidth, frameHeight,
            defaultScaleX, defaultScaleY, defaultScale, defaultScale,
            offsetX, offsetY, angle
          )
          program.setFloatsUniform("uTransformationMatrix", modelMatrix)
          program.bindAttributesAndUniforms()

          // Advancing before the draw lets a GIF upload its current frame into the bound texture.
          content.advance(videoTimeMs)
          GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }
      }
      GLES20.glDisable(GLES20.GL_BLEND)

      GLES20.glUseProgram(0)
    }
  }

  fun initGl() {
    program = GlProgram(
      """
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
      """.trimIndent(),
      """
        precision highp float;
        uniform sampler2D uTexSampler;
        varying vec2 vTexSamplingCoord;
        
        void main() {
            gl_FragColor = texture2D(uTexSampler, vec2(vTexSamplingCoord.s, 1.0 -vTexSamplingCoord.t));    
        }
      """.trimIndent()
    )

    // A four-component quad in normalized coordinates, drawn as a four-vertex triangle strip.
    program.setBufferAttribute(
      "aFramePosition",
      GlUtil.getNormalizedCoordinateBounds(),
      4
    )

    program.setFloatsUniform(
      "uTexTransformationMatrix",
      GlUtil.create4x4IdentityMatrix()
    )

    // Remember the currently bound 2D texture so it can be restored after uploading.
    val boundTextures = IntArray(1)
    GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, boundTextures, 0)

    // Cleared first so that after a repeated initGl the indices still line up with faces.
    textureIds.clear()
    textureIds.addAll(faces.map { it.content.createTexture() })

    // Texture creation leaves its own texture bound, so the earlier binding is put back.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, boundTextures[0])
    GlUtil.checkGlError()
  }

  fun setFrameSize(width: Float, height: Float) {
    frameWidth = width
    frameHeight = height
  }

  // bounds is computed once at construction. Example: left 0.1, right 0.3 becomes left 0.7, right
  // 0.9.
  data class FaceFilter(val content: Content, val position: Position) {
    // Position mirrored horizontally, used when the frame is mirrored.
    val bounds = position.copy(
      rect = RectF(
        1f - position.rect.right, position.rect.top,
        1f - position.rect.left, position.rect.bottom
      )
    )
  }

  // rotateXy gates only the x and y offsets, not the angle.
  data class Position(
    val rect: RectF,
    val type: Int,
    val rotateXy: Boolean = true
  ) {
    companion object
  }

  sealed interface Content {
    val width: Float
    val height: Float

    fun copy(): Content

    fun createTexture(): Int

    /**
     * No-op by default; only GIFs change frames.
     */
    fun advance(videoPositionMs: Long) = Unit

    fun destroy() = Unit

    class BitmapContent(val bitmap: Bitmap) : Content {
      override val width = bitmap.width.toFloat()
      override val height = bitmap.height.toFloat()

      /**
       * Leaves the new texture bound, with linear filtering, after uploading the bitmap.
       */
      override fun createTexture(): Int {
        val id = GlUtil.generateTexture()
        GlUtil.bindTexture(GLES20.GL_TEXTURE_2D, id, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return id
      }

      override fun copy(): Content {
        return BitmapContent(bitmap)
      }
    }

    class GifContent(val data: ByteArray) : Content {
      private val decoder = pl.droidsonroids.gif.GifTexImage2D(pl.droidsonroids.gif.InputSource.ByteArraySource(data), pl.droidsonroids.gif.GifOptions())

      override val width = decoder.width.toFloat()
      override val height = decoder.height.toFloat()

      init {
        // The decoder thread runs from construction until destroy, so each copy() starts another
        // one.
        decoder.startDecoderThread()
      }

      override fun createTexture(): Int {
        // An empty texture of the GIF's size; pixels arrive later through advance.
        return GlUtil.createTexture(width.toInt(), height.toInt(), false)
      }

      override fun advance(videoPositionMs: Long) {
        super.advance(videoPositionMs)
        if (videoPositionMs != -1L) {
          val duration = decoder.duration
          // Example: duration 1000 ms and position 2500 give progress 0.5, which is frame 5 of 10.
          // Progress 0.96 rounds to 10 and is clamped to 9. A zero duration gives frame 0.
          val progress = if (duration > 0) (videoPositionMs % duration).toFloat() / duration else 0f
          val frames = decoder.numberOfFrames
          val frame = ((progress * frames).roundToInt())
            .coerceIn(0, frames - 1)
          decoder.seekToFrame(frame)
        }
        // Uploads the current frame into whatever texture is bound to GL_TEXTURE_2D.
        decoder.glTexImage2D(GLES20.GL_TEXTURE_2D, 0)
      }

      override fun copy(): Content {
        return GifContent(data)
      }

      /**
       * The decoder cannot be used after this.
       */
      override fun destroy() {
        super.destroy()
        decoder.stopDecoderThread()
        decoder.recycle()
      }
    }
  }
}
