package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer

/**
 * The buffer FaceLandmarkDetector reads the camera's current frame into (RGBA, from the frame
 * buffer being drawn), kept while the frame size stays the same.
 */
class FrameBufferPool {
    private var buffer: ByteBuffer? = null

    fun getBuffer(width: Int, height: Int): ByteBuffer {
        val size = width * height * 4
        val pooled = buffer?.takeIf { it.capacity() == size } ?: ByteBuffer.allocate(size).also { buffer = it }
        pooled.clear()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pooled)
        return pooled
    }

    fun release() {
        buffer = null
    }
}
