/*
 * Draws a full-screen quad: a native float buffer holds four 2D corners spanning clip space from
 * -1 to 1, and draw renders them as a triangle strip between two GL error checks.
 */
package unnamed

import android.opengl.GLES20
import java.nio.Buffer
import java.nio.FloatBuffer

class QuadDrawer : BaseDrawer() {

    override fun getVertexBuffer(): FloatBuffer = vertexBuffer
    override fun draw() {
        GlChecks.check("glDrawArrays start")
        GLES20.glDrawArrays(GlConstants.triangleStrip(), 0, vertexCount())
        GlChecks.check("glDrawArrays end")
    }

    /**
     * After put, clear moves the position back to zero so the buffer is read from the first
     * vertex.
     */
    private val vertexBuffer = NativeBuffers.allocateFloatBuffer(quadVertices.size).apply {
        put(quadVertices)
        (this as Buffer).clear()
    }

    companion object {
        // GL_TRIANGLE_STRIP order: bottom-left, bottom-right, top-left, top-right
        val quadVertices = floatArrayOf(
            -1f, -1f,  // Bottom left
            1f, -1f,  // Bottom right
            -1f, 1f,  // Top left
            1f, 1f   // Top right
        )
    }

}
