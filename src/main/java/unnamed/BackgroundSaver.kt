package unnamed

import android.graphics.Bitmap
import java.io.File

/**
 * Writes the edited photo to [file] (or a new file) and hands back the file written.
 */
interface BackgroundSaver {
    suspend fun save(bitmap: Bitmap?, file: File?, options: SaveOptions, overwrite: Boolean): File?

    /** A save that could not be written; the result page shows its message. */
    class SaveException(message: String) : Exception(message)
}
