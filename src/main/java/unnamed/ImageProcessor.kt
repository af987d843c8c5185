package unnamed

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * The cutout camera's sticker content: clearCache tidies the cached rows, submit drops the paging
 * flags and every row.
 */
interface ImageProcessor {
    suspend fun submit()

    suspend fun clearCache()

    fun decode(scope: CoroutineScope): PaginationEntity<*>

    fun decodeAt(scope: CoroutineScope, id: Long): PaginationEntity<*>

    fun decodeFaces(scope: CoroutineScope, category: IdentifiedListItem): PaginationEntity<*>

    suspend fun applyFace(item: GridItem): Any?

    suspend fun reset()

    suspend fun export(index: Long)

    suspend fun clearCategory(index: Long)

    fun process(scope: CoroutineScope): PaginationEntity<*>

    suspend fun save(bitmap: Bitmap): LoadResult<Uri>

    suspend fun mapError(item: GridItem): LoadResult<CanvasBackground>

    suspend fun downloadSticker(id: Long): LoadResult<CameraSticker>

    suspend fun applyEdit(item: IdentifiedListItem)
}
