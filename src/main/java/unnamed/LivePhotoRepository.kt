/*
 * Keeps live photo videos as uniquely named copies in an app-private directory and stores their
 * metadata through a database DAO, offering frame observation, clearing, deletion, cover updates
 * and import. Database and file work runs on the injected dispatcher. On first construction, a
 * recovery task launched from init re-imports directory files that have no record, then sets a
 * preference flag so the recovery does not repeat. Records become frames through toFrame with the
 * lazily resolved canonical directory path.
 */
package unnamed

import android.net.Uri
import android.content.Context
import android.content.SharedPreferences
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LivePhotoRepository(
    private val context: Context,
    private val dispatcher: CoroutineContext,
    private val scope: CoroutineScope,
    database: RiZaDatabase,
    preferences: SharedPreferences
): LivePhotoSource {

    private val dao by lazy { database.livePhotoDao() }

    private val directory by lazy {
        File(context.filesDir, "live_photos").apply {
            mkdirs()
        }
    }

    /**
     * Resolving this path also forces the lazy directory to be created.
     */
    internal val canonicalPath by lazy { directory.canonicalPath }

    init {
        // Migration
        if (!preferences.getBoolean("live_photos_recovered", false)) {
            // Runs asynchronously, so construction returns before recovery ends; if anything
            // throws, runCatching drops the error and the flag stays unset, so recovery runs again
            // the next time the repository is built.
            scope.launch {
                runCatching {
                    // A single snapshot of the records is taken, and files are matched to records
                    // by file name.
                    val records = dao.observeAll().firstOrNull().orEmpty()
                    directory.listFiles()
                        ?.forEach {
                            // Ignore if record exists
                            if (records.any { record -> record.name == it.name }) {
                                return@forEach
                            }
                            // On success, import copies the file under a new UUID name and deletes
                            // the original, so each recovered file is replaced by its copy; the
                            // file's last-modified time becomes the creation time.
                            importLivePhoto(
                                from = it,
                                start = 0,
                                end = it.lastModified()
                            )
                        }
                    preferences
                        .edit()
                        .putBoolean("live_photos_recovered", true)
                        .apply()
                }
            }
        }
    }

    /**
     * Each collection re-reads the DAO flow, and rows are mapped to frames on the dispatcher.
     */
    override fun observeFrames(): Flow<List<LivePhotoFrame>> {
        return LivePhotoFlow(
            source = dao.observeAll(),
            repository = this
        ).flowOn(dispatcher)
    }

    /**
     * Records are cleared first; the directory is then removed and recreated so later imports have
     * somewhere to write. Any exception is caught and not reported.
     */
    override suspend fun clearAll(): Unit = withContext(dispatcher) {
        try {
            dao.deleteAll()
            directory.deleteRecursively()
            directory.mkdirs()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns without doing anything when no record has this id. The row is removed before the
     * file, and a missing file is skipped.
     */
    override suspend fun deleteFrame(id: Long): Unit = withContext(dispatcher) {
        val frame = dao.observeById(id).firstOrNull()?.toFrame(
            canonicalPath = canonicalPath
        ) ?: return@withContext
        dao.deleteById(id)
        val path = frame.path
        try {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: IOException) {
        }
    }

    override suspend fun setCoverAt(id: Long, coverAtInMilli: Long) = withContext(dispatcher) {
        dao.updateCover(
            id = id,
            coverAtInMilli = coverAtInMilli
        )
        // Makes the block yield Unit whatever updateCover returns.
        Unit
    }


    /**
     * Copies the source to a new UUID name that keeps its extension, checks the copy and its video
     * duration, stores a record and reads it back as a frame.
     */
    override suspend fun importLivePhoto(from: File, start: Long, end: Long): Result2<LivePhotoFrame> = withContext(dispatcher) {
        val filename = "${UUID.randomUUID()}.${from.extension}"
        val to = File(directory, filename)
        try {
            // require throws IllegalArgumentException, so a missing or empty source ends as a
            // Failure.
            require(from.exists() && from.length() > 0L)
            from.copyTo(to.apply { parentFile?.mkdirs() }, overwrite = true)
            require(to.exists() && to.length() > 0L)
            val videoLength = readVideoDuration(Uri.fromFile(to), context)
            require(videoLength > 0L)

            // The cover is clamped into the video: with a 5000 ms video, a start of -500 becomes 0
            // and a start of 9000 becomes 5000.
            val entity = LivePhoto(
                name = to.name,
                coverAtInMilli = start.coerceIn(0L, videoLength),
                createAtInMilli = end,
                durationInMilli = videoLength
            )
            val id = dao.upsert(livePhoto = entity)
            val result = checkNotNull(dao.observeById(id).first()).toFrame(
                canonicalPath = canonicalPath
            )
            // The source is deleted only after every earlier step has succeeded, so a failure
            // leaves the original in place.
            from.delete()
            Result2.Success(result)
        } catch (err: Exception) {
            // Cancellation propagates instead of becoming a Failure; on the JVM, coroutine
            // cancellation uses this same exception type.
            if (err is CancellationException) throw err
            // Removes a copy that has no record, so a failed import leaves no extra file.
            if (to.exists()) {
                try {
                    to.delete()
                } catch (e: Exception) {
                }
            }
            Result2.Failure(err)
        }
    }
}
