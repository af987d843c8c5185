package unnamed

import androidx.core.graphics.BlendModeCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The collage filters and stickers: refreshFilters tidies the stored filters, clearHasMoreFlags drops
 * every paging flag and row; the paged listings of the categories and their items, and the loading of
 * a chosen filter or sticker.
 */
interface CollageRepositoryApi {
    suspend fun clearHasMoreFlags()

    suspend fun refreshFilters()

    suspend fun refreshStickers(categoryId: Long)

    suspend fun refreshStickerCategories()

    fun observeHasMoreStickerCategories(coroutineScope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    suspend fun applyCollageFilter(effectType: EffectType, filterId: String): Outcome<CameraFilterDetail>

    fun observeHasMoreStickers(coroutineScope: CoroutineScope, categoryId: Long): PaginationEntity<VideoEditorSticker>

    suspend fun loadCollageSticker(stickerId: Long, url: String, blendMode: BlendModeCompat): Outcome<ResourceInfo>

    fun observeHasMoreFilterCategories(coroutineScope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    fun observeHasMoreFilters(coroutineScope: CoroutineScope, categoryId: Long): PaginationEntity<FilterSource>

    suspend fun refreshFilterGroup(categoryId: Long)

    /** The chosen filter's package read into its effects, as the collage's filter pieces load it. */
    suspend fun loadFilter(key: CameraFilterEntity.Key, url: String): LoadResult<CameraFilterDetail> =
        when (val result = applyCollageFilter(EffectType.Plain, url)) {
            is Outcome.Success -> LoadResult.Success(result.value)
            is Outcome.Failure -> LoadResult.Failure(result.error)
        }

    /** A sticker (a server's or the user's own at path) loaded as a layer for the sticker view. */
    suspend fun loadLayer(key: Long, path: String, blendMode: BlendModeCompat?): LoadResult<ResourceInfo> =
        when (val result = loadCollageSticker(key, path, blendMode ?: BlendModeCompat.SRC_OVER)) {
            is Outcome.Success -> LoadResult.Success(result.value)
            is Outcome.Failure -> LoadResult.Failure(result.error)
        }
}
