/*
 * Keeps segmented images as webp files in per-entry folders under the app's files directory, with
 * one DAO row per entry whose id is also the folder name. Reads come from DAO flows mapped into
 * ImageItem values on the IO dispatcher, and each stored file name becomes a canonical path inside
 * its entry's folder. The two write paths make the folder first, write the files and then upsert
 * the row. Any exception during those steps deletes the folder, and the exception is not rethrown.
 * Stickers are copied into a separate root folder, so clearAll never touches them.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class SegmentationRepository(
    private val dispatchers: AppCoroutineDispatchers,
    private val app: Application,
    database: RiZaDatabase,
) : SegmentRepository {
    /**
     * The DAO is fetched from the database only on first use.
     */
    private val dao by lazy { database.backgroundMagnifierDao }

    override fun observeSegments() = dao
        .observeAll()
        .map { list -> list.map(::mapSegment) }
        .flowOn(dispatchers.io)

    /**
     * Emits null when the DAO has no latest row.
     */
    override fun observeStickers() = dao
        .observeLatest()
        .map { model -> model?.let(::mapSegment) }
        .flowOn(dispatchers.io)

    override suspend fun clearAll() {
        withContext(dispatchers.io) {
            rootFolder.deleteRecursively()
            dao.deleteAll()
        }
    }

    /**
     * The folder is found by id alone, because the write paths use the same timestamp for the
     * folder name and the row id.
     */
    override suspend fun deleteSegment(id: Long) {
        withContext(dispatchers.io) {
            folderOf(id).deleteRecursively()
            dao.deleteById(id)
        }
    }

    override suspend fun importImage(uri: Uri) {
        withContext(dispatchers.io) {
            val now = System.currentTimeMillis()
            // The millisecond timestamp becomes both the folder name and the row id.
            val target = folderOf(now)
                .apply(File::mkdirs)

            try {
                File(target, "image.webp")
                    .apply { parentFile?.mkdirs() }
                    .apply {
                        // If openInputStream returns null, no file is written, so the require
                        // below throws and the catch removes the folder.
                        app.contentResolver.openInputStream(uri)?.use { input ->
                            outputStream().use(input::copyTo)
                        }
                    }
                    .also { file -> require(file.exists() && file.length() > 0L) }
                    .name
                    .let { fileName ->
                        dao.upsert(
                            SegmentEntity(
                                id = now,
                                filename = fileName,
                                shadowedFilename = fileName,
                                createAt = now
                            )
                        )
                    }
            } catch (e: Exception) {
                // This cleanup also covers an empty copy and a failed upsert.
                target.deleteRecursively()
            }
        }
    }

    override suspend fun copyStickers(list: List<ImageItem>): List<BackgroundStickerEntity> {
        return withContext(dispatchers.io) {
            try {
                // This is a sibling of rootFolder, not a folder inside it.
                val stickerRoot = File(app.filesDir, "app-segmentation-camera-work-stickers")

                list.mapNotNull { item ->
                    val source = File(item.path)
                    if (!source.exists() || source.length() == 0L) return@mapNotNull null

                    // The name is the item name plus the source extension, and overwrite replaces
                    // any earlier copy with the same name.
                    File(stickerRoot, "${item.name}.${source.extension}")
                        .apply { parentFile?.mkdirs() }
                        .apply { source.copyTo(this, overwrite = true) }
                        .let(Uri::fromFile)
                }.map { uri ->
                    val uriString = uri.toString()
                    // The id is the hash of the file URI string, so copying the same target path
                    // again yields the same id.
                    BackgroundStickerEntity(uriString.hashCode().toLong(), uriString, uriString)
                }
            } catch (e: Exception) {
                // A failed copy cancels the calling scope and yields no stickers
                cancel()
                emptyList()
            }
        }
    }

    override suspend fun saveBitmapPair(first: Bitmap, second: Bitmap) {
        withContext(dispatchers.io) {
            val timestamp = System.currentTimeMillis()
            val target = folderOf(timestamp)
                .apply(File::mkdirs)

            try {
                // API 30 and above use WEBP_LOSSY, and older versions fall back to the deprecated
                // WEBP; both files are saved at quality 95.
                val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    Bitmap.CompressFormat.WEBP_LOSSY
                else
                    @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP

                File(target, "image.webp").apply { parentFile?.mkdirs() }.apply {
                    outputStream().use { first.compress(format, 95, it) }
                }.also {
                    // Each bitmap is recycled after it is written, so callers must not use either
                    // bitmap after this call.
                    first.recycle()
                }

                File(target, "shadowed.webp").apply { parentFile?.mkdirs() }.apply {
                    outputStream().use { second.compress(format, 95, it) }
                }.also {
                    second.recycle()
                }

                // Fixed file names are enough because each entry has its own folder.
                dao.upsert(
                    SegmentEntity(
                        id = timestamp,
                        filename = "image.webp",
                        shadowedFilename = "shadowed.webp",
                        createAt = timestamp
                    )
                )
            } catch (e: Exception) {
                target.deleteRecursively()
            }
        }
    }

    private fun folderOf(id: Long) = File(rootFolder, "$id")

    private val rootFolder get() = File(app.filesDir, "app-segmentation-camera-work")

    /**
     * The given name is resolved inside the entry's folder. For example, id 42 and "image.webp"
     * give the canonical path of filesDir/app-segmentation-camera-work/42/image.webp.
     */
    private fun resolveCanonicalPath(segment: SegmentEntity, given: String): String =
        File(folderOf(segment.id), given).canonicalPath

    private fun mapSegment(segment: SegmentEntity): ImageItem =
        segment.toImageItem { given -> resolveCanonicalPath(segment, given) }
}
