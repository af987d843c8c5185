package unnamed

import android.content.ContentUris
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.flow.Flow

interface GalleryRepository {
    sealed class MediaItem {
        // Item URI built from the collection URI and the id, computed on first access
        val cachedContentUri: Uri by lazy { ContentUris.withAppendedId(contentUri, id) }

        abstract val id: Long
        abstract val categoryId: String
        /**
         * Collection URI only: cachedContentUri appends id to it, so a URI that already names an
         * item would get a second id segment.
         */
        abstract val contentUri: Uri
        abstract val dateModified: Long
        /**
         * Nullable because Video may lack a size, while Image always carries one.
         */
        abstract val size: Size?


        data class Image(
            override val id: Long,
            override val categoryId: String,
            override val contentUri: Uri,
            override val dateModified: Long,
            override val size: Size,
            val isLivePhoto: Boolean
        ) : MediaItem()

        data class Video(
            override val id: Long,
            override val categoryId: String,
            override val contentUri: Uri,
            override val dateModified: Long,
            override val size: Size?,
            val duration: Long
        ) : MediaItem()
    }

    data class Category(
        val id: String,
        val name: String,
        val count: Int,
        val latest: MediaItem?
    )

    fun getAllCategoriesFlow(): Flow<Category>
    fun getVideosFlow(bucketId: String?): Flow<MediaItem>
    /**
     * Only this method defaults bucketId to null; getVideosFlow needs it passed explicitly.
     */
    fun getImagesFlow(bucketId: String? = null): Flow<MediaItem>
    fun getLatestFlow(): Flow<MediaItem>
    fun getLatestFlow(bucketId: String?): Flow<MediaItem>
    fun refresh()

    fun start()
}
