/*
 * Resolves a sticker path into a ResourceInfo wrapped in an Outcome. File and content URIs are
 * returned directly. Any other path is fetched through ZipFileCache, and a zip archive is also
 * checked with its password so that its first non-directory entry can be referenced. Errors become
 * Outcome.Failure, except cancellation, which is rethrown.
 */
package unnamed

import android.net.Uri
import androidx.core.graphics.BlendModeCompat
import androidx.core.net.toFile
import kotlinx.coroutines.CancellationException
import net.lingala.zip4j.ZipFile

class StickerLoadTask(
    private val path: String,
    private val id: Long,
    private val blendMode: BlendModeCompat,
    private val repository: VideoEditorRepository
) {
    suspend fun load(): Outcome<ResourceInfo> {
        return try {
            val uri = Uri.parse(path)
            // A file URI needs no archive handling, so the file is wrapped as it is.
            if (uri.isFileUri) {
                return Outcome.Success(
                    ResourceInfo(
                        id = id,
                        blendMode = blendMode,
                        imageSource = ImageSource.FileSource(uri.toFile())
                    )
                )
            }
            // A content URI is kept as its string form.
            if (uri.isContentUri) {
                return Outcome.Success(
                    ResourceInfo(
                        id = id,
                        blendMode = blendMode,
                        imageSource = ImageSource.ContentSource(uri.toString())
                    )
                )
            }
            // The archive password comes from the stored sticker record, if any
            val password = repository.dao.findStickerCategoryByKey(path)?.let {
                // The record is looked up by the sticker path itself, and ZipFileCache decodes the
                // password from two of its fields.
                ZipFileCache.decodeWith(it.repGyo, it.stickerExtra)
            } ?: ""
            val file =
                ZipFileCache.loadZipFile(repository.appContext, repository.container, path)
            val type = file.extension
            // The comparison ignores case, so both "ZIP" and "zip" go on to archive handling. Any
            // other extension is referenced directly, with the file's own name as the entry.
            if (type.lowercase() != "zip") {
                return Outcome.Success(
                    ResourceInfo(
                        id = id,
                        blendMode = blendMode,
                        imageSource = ImageSource.EffectFileRef(
                            path = file.absolutePath,
                            password = "",
                            entryName = file.name
                        )
                    )
                )
            }
            val zipFile = ZipFile(file, password.toCharArray())
            // The archive is checked before its headers are read, so anything thrown here also
            // ends as a Failure.
            ZipFileCache.verifyZipFile(zipFile, password, path)
            // Only the first non-directory entry is used: for entries "dir/" and "a.png" it picks
            // "a.png". When there is none, the message lists every entry name.
            val entry = zipFile.fileHeaders.find { !it.isDirectory }
                ?: throw IllegalArgumentException("Unable to find the file ${
                    zipFile.fileHeaders.joinToString { it.fileName }
                }")
            val entryName = entry.fileName
            // This is a substring match, so names such as "anim.json" or "x.zip.png" are rejected
            // too, not only those extensions.
            if (entryName.lowercase().contains("json") ||
                entryName.lowercase().contains("zip")
            ) {
                throw IllegalArgumentException("Unsupported format ${entryName.lowercase()}")
            }
            Outcome.Success(
                ResourceInfo(
                    id = id,
                    blendMode = blendMode,
                    imageSource = ImageSource.EffectFileRef(
                        path = file.absolutePath,
                        password = password,
                        entryName = entry.fileName
                    )
                )
            )
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine stops; without this clause the
            // Throwable catch would turn it into a Failure.
            throw e
        } catch (e: Throwable) {
            // Every other error, including the IllegalArgumentExceptions above, is returned as a
            // Failure instead of being thrown.
            Outcome.Failure(e)
        }
    }
}
