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

    suspend fun save(bitmap: Bitmap): Result2<Uri>

    /** The sticker sheet's save. */
    suspend fun saveBitmap(bitmap: Bitmap): Result2<Uri> = save(bitmap)

    suspend fun mapError(item: GridItem): Result2<CanvasBackground>

    /** The sticker sheet's background of a preset. */
    suspend fun applyFilter(item: GridItem): Result2<CanvasBackground> = mapError(item)

    suspend fun downloadSticker(id: Long): Result2<CameraSticker>

    suspend fun applyEdit(item: IdentifiedListItem)
}
