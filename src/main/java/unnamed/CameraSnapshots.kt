package unnamed

import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.size.Size
import java.io.File

/**
 * A snapshot of the camera's preview (lighter than a full picture), written to a file in the
 * cache. The snapshot is taken as the preview shows it, so it needs no mirroring.
 */
object CameraSnapshots {
    fun takeSnapshot(
        camera: CameraView,
        callback: (file: File?, frameSize: Size?, hMirrored: Boolean, vMirrored: Boolean) -> Unit
    ) {
        val listener = object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                camera.removeCameraListener(this)
                val file = File(camera.context.cacheDir, "snapshot_${System.currentTimeMillis()}.jpg")
                result.toFile(file) { written -> callback(written, result.size, false, false) }
            }

            override fun onCameraError(exception: CameraException) {
                camera.removeCameraListener(this)
                callback(null, null, false, false)
            }
        }
        camera.addCameraListener(listener)
        camera.takePictureSnapshot()
    }
}
