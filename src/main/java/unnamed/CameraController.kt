package unnamed

import android.graphics.Bitmap

/**
 * Takes still pictures from a camera preview, one Bitmap per capture.
 */
interface CameraController {

    /**
     * True while a capture is running.
     */
    val isCapturing: Boolean

    /**
     * Closes the camera.
     */
    fun release()

    /** Switches between the back and the front camera. */
    fun toggleFacing()

    /**
     * Takes one picture.
     */
    suspend fun capture(): Bitmap?
}
