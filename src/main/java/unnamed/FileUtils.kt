package unnamed

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * File helpers of the app.
 */
object FileUtils {
    /**
     * Makes the file's folder and removes an old file of the same name, so it can be written anew.
     */
    @JvmStatic
    fun prepareFile(file: File): File {
        file.parentFile?.mkdirs()
        if (file.exists()) file.delete()
        return file
    }

    /**
     * Whether shared storage is mounted for reading and writing; RiZaDatabase keeps its file
     * there only then, and falls back to an in-memory database otherwise.
     */
    @JvmStatic
    fun isStorageAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * A new empty file with the extension in the app's cache folder, for a result that is written
     * before it is saved or shared.
     */
    @JvmStatic
    fun createFile(context: Context, extension: String): File =
        File.createTempFile("riza_", ".$extension", context.cacheDir)
}
