package unnamed

import android.graphics.Bitmap
import java.io.File

/**
 * Save a bitmap as a JPEG image to the given file.
 */
class SaveBitmapAsJpegTask(
    private val file: File,
    private val bitmap: Bitmap
) {
    fun save(): Boolean {
        // Quality 95 of 100; the stream closes even when compress throws.
        return file.outputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)
        }
    }
}
