/*
 * Reads the pixels of the current EGL surface into an Android Bitmap, turns it upright and
 * compresses it to a stream or a byte array. Both read paths go through writePixelsTo, which only
 * reads when isCurrent() reports the expected context as current and otherwise reports an error.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

abstract class GlPixelCapture(
    eglContext: EglContextOwner,
    recorder: PixelRecorder,
) : GlCaptureBase(eglContext, recorder) {

    fun readPixelsAsBytes(
        format: Bitmap.CompressFormat,
    ): ByteArray {
        // The stream is filled in memory and returned whole, so a context that is not current
        // gives an empty array.
        return ByteArrayOutputStream().use {
            writePixelsTo(it, format)
            return@use it.toByteArray()
        }
    }

    fun writePixelsTo(
        output: OutputStream,
        format: Bitmap.CompressFormat,
    ) {
        // When the check fails nothing is written to output and no exception is thrown; only
        // reportError is called.
        if (isCurrent()) {
            val w = width()
            val h = height()

            // GL_RGBA with GL_UNSIGNED_BYTE gives four bytes per pixel, so a 1920x1080 surface
            // needs 8,294,400 bytes.
            val bb = ByteBuffer.allocateDirect(w * h * 4)
            bb.order(ByteOrder.LITTLE_ENDIAN)
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb)
            Egloo.checkGlError("glReadPixels")
            // Rewinding puts the position back at zero so copyPixelsFromBuffer starts from the
            // first pixel.
            bb.rewind()

            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bmp.copyPixelsFromBuffer(bb)
            // GL rows run from the bottom up, so the copy is flipped to put the top row first.
            val flipped = Bitmap.createBitmap(bmp, 0, 0, w, h, Matrix().apply { preScale(1f, -1f) }, false)
            // Quality 90 applies to lossy formats; PNG ignores it. Both bitmaps are recycled once
            // compressed, and output is left open for the caller.
            flipped.compress(format, 90, output)
            flipped.recycle()
            bmp.recycle()
        } else {
            reportError("Expected EGL context/surface is not current")
        }
    }

    companion object {
        private val TAG = PixelRecorder::class.java.simpleName
    }
}
