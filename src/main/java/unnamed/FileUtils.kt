package unnamed

import android.content.Context
import android.os.Environment
import android.webkit.MimeTypeMap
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
    /** A material's file name: the last part of its URL, which names the file by its content's hash. */
    @JvmStatic
    fun hashName(url: String): String = url.substringBefore('?').substringAfterLast('/')

    @JvmStatic
    fun baseName(fileName: String): String = fileName.substringBeforeLast('.')

    @JvmStatic
    fun ensureDirectory(dir: File): File = dir.ensureDirectory()

    /** The folder, made if missing (TimestampLoadContinuation's name for ensureDirectory). */
    @JvmStatic
    fun prepareDirectory(dir: File): File = ensureDirectory(dir)

    /** Whether the file's SHA-256 (as FileHasher writes it) is the given hash. */
    @JvmStatic
    fun matchesHash(file: File, hash: String): Boolean = FileHasher.computeSha256(listOf(file)) == hash

    @JvmStatic
    fun isStorageAvailable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /**
     * A new empty file of its own name in the app's cache folder, for a result to be written to.
     */
    @JvmStatic
    fun createCacheFile(context: Context): File = File.createTempFile("cache_", null, context.cacheDir)

    /**
     * A new empty file with the extension in the app's cache folder, for a result that is written
     * before it is saved or shared.
     */
    @JvmStatic
    fun createFile(context: Context, extension: String): File =
        File.createTempFile("riza_", ".$extension", context.cacheDir)

    /**
     * The MIME type of the file, from its extension; null when the extension is unknown.
     */
    @JvmStatic
    fun mimeTypeOf(file: File): String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())

    /**
     * A new file for a tool's result in the editor's cache folder ("edited"), whose old files
     * the editor deletes when it opens.
     */
    @JvmStatic
    fun createFile(context: Context): File =
        File(File(context.cacheDir, "edited").ensureDirectory(), "${System.currentTimeMillis()}").ensureFile()
}
