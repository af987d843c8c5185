package unnamed

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import retrofit2.Retrofit

/**
 * The text tool's packages (styles and fonts): each key, the URL of a package's zip, is downloaded
 * once through ZipFileCache and unpacked into a folder of its own under files/text, named after
 * the zip.
 */
class TextFileCache(private val context: Context, private val services: Retrofit) {

    private fun directoryOf(key: String): File =
        File(File(context.filesDir, "text"), FileUtils.baseName(FileUtils.hashName(key)))

    /** Whether the package of [key] is unpacked already. */
    fun isCached(key: String): Boolean = directoryOf(key).list()?.isNotEmpty() == true

    /**
     * The folder holding the unpacked package of [key], downloaded and unpacked first when it is
     * not there. The package is unpacked beside the folder and moved in whole, so a failed unpack
     * leaves no folder behind.
     */
    suspend fun loadSource(key: String): File {
        val directory = directoryOf(key)
        if (isCached(key)) return directory
        val zipFile = ZipFileCache.loadZipFile(context, services, key)
        return withContext(Dispatchers.IO) {
            val unpacked = File(directory.parentFile, directory.name + ".tmp")
            unpacked.deleteRecursively()
            ZipFile(zipFile).extractAll(unpacked.path)
            directory.deleteRecursively()
            if (!unpacked.renameTo(directory)) error("Unable to unpack $key")
            directory
        }
    }
}
