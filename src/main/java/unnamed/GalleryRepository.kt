/*
 * Describes a media source as a contract: items are modelled by the sealed GalleryPhoto hierarchy,
 * split into an entry with an isLivePhoto flag and a VideoPickerItem with a duration, and albums
 * carry a count and a latest item. Query methods return Flows of lists for callers to collect,
 * while start and refresh return nothing.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.util.Size
import kotlinx.coroutines.flow.Flow

interface GalleryRepository {
    sealed class GalleryPhoto {
        // Item URI built from the collection URI and the id, computed on first access
        val cachedContentUri: Uri by lazy { ContentUris.withAppendedId(contentUri, id) }

        abstract val id: Long
        abstract val categoryId: String
        abstract val contentUri: Uri
        abstract val dateModified: Long
        /**
         * Nullable here so VideoPickerItem can leave it unset; GalleryPhotoEntry overrides it with
         * a non-null Size, which Kotlin allows for a val.
         */
        abstract val size: Size?


        data class GalleryPhotoEntry(
            override val id: Long,
            override val categoryId: String,
            override val contentUri: Uri,
            override val dateModified: Long,
            override val size: Size,
            val isLivePhoto: Boolean
        ) : GalleryPhoto()

        data class VideoPickerItem(
            override val id: Long,
            override val categoryId: String,
            override val contentUri: Uri,
            override val dateModified: Long,
            override val size: Size?,
            val duration: Long
        ) : GalleryPhoto()
    }

    /**
     * latest may be null, so callers must handle an album with no preview item.
     */
    data class GalleryAlbum(
        val id: String,
        val name: String,
        val count: Int,
        val latest: GalleryPhoto?
    )

    fun getCategoriesFlow(): Flow<List<GalleryAlbum>>
    fun getAllCategoriesFlow(): Flow<List<GalleryAlbum>>
    fun getVideosFlow(bucketId: String?): Flow<List<GalleryPhoto.GalleryPhotoEntry>>
    /**
     * This and getLatestFlow default bucketId to null; getVideosFlow needs it passed explicitly.
     */
    fun getImagesFlow(bucketId: String? = null): Flow<List<GalleryPhoto.GalleryPhotoEntry>>
    /**
     * Typed with the base class, so the list can hold both subclasses; a when over the sealed
     * class tells them apart.
     */
    fun getLatestFlow(bucketId: String? = null): Flow<List<GalleryPhoto>>
    fun refresh()

    fun start()
}
