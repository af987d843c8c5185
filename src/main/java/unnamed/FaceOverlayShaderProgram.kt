/*
 * Copies the input frame through unchanged, then asks the subclass for the overlays at the frame's
 * time in milliseconds and draws each one as a quad in its rectangle. Each overlay's colour comes
 * from the shared blend function applied to the frame pixel beneath it, and its alpha mixes that
 * result over the copy. configure records the frame size, which subclasses read through width and
 * height. A texture is made the first time a bitmap is drawn and kept until release, which deletes
 * both programs and every cached texture.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import java.util.IdentityHashMap

/**
 * The frame as it is, with pictures drawn over the faces found at its time (FaceMakeupShaderProgram,
 * FaceFilterShaderProgram): each overlay's picture fills its rectangle (GL texture space) at its alpha,
 * in its blend mode through BlendFilters' blend function (the modes it has no formula for normal).
 */
abstract class FaceOverlayShaderProgram(useHdr: Boolean) : BaseGlShaderProgram(useHdr, 1) {

    /** A picture over a face: where (fractions of the frame, bottom-left origin), how strong, in which mode. */
    class Overlay(val bitmap: Bitmap, val rect: RectF, val alpha: Float, val mode: BlendModes.BlendMode2 = BlendModes.BlendMode2.Normal)

    private val copyProgram: GlProgram
    private val overlayProgram: GlProgram
    /**
     * Keyed by bitmap identity, so the same instance is uploaded once, while a new instance with
     * equal pixels gets its own texture; nothing is freed before release.
     */
    private val textures = IdentityHashMap<Bitmap, Int>()
    protected var width = 0
        private set
    protected var height = 0
        private set

    /**
     * A GL failure while compiling either program is rethrown as a VideoFrameProcessingException.
     */
    init {
        try {
            copyProgram = GlProgram(VERTEX_SHADER, COPY_SHADER)
            overlayProgram = GlProgram(OVERLAY_VERTEX_SHADER, OVERLAY_SHADER)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }
        // Both programs draw the full-frame quad, four components per vertex; the overlay vertex
        // shader then moves that quad into uRect.
        copyProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
        overlayProgram.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), 4)
    }

    /** The overlays of the frame at this time (ms from the video's start). */
    protected abstract fun overlays(timeMs: Long): List<Overlay>

    /**
     * Output size equals input size; subclasses use width and height to find face regions.
     */
    override fun configure(inputWidth: Int, inputHeight: Int): Size {
        width = inputWidth
        height = inputHeight
        return Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
        try {
            copyProgram.use()
            copyProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
            copyProgram.bindAttributesAndUniforms()
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            // Presentation time is in microseconds: 2,500,000 gives 2500 ms.
            val overlays = overlays(presentationTimeUs / 1000)
            // With no overlays the frame stays as copied and blending is never enabled.
            if (overlays.isEmpty()) return
            GLES20.glEnable(GLES20.GL_BLEND)
            // The shader outputs color.a * uAlpha, so an opaque pixel at alpha 0.5 lands halfway
            // between the copied frame and the blended colour.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            overlayProgram.use()
            for (overlay in overlays) {
                val texture = textures.getOrPut(overlay.bitmap) { GlUtil.createTexture(overlay.bitmap) }
                overlayProgram.setSamplerTexIdUniform("uTexSampler", texture, 0)
                // The input frame is bound on unit 1 so the shader can read the pixel under the
                // quad for the blend formula.
                overlayProgram.setSamplerTexIdUniform("uFrameSampler", inputTexId, 1)
                overlayProgram.setIntUniform("uMode", BlendFilters.modeIndex(overlay.mode))
                // The shader mixes uRect.xy into uRect.zw, so the quad's lower-left corner goes at
                // (left, top), and top must hold the lower y in GL space.
                overlay.rect.run { overlayProgram.setFloatsUniform("uRect", floatArrayOf(left, top, right, bottom)) }
                overlayProgram.setFloatUniform("uAlpha", overlay.alpha.coerceIn(0f, 1f))
                overlayProgram.bindAttributesAndUniforms()
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            }
            // Blending is switched off again so later drawing does not inherit it.
            GLES20.glDisable(GLES20.GL_BLEND)
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException.from(e, presentationTimeUs)
        }
    }

    override fun release() {
        super.release()
        try {
            copyProgram.delete()
            overlayProgram.delete()
            // Each cached texture is deleted once and the map emptied, so a second release deletes
            // nothing twice.
            for (texture in textures.values) GlUtil.deleteTexture(texture)
            textures.clear()
        } catch (e: GlUtil.GlException) {
            throw VideoFrameProcessingException(e)
        }
    }

    companion object {
        /**
         * Maps clip coordinates -1..1 to texture coordinates 0..1, e.g. x = -1 samples at 0 and x
         * = 1 at 1.
         */
        const val VERTEX_SHADER = """attribute vec4 aFramePosition;
varying vec2 vTexSamplingCoord;

void main() {
  gl_Position = aFramePosition;
  vTexSamplingCoord = vec2(aFramePosition.x * 0.5 + 0.5, aFramePosition.y * 0.5 + 0.5);
}"""

        private const val COPY_SHADER = """precision mediump float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;

void main() {
  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);
}"""

        /** The quad is placed in uRect; a bitmap's first row is its top, so the picture is sampled upside down. */
        private const val OVERLAY_VERTEX_SHADER = """attribute vec4 aFramePosition;
uniform vec4 uRect;
varying vec2 vTexSamplingCoord;
varying vec2 vFrameCoord;

void main() {
  vec2 unit = aFramePosition.xy * 0.5 + 0.5;
  vFrameCoord = mix(uRect.xy, uRect.zw, unit);
  gl_Position = vec4(vFrameCoord * 2.0 - 1.0, 0.0, 1.0);
  vTexSamplingCoord = vec2(unit.x, 1.0 - unit.y);
}"""

        private const val OVERLAY_SHADER = """precision mediump float;
uniform sampler2D uTexSampler;
uniform sampler2D uFrameSampler;
uniform int uMode;
uniform float uAlpha;
varying vec2 vTexSamplingCoord;
varying vec2 vFrameCoord;
${BlendFilters.BLEND_FUNCTION}
void main() {
  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 frame = texture2D(uFrameSampler, vFrameCoord).rgb;
  gl_FragColor = vec4(blendColors(frame, color.rgb, uMode), color.a * uAlpha);
}"""
    }
}
