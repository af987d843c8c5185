/*
 * Keeps in-memory lists of the device's images and videos read from MediaStore, publishes them as
 * state flows, and derives filtered, merged and folder-grouped flows from them. start() sets the
 * started flag, registers one content observer for both collections and calls refresh(), which
 * runs reloadAll() to scan images and videos concurrently. Each scan publishes its rows at once,
 * then launches a background job that deletes cached rows no longer matched and fills in missing
 * motion-photo flags or video size and duration, saving them through the DAO and patching the
 * published list item by item. Process start and stop events register and unregister the observer,
 * and stopping also cancels in-flight work.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import androidx.collection.mutableScatterMapOf
import androidx.core.database.getBlobOrNull
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.GalleryRepository.GalleryAlbum
import unnamed.GalleryRepository.GalleryPhoto
import unnamed.GalleryRepository.GalleryPhoto.GalleryPhotoEntry
import unnamed.GalleryRepository.GalleryPhoto.VideoPickerItem

/**
 * The dispatcher is used both for the repository's own scope and for flowOn in every derived flow.
 */
class MediaRepositoryImpl(
    private val dispatcher: CoroutineContext,
    private val context: Context,
    database: RiZaDatabase
) : GalleryRepository {

    /**
     * Gates refresh() and registerObserver(); set once by start() and never cleared, so nothing
     * loads before start().
     */
    private var started = false
    /**
     * Prevents double registration; the same observer object is registered for both URIs, so a
     * single unregisterContentObserver call removes both.
     */
    private var observing = false

    /**
     * SupervisorJob keeps one failing child, such as a scan's background job, from cancelling the
     * scope and its other jobs.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    private val dao by lazy { database.brushDao }

    private val contentResolver: ContentResolver = context.contentResolver

    /**
     * Each of these holds the latest launched job so a newer run or unregisterObserver() can
     * cancel it.
     */
    private var refreshJob: Job? = null
    private var imageScanJob: Job? = null
    private var videoScanJob: Job? = null

    /**
     * Callbacks arrive on the main looper, so refresh() and its reads and writes of the job fields
     * run there rather than on a binder thread.
     */
    private val observer = object : ContentObserver(
        Handler(Looper.getMainLooper())
    ) {
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        override fun onChange(selfChange: Boolean) {
            refresh()
        }
    }

    private val metadataReader by lazy { MotionPhotoExtractor(context) }

    companion object {
        val imagesUri: Uri by lazy {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri("external")
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }

        val videosUri: Uri by lazy {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Video.Media.getContentUri("external")
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        }
    }

    private val imagesFlow = MutableStateFlow<List<GalleryPhotoEntry>>(listOf())
    private val videosFlow = MutableStateFlow<List<VideoPickerItem>>(listOf())

    /**
     * True before the first scan publishes anything, or when the device has no matching media;
     * refresh() uses it to skip its debounce delay.
     */
    private val hasNoResults: Boolean
        get() = imagesFlow.value.isEmpty() && videosFlow.value.isEmpty()

    /**
     * Suspends only for the DAO read and the cursor walk; the slower motion-photo checks run later
     * in imageScanJob, after the list is already published.
     */
    private suspend fun loadImages() {
        // Stops a previous background pass so two jobs never patch imagesFlow or write the cache
        // at the same time.
        imageScanJob?.cancel()
        val items = ArrayList<GalleryPhotoEntry>()
        val scannedKeys = ArrayList<DeviceMediaMeta>()
        // Cached entries that are not found in the current scan get removed afterwards
        val staleEntries = mutableScatterMapOf<DeviceMediaMeta, DeviceMediaImage>()
        // A cache row matches only when id, date_modified and size are all equal, so an edited
        // file misses the cache and is checked again.
        for (entry in dao.getImages()) {
            staleEntries[entry.meta] = entry
        }
        // Holds rows whose motion-photo flag is not yet known; they are checked in the background
        // pass.
        val pending = ArrayList<Pair<DeviceMediaMeta, String>>()
        val uri = imagesUri
        val projection = buildList {
            add("_id")
            add("_data")
            add("width")
            add("height")
            add("date_modified")
            add("_size")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                add("xmp")
            }
        }
        // The selection skips zero-byte rows, and the cursor comes back newest first.
        contentResolver.query(
            uri,
            projection.toTypedArray(),
            "_size > ?",
            arrayOf("0"),
            "date_modified DESC"
        )?.use { cursor ->
            logDebug("DMM Images count ${cursor.count}")
            if (cursor.moveToFirst()) {
                do {
                    // Lets a cancelled refresh stop partway through a large cursor instead of
                    // walking it to the end.
                    coroutineContext.ensureActive()
                    // If either required column is missing, getColumnIndexOrThrow throws and the
                    // row is skipped rather than failing the whole scan.
                    val row = try {
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")) to
                            cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    if (row != null) {
                        val (id, path) = row
                        if (path != null && !path.isBlank()) {
                            val filePath = path.removeSuffix(File.separator)
                            // Trailing separators are stripped before and after cutting, so
                            // "/a/b/c.jpg" gives the album path "/a/b".
                            val albumPath = filePath.substringBeforeLast(File.separator).removeSuffix(File.separator)
                            // Missing or null values fall back to 0, so a row still appears with
                            // unknown dimensions.
                            val width = cursor.getIntOrNull(cursor.getColumnIndex("width")) ?: 0
                            val height = cursor.getIntOrNull(cursor.getColumnIndex("height")) ?: 0
                            val dateModified = cursor.getLongOrNull(cursor.getColumnIndex("date_modified")) ?: 0L
                            val fileSize = cursor.getLongOrNull(cursor.getColumnIndex("_size")) ?: 0L
                            val key = DeviceMediaMeta(id, dateModified, fileSize)
                            scannedKeys.add(key)
                            // Removing the matched key means whatever remains in staleEntries
                            // after the loop is exactly the set of cached rows the scan no longer
                            // found.
                            val cachedEntry = staleEntries.remove(key)
                            // Yields true when the XMP text has either marker, otherwise the
                            // cached flag, otherwise null; XMP without a marker does not count as
                            // false and still falls back to the cache.
                            val isMotionPhoto: Boolean? = run {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    // XMP metadata marks motion photos directly
                                    val xmp = cursor.getBlobOrNull(cursor.getColumnIndex("xmp"))
                                    if (xmp != null) {
                                        val text = String(xmp, Charsets.UTF_8)
                                        if (text.contains("MicroVideo") || text.contains("MotionPhoto")) {
                                            return@run true
                                        }
                                    }
                                }
                                cachedEntry?.isLivePhoto
                            }
                            // A null flag queues the row for a background check, and meanwhile the
                            // list shows the row as not a motion photo.
                            if (isMotionPhoto == null) {
                                pending.add(key to filePath)
                            }
                            items.add(
                                GalleryPhotoEntry(
                                    id,
                                    albumPath,
                                    uri,
                                    dateModified,
                                    Size(width, height),
                                    isMotionPhoto ?: false
                                )
                            )
                        }
                    }
                } while (cursor.moveToNext())
            }
        }
        val sorted = items.sortedByDescending { it.dateModified }
        // Publishing before the background pass lets collectors see the scanned rows immediately.
        imagesFlow.update { sorted }
        logDebug("DMM Images added ${items.size}")
        // Launched in the repository scope rather than the caller's, so it outlives reloadAll();
        // it is cancelled by the next loadImages() or by unregisterObserver().
        imageScanJob = scope.launch {
            staleEntries.forEachValue { entry ->
                dao.deleteImage(entry.meta.id)
            }
            for ((key, filePath) in pending) {
                val isMotionPhoto = try {
                    metadataReader.isMotionPhoto(ContentUris.withAppendedId(uri, key.id), filePath)
                } catch (e: Exception) {
                    // ensureActive rethrows cancellation, so a cancelled job ends here instead of
                    // swallowing the exception and continuing with the next file.
                    ensureActive()
                    continue
                }
                // Storing the result means the next scan finds the flag in the cache as long as
                // the file's id, date and size are unchanged.
                dao.upsertImage(DeviceMediaImage(key, isMotionPhoto))
                // Only the entry with the matching id is replaced; all other entries, including
                // flags patched earlier, are kept.
                imagesFlow.update { list ->
                    list.map { if (it.id == key.id) it.copy(isLivePhoto = isMotionPhoto) else it }
                }
                // Spaces out the list updates and gives a suspension point where cancellation is
                // checked.
                delay(16.milliseconds)
            }
        }
    }

    /**
     * Follows loadImages(), except that the values resolved later are size and duration instead of
     * the motion-photo flag.
     */
    private suspend fun loadVideos() {
        videoScanJob?.cancel()
        val items = ArrayList<VideoPickerItem>()
        val scannedKeys = ArrayList<DeviceMediaMeta>()
        // Cached entries that are not found in the current scan get removed afterwards
        val staleEntries = mutableScatterMapOf<DeviceMediaMeta, DeviceMediaVideo>()
        for (entry in dao.getVideos()) {
            staleEntries[entry.meta] = entry
        }
        val pending = ArrayList<Triple<DeviceMediaMeta, Size?, Long?>>()
        val uri = videosUri
        val projection = buildList {
            add("_id")
            add("_data")
            add("width")
            add("height")
            add("date_modified")
            add("_size")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                add("duration")
            }
        }
        contentResolver.query(
            uri,
            projection.toTypedArray(),
            "_size > ?",
            arrayOf("0"),
            "date_modified DESC"
        )?.use { cursor ->
            logDebug("DMM Videos count ${cursor.count}")
            if (cursor.moveToFirst()) {
                do {
                    coroutineContext.ensureActive()
                    val row = try {
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")) to
                            cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                    if (row != null) {
                        val (id, path) = row
                        if (path != null && !path.isBlank()) {
                            val albumPath = path.removeSuffix(File.separator)
                                .substringBeforeLast(File.separator)
                                .removeSuffix(File.separator)
                            val width = cursor.getIntOrNull(cursor.getColumnIndex("width")) ?: 0
                            val height = cursor.getIntOrNull(cursor.getColumnIndex("height")) ?: 0
                            val dateModified = cursor.getLongOrNull(cursor.getColumnIndex("date_modified")) ?: 0L
                            val fileSize = cursor.getLongOrNull(cursor.getColumnIndex("_size")) ?: 0L
                            val key = DeviceMediaMeta(id, dateModified, fileSize)
                            scannedKeys.add(key)
                            val cachedEntry = staleEntries.remove(key)
                            // A size counts as known only when both sides are positive; otherwise
                            // the cached "WxH" text is parsed back into a Size.
                            val size: Size? = if (width > 0 && height > 0) {
                                Size(width, height)
                            } else {
                                cachedEntry?.size?.let { Size.parseSize(it) }
                            }
                            // On Q and newer only the cursor's positive duration is used, with no
                            // cache fallback; below Q only the cached value is used.
                            val duration: Long? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                cursor.getLongOrNull(cursor.getColumnIndex("duration"))?.takeIf { it > 0L }
                            } else {
                                cachedEntry?.duration
                            }
                            // Either value missing queues the row, carrying along whichever value
                            // is already known.
                            if (size == null || duration == null) {
                                pending.add(Triple(key, size, duration))
                            }
                            items.add(
                                VideoPickerItem(
                                    id,
                                    albumPath,
                                    uri,
                                    dateModified,
                                    size,
                                    duration ?: 0L
                                )
                            )
                        }
                    }
                } while (cursor.moveToNext())
            }
        }
        val sorted = items.sortedByDescending { it.dateModified }
        videosFlow.update { sorted }
        logDebug("DMM Videos added ${items.size}")
        // Like the image job, this runs in the repository scope and is cancelled by the next
        // loadVideos() or by unregisterObserver().
        videoScanJob = scope.launch {
            staleEntries.forEachValue { entry ->
                dao.deleteVideo(entry.meta.id)
            }
            for ((key, knownSize, knownDuration) in pending) {
                // Falls back from the known size to the size read from the file, then to Size(0,
                // 0); that is cached as "0x0", which parses to a non-null Size(0, 0) on the next
                // scan, so the file is not queued again for size alone.
                val resolvedSize = knownSize
                    ?: readVideoSize(ContentUris.withAppendedId(uri, key.id), context)
                        ?.let { Size(it.width, it.height) }
                    ?: Size(0, 0)
                val resolvedDuration = knownDuration
                    ?: readVideoDuration(ContentUris.withAppendedId(uri, key.id), context)
                // The size is written in the "WxH" form that Size.parseSize reads back during the
                // scan.
                dao.upsertVideo(
                    DeviceMediaVideo(key, "${resolvedSize.width}x${resolvedSize.height}", resolvedDuration)
                )
                // Replaces size and duration only on the entry with the matching id.
                videosFlow.update { list ->
                    list.map {
                        if (it.id == key.id) it.copy(size = resolvedSize, duration = resolvedDuration) else it
                    }
                }
                delay(16.milliseconds)
            }
        }
    }

    /**
     * Returns once both scans finish. Each child catches its own failure so one scan's error does
     * not cancel the other; when the child is no longer active the throwable is rethrown so
     * cancellation still propagates, and any other error is only logged.
     */
    private suspend fun reloadAll() {
        coroutineScope {
            launch {
                try {
                    logDebug("DMM Images start")
                    loadImages()
                    logDebug("DMM Images done")
                } catch (cause: Throwable) {
                    if (!isActive) {
                        logDebug("DMM Images cancel")
                        throw cause
                    }
                    logError(IllegalStateException("DMM Images error $cause"))
                }
            }

            launch {
                try {
                    logDebug("DMM Videos start")
                    loadVideos()
                    logDebug("DMM Videos done")
                } catch (cause: Throwable) {
                    if (!isActive) {
                        logDebug("DMM Videos cancel")
                        throw cause
                    }
                    logError(IllegalStateException("DMM Videos error $cause"))
                }
            }
        }
    }

    /**
     * Does nothing before start() or while already observing; notifyForDescendants is true, so
     * changes to individual item URIs also reach the observer.
     */
    private fun registerObserver() {
        if (!started) {
            return
        }
        if (observing) {
            return
        }

        observing = true

        contentResolver.registerContentObserver(
            imagesUri,
            true,
            observer
        )

        contentResolver.registerContentObserver(
            videosUri,
            true,
            observer
        )
    }

    /**
     * The scan jobs are children of the repository scope rather than of refreshJob, so they must
     * be cancelled separately.
     */
    private fun unregisterObserver() {
        if (!observing) {
            return
        }
        observing = false
        contentResolver.unregisterContentObserver(observer)

        refreshJob?.cancel()
        imageScanJob?.cancel()
        videoScanJob?.cancel()
    }

    /**
     * Albums are built from every image, whether or not it is a motion photo.
     */
    override fun getCategoriesFlow(): Flow<List<GalleryAlbum>> {
        return albumsFlow(getImagesFlow(null))
    }

    /**
     * Serves only the image entries flagged as motion photos, optionally limited to one folder.
     */
    override fun getVideosFlow(categoryId: String?): Flow<List<GalleryPhotoEntry>> {
        return getImagesFlow(categoryId)
            .map { list -> list.filter { it.isLivePhoto } }
            .flowOn(dispatcher)
    }

    override fun getImagesFlow(categoryId: String?): Flow<List<GalleryPhotoEntry>> {
        // A null or blank category returns the state flow itself, with no filtering or dispatcher
        // change.
        if (categoryId != null && !categoryId.isBlank()) {
            return imagesFlow
                .map { list -> list.filter { it.categoryId == categoryId } }
                .flowOn(dispatcher)
        }
        return imagesFlow
    }

    /**
     * Emits whenever either list changes. Videos plus motion photos are merged and sorted newest
     * first, so a video dated 200, a motion photo dated 300 and a still image dated 250 give
     * [motion photo 300, video 200].
     */
    override fun getLatestFlow(categoryId: String?): Flow<List<GalleryPhoto>> {
        return combine(
            videosFlow,
            imagesFlow
        ) { videos, images ->
            videos to images
        }.map { (videos, images) ->
            val merged = if (categoryId != null && !categoryId.isBlank()) {
                videos.filter { it.categoryId == categoryId } +
                    images.filter { it.isLivePhoto && it.categoryId == categoryId }
            } else {
                videos + images.filter { it.isLivePhoto }
            }
            merged.sortedByDescending { it.dateModified }
        }.flowOn(dispatcher)
    }

    /**
     * Albums here count videos and motion photos only, because they are built from the merged
     * latest flow.
     */
    override fun getAllCategoriesFlow(): Flow<List<GalleryAlbum>> {
        return albumsFlow(getLatestFlow(null))
    }

    override fun refresh() {
        if (started.not()) {
            return
        }
        // With nothing loaded and a load already running, a new call is ignored so the first full
        // scan is not restarted.
        if (hasNoResults && refreshJob?.isActive == true) {
            return
        }
        // Every other call cancels the pending run; with results present, a burst of change
        // notifications within 256 ms therefore collapses into one reload.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            if (hasNoResults) {
                reloadAll()
            } else {
                delay(256.milliseconds)
                reloadAll()
            }
        }
    }

    /**
     * Idempotent; registering the process observer also triggers onStart if the app is already
     * started, where registerObserver() returns early and refresh() either returns early during
     * the first empty load or restarts the delayed reload.
     */
    override fun start() {
        if (started) {
            return
        }
        started = true

        registerObserver()

        refresh()

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            // Re-registering is followed by a refresh, so work cancelled while stopped runs again
            // and changes made while stopped appear.
            override fun onStart(owner: LifecycleOwner) {
                registerObserver()
                refresh()
            }

            // While the app is in the background, no change notifications are received and all
            // running scans are cancelled.
            override fun onStop(owner: LifecycleOwner) {
                unregisterObserver()
            }
        })
    }

    // Groups media by folder; each album uses its newest item as cover
    private fun albumsFlow(photos: Flow<List<GalleryPhoto>>): Flow<List<GalleryAlbum>> {
        // Media is grouped by folder path, and the album name is its last segment, so "/a/b"
        // becomes "b". Albums are ordered by their cover's date, and an emission equal to the
        // previous one is dropped.
        return photos.map { list ->
            list.groupBy { it.categoryId }
                .map { (key, items) ->
                    GalleryAlbum(
                        key,
                        key.substringAfterLast(File.separator),
                        items.size,
                        items.maxByOrNull { it.dateModified }
                    )
                }
                .sortedByDescending { it.latest?.dateModified ?: 0L }
        }.distinctUntilChanged().flowOn(dispatcher)
    }
}
