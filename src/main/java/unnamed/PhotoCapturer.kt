/*
 * Takes one photo from an attached CameraView and returns it as a Bitmap, suspending until the
 * camera's callback delivers it. capture first chooses between a preview snapshot and a full
 * picture, based on low memory, the activity's preference, an estimated memory need and
 * preferBitmap. It then bridges the chosen callback API into the coroutine. isCapturing is true
 * for the whole attempt and is reset in finally whether the capture succeeds, fails or is
 * cancelled.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvavan.riza.app.base.ui.BaseActivity
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class PhotoCapturer(
    private val activity: Activity,
    var preferBitmap: Boolean = false
) : CameraController {

    /**
     * Set from outside. While it is null, capture throws IllegalStateException, and toggleFacing
     * and release do nothing.
     */
    var cameraView: CameraView? = null

    override var isCapturing = false

    override fun toggleFacing() {
        cameraView?.toggleFacing()
    }

    override fun release() {
        cameraView?.close()
    }

    override suspend fun capture(): Bitmap? {
        // The whole capture runs on the main dispatcher, so isCapturing and every camera call are
        // touched from that one thread.
        return withContext(Dispatchers.Main) {
            isCapturing = true
            try {
                val camera = cameraView ?: throw IllegalStateException("No camera")
                suspendCancellableCoroutine<Bitmap> { cont ->
                    var canTakePicture = true

                    // Fall back to a snapshot when there is not enough memory for a full picture
                    if (MemoryUtils.isLowMemory(activity) ||
                        (activity as BaseActivity).prefersSnapshot()
                    ) {
                        // The BaseActivity cast is evaluated only when memory is not low, and it
                        // throws ClassCastException if the activity is of another type.
                        canTakePicture = false
                    } else {
                        val pictureSize = camera.pictureSize
                        if (pictureSize != null) {
                            val availableMemory = MemoryUtils.getAvailableMemory(activity)
                            // Budgets 32 per pixel, in the units getAvailableMemory returns. A
                            // 4000×3000 picture needs 384,000,000, so any smaller figure forces a
                            // snapshot; with no pictureSize the check is skipped.
                            if (availableMemory < pictureSize.width * pictureSize.height * 32L) {
                                canTakePicture = false
                            }
                        }
                    }

                    // preferBitmap forces the snapshot path even when a full picture would fit in
                    // memory.
                    if (preferBitmap || !canTakePicture) {
                        CameraSnapshots.takeSnapshot(camera) { file, frameSize, hMirrored, vMirrored ->
                            if (cont.isActive) {
                                if (file != null) {
                                    var bitmap = BitmapFactory.decodeFile(file.canonicalPath)
                                    // Snapshot frames carry their own mirroring flags, whereas the
                                    // picture path mirrors based only on camera facing.
                                    bitmap = BitmapUtils.applyMirroring(bitmap, hMirrored, vMirrored)
                                    cont.resume(bitmap)
                                } else {
                                    cont.resumeWithException(IllegalStateException("No frame"))
                                }
                            }
                        }
                    } else {
                        val callback = object : CameraListener() {
                            override fun onCameraError(error: CameraException) {
                                // The listener removes itself in both callbacks, so it handles one
                                // result and does not stay registered for later pictures.
                                camera.removeCameraListener(this)
                                if (cont.isActive) {
                                    cont.resumeWithException(error)
                                }
                            }

                            override fun onPictureTaken(result: PictureResult) {
                                camera.removeCameraListener(this)
                                val cameraFront = result.facing == Facing.FRONT
                                result.toBitmap(object : BitmapCallback {
                                    override fun onBitmapReady(bitmapOrNull: Bitmap?) {
                                        if (cont.isActive) {
                                            if (bitmapOrNull != null) {
                                                // Crops to the CameraView's width/height ratio so
                                                // the photo has the view's proportions; for example,
                                                // a 1080×1920 view gives 0.5625.
                                                val rect = BitmapFormats.cropToAspectRatio(
                                                    bitmapOrNull,
                                                    camera.width.toFloat() / camera.height
                                                )
                                                // When cropping returned a new bitmap, the uncropped
                                                // one is recycled at once, so only one full-size
                                                // copy stays alive.
                                                var bitmap = if (rect === bitmapOrNull) {
                                                    bitmapOrNull
                                                } else {
                                                    bitmapOrNull.recycle()
                                                    rect
                                                }
                                                // Front-camera pictures are mirrored, and the
                                                // unmirrored bitmap is recycled.
                                                if (cameraFront) {
                                                    val mirrorBitmap = BitmapUtils.mirror(bitmap)
                                                    bitmap.recycle()
                                                    bitmap = mirrorBitmap
                                                }
                                                cont.resume(bitmap)
                                            } else {
                                                cont.resumeWithException(IllegalStateException("No bitmap"))
                                            }
                                        }
                                    }
                                })
                            }
                        }

                        // The listener is registered before takePicture, so a result delivered
                        // right away is not missed.
                        camera.addCameraListener(callback)
                        camera.takePicture()

                        // Cancellation removes the listener, so a picture arriving later is
                        // neither converted nor delivered.
                        cont.invokeOnCancellation {
                            camera.removeCameraListener(callback)
                        }
                    }
                }
            } finally {
                isCapturing = false
            }
        }
    }

}
