package unnamed

import android.graphics.Bitmap
import android.net.Uri
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.CoroutineScope

/**
 * The collage's effects: paged listings of its filter and sticker categories and their items, the
 * loading of a chosen filter or sticker, and the saving of the finished collage.
 */
interface CollageDependencies {
    fun filterCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    fun filters(scope: CoroutineScope, categoryId: Long): PaginationEntity<CameraFilterEntity>

    fun stickerCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    fun stickers(scope: CoroutineScope, categoryId: Long): PaginationEntity<VideoEditorStickerEntity>

    suspend fun loadFilter(filter: CameraFilterEntity): LoadResult<GPUImageFilter>

    suspend fun loadSticker(sticker: VideoEditorStickerEntity): LoadResult<Bitmap>

    suspend fun save(bitmap: Bitmap): Uri
}
