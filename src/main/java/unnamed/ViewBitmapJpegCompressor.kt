/*
 * Captures a bitmap through the supplied suspending lambda and hands it to an ImageSaver built on
 * the view model's app context as a JPEG bitmap source. The saver's result is returned.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import android.graphics.Bitmap

/**
 * Capture a bitmap and save it through an [ImageSaver] as JPEG.
 */
class ViewBitmapJpegCompressor(
    private val viewModel: CameraViewModel,
    private val capture: suspend () -> Bitmap
) {
    suspend fun compress(): Any? {
        // The saver is created before capture runs, so appContext is read even if capture later
        // fails.
        val saver = ImageSaver(CameraViewModel.appContext(viewModel))
        val bmp = capture()
        return saver.save(
            ImageSaver.MediaSource.BitmapSource(
                bmp,
                Bitmap.CompressFormat.JPEG
            )
        )
    }
}
