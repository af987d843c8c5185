package unnamed

import java.io.File

/** Deletes files of the app's caches. */
object FileDeleter {
    /** Deletes the file, or the folder with all it holds; whether all is gone. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
