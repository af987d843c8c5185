package unnamed

import android.graphics.Bitmap
import java.io.File

/**
 * Save the bitmap to a JPG file.
 */
class SaveBitmapAsJpegJob(
    private val file: File,
    private val bitmap: Bitmap
) {
    fun save(): Boolean {
        // Overwrites any existing file; returns compress's success flag at quality 95.
        return file.outputStream().use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output)
        }
    }
}
