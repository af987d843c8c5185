package unnamed

import android.graphics.Bitmap
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils

/**
 * Draws [inner] only inside a region of the photo and the photo as it is outside: the inner
 * filter draws into a frame buffer of its own, then this filter mixes that with its input by the
 * region's weight. The region is a soft-edged circle ([setCircle]) or a person mask image
 * ([setMask]; its alpha is the person, [invert] takes the background instead).
 */
class MaskedRegionFilter(private val inner: GPUImageFilter) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var mask: Bitmap? = null
    private val frameBuffer = intArrayOf(0)
    private val frameTexture = intArrayOf(OpenGlUtils.NO_TEXTURE)
    private val maskTexture = intArrayOf(OpenGlUtils.NO_TEXTURE)
    private val uniforms = ShaderUniforms().apply {
        this["filteredTexture"] = 6
        this["maskTexture"] = 7
        this["center"] = floatArrayOf(0.5f, 0.5f)
        this["radius"] = 0f
        this["aspect"] = 1f
        this["mode"] = 0
    }

    /** The circle at [centerX], [centerY] (fractions of the photo's size) with [radius] in units of the photo's height. */
    fun setCircle(centerX: Float, centerY: Float, radius: Float, aspect: Float) {
        uniforms["center"] = floatArrayOf(centerX, centerY)
        uniforms["radius"] = radius
        uniforms["aspect"] = aspect
        uniforms["mode"] = 0
        mask = null
    }

    fun setMask(mask: Bitmap, invert: Boolean) {
        this.mask = mask
        uniforms["mode"] = if (invert) 2 else 1
        if (isInitialized) loadMask()
    }

    private fun loadMask() {
        val image = mask ?: return
        if (!image.isRecycled) runOnDraw { maskTexture[0] = OpenGlUtils.loadTexture(image, maskTexture[0], false) }
    }

    override fun onInit() {
        super.onInit()
        inner.ifNeedInit()
    }

    override fun onInitialized() {
        super.onInitialized()
        loadMask()
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        inner.onOutputSizeChanged(width, height)
        releaseFrameBuffer()
        GLES20.glGenFramebuffers(1, frameBuffer, 0)
        GLES20.glGenTextures(1, frameTexture, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0])
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture[0], 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        // The inner filter draws the whole input, unflipped, into this filter's frame buffer;
        // the frame buffer that was bound (the group's, or the screen) is bound again after.
        val bound = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        inner.onDraw(textureId, FULL_CUBE, FULL_TEXTURE)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bound[0])
        super.onDraw(textureId, cubeBuffer, textureBuffer)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE6)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0])
        GLES20.glActiveTexture(GLES20.GL_TEXTURE7)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture[0])
        uniforms.apply(program)
    }

    private fun releaseFrameBuffer() {
        if (frameTexture[0] != OpenGlUtils.NO_TEXTURE) GLES20.glDeleteTextures(1, frameTexture, 0)
        if (frameBuffer[0] != 0) GLES20.glDeleteFramebuffers(1, frameBuffer, 0)
        frameTexture[0] = OpenGlUtils.NO_TEXTURE
        frameBuffer[0] = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        inner.destroy()
        releaseFrameBuffer()
        if (maskTexture[0] != OpenGlUtils.NO_TEXTURE) GLES20.glDeleteTextures(1, maskTexture, 0)
        maskTexture[0] = OpenGlUtils.NO_TEXTURE
    }

    companion object {
        private fun buffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }

        /** A quad over the whole frame buffer, each corner taking the same corner of the input. */
        private val FULL_CUBE = buffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        private val FULL_TEXTURE = buffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D filteredTexture;
uniform sampler2D maskTexture;
uniform vec2 center;
uniform float radius;
uniform float aspect;
uniform int mode;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 filtered = texture2D(filteredTexture, textureCoordinate);
    float weight;
    if (mode == 0) {
        vec2 d = vec2((textureCoordinate.x - center.x) * aspect, textureCoordinate.y - center.y);
        weight = 1.0 - smoothstep(radius * 0.5, radius, length(d));
    } else {
        weight = texture2D(maskTexture, textureCoordinate).a;
        if (mode == 2) weight = 1.0 - weight;
    }
    gl_FragColor = mix(color, filtered, weight);
}"""
    }
}
