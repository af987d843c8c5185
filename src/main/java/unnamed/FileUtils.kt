package unnamed

import android.os.Environment

/**
 * File helpers of the app.
 */
object FileUtils {

    /**
     * Whether shared storage is mounted for reading and writing; RiZaDatabase keeps its file
     * there only then, and falls back to an in-memory database otherwise.
     */
    @JvmStatic
    fun isStorageAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
