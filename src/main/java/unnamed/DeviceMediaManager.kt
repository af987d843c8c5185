package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The photos and videos of the device, from MediaStore, by album (bucket). The lists are flows
 * that query again whenever the media store changes or [refresh] is called; nothing is queried
 * before [start], which the screens call once the storage permission is granted.
 */
class DeviceMediaManager(private val context: Context) {

    /** An album; the empty id stands for all albums together. */
    data class Category(val id: String, val name: String, val count: Int, val latest: Item?)

    sealed class Item {
        abstract val id: Long
        abstract val contentUri: Uri
        abstract val dateModified: Long?
        abstract val size: Size?

        data class Image(
            override val id: Long,
            override val contentUri: Uri,
            override val dateModified: Long?,
            val isLivePhoto: Boolean = false,
            override val size: Size? = null
        ) : Item()

        data class VideoItem(
            override val id: Long,
            override val contentUri: Uri,
            override val dateModified: Long?,
            val duration: Long,
            override val size: Size? = null
        ) : Item()
    }

    /** Counts the changes seen so far; -1 until [start]. */
    private val version = MutableStateFlow(-1)

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            refresh()
        }
    }

    fun start() {
        if (version.value >= 0) return
        context.contentResolver.registerContentObserver(MediaStore.Files.getContentUri("external"), true, observer)
        version.value = 0
    }

    fun refresh() {
        version.update { if (it < 0) it else it + 1 }
    }

    private fun <T> query(block: () -> T): Flow<T> =
        version.filter { it >= 0 }.map { block() }.flowOn(Dispatchers.IO)

    /** The albums that hold photos or videos, each with its count and newest item. */
    fun observeCategories(): Flow<List<Category>> = query {
        (queryImages(null) + queryVideos(null))
            .groupBy { it.first }
            .map { (bucket, entries) ->
                val items = entries.map { it.second }
                Category(bucket.first, bucket.second, items.size, items.maxByOrNull { it.dateModified ?: 0L })
            }
    }

    /** The photos and videos of an album, newest first. */
    fun observeItems(categoryId: String): Flow<List<Item>> = query {
        (queryImages(categoryId) + queryVideos(categoryId)).map { it.second }
            .sortedByDescending { it.dateModified ?: 0L }
    }

    fun getImages(categoryId: String): Flow<List<Item>> = query { queryImages(categoryId).map { it.second } }

    fun getVideos(categoryId: String): Flow<List<Item>> = query { queryVideos(categoryId).map { it.second } }

    /** The photos of an album that carry a motion video (live photos). */
    fun getLivePhotos(categoryId: String): Flow<List<Item>> = query {
        val extractor = MotionPhotoExtractor(context)
        queryImages(categoryId).map { it.second }
            .filter { extractor.isMotionPhoto(it.contentUri, "") }
            .map { (it as Item.Image).copy(isLivePhoto = true) }
    }

    private fun queryImages(bucketId: String?): List<Pair<Pair<String, String>, Item>> =
        queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId, null) { id, uri, date, _, size ->
            Item.Image(id, uri, date, size = size)
        }

    private fun queryVideos(bucketId: String?): List<Pair<Pair<String, String>, Item>> =
        queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId, MediaStore.Video.Media.DURATION) { id, uri, date, duration, size ->
            Item.VideoItem(id, uri, date, duration, size)
        }

    /** Each row as ((bucket id, bucket name), item), newest first. */
    private fun queryMedia(
        collection: Uri,
        bucketId: String?,
        durationColumn: String?,
        create: (Long, Uri, Long?, Long, Size?) -> Item
    ): List<Pair<Pair<String, String>, Item>> {
        val projection = listOfNotNull(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            durationColumn
        ).toTypedArray()
        val selection = if (bucketId.isNullOrEmpty()) null else "${MediaStore.MediaColumns.BUCKET_ID} = ?"
        val args = if (bucketId.isNullOrEmpty()) null else arrayOf(bucketId)
        val result = mutableListOf<Pair<Pair<String, String>, Item>>()
        context.contentResolver.query(collection, projection, selection, args, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val bucket = (cursor.getString(1) ?: "") to (cursor.getString(2) ?: "")
                    // DATE_MODIFIED is in seconds
                    val date = if (cursor.isNull(3)) null else cursor.getLong(3) * 1000
                    val size = if (cursor.isNull(4) || cursor.isNull(5)) null else Size(cursor.getInt(4), cursor.getInt(5))
                    val duration = if (durationColumn != null) cursor.getLong(6) else 0L
                    result += bucket to create(id, ContentUris.withAppendedId(collection, id), date, duration, size)
                }
            }
        return result
    }
}
