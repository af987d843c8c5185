package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The camera's effects: paged listings of the filter and face sticker categories (type 1 and 2)
 * and their items, of the timestamps and watermarks and of the fill light colors; favorites; and
 * the loading of a chosen filter or overlay.
 */
interface CameraFilterRepository {
    val dispatcher: CoroutineDispatcher

    fun categories(scope: CoroutineScope, type: Int): PaginationEntity<CameraFilterCategoryEntity>

    fun filters(scope: CoroutineScope, category: CameraFilterCategoryEntity): PaginationEntity<CameraFilterEntity>

    fun timestampTexts(scope: CoroutineScope): PaginationEntity<OverlayItem>

    fun timestampImages(scope: CoroutineScope): PaginationEntity<OverlayItem>

    fun screenFlashes(scope: CoroutineScope): PaginationEntity<SliderOptionItem>

    suspend fun isFavorite(key: CameraFilterEntity.Key): Boolean

    suspend fun setFavorite(key: CameraFilterEntity.Key, favorite: Boolean)

    suspend fun loadFilter(filter: CameraFilterEntity): LoadResult<CameraFilterDetail>

    suspend fun loadOverlay(item: OverlayItem): LoadResult<OverlayImage>
}
