package unnamed

import java.io.File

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
}
