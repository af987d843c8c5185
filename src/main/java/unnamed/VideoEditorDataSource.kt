package unnamed

import androidx.core.graphics.BlendModeCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The video editor's effects: paged listings of the categories and items of each panel, and the
 * loading of a chosen item's archive.
 */
interface VideoEditorDataSource {
    /**
     * type selects the filter set: 0 the video editor's filters, 1 the live photo editor's.
     */
    fun getFilterCategories(scope: CoroutineScope, type: Int): PaginationEntity<FilterCategoryEntity>

    fun getFilters(scope: CoroutineScope, type: Int, categoryId: Long): PaginationEntity<CameraFilterEntity>

    fun getStickerCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    fun getStickers(scope: CoroutineScope, categoryId: Long): PaginationEntity<VideoEditorStickerEntity>

    fun getFrameCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    fun getFrames(scope: CoroutineScope, categoryId: Long): PaginationEntity<VideoEditorFrameEntity>

    fun getFaceEffectCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity>

    fun getFaceEffects(scope: CoroutineScope, categoryId: Long): PaginationEntity<CameraFilterEntity>

    suspend fun loadFilter(key: CameraFilterEntity.Key, url: String): LoadResult<CameraFilterDetail>

    suspend fun loadFaceEffect(key: CameraFilterEntity.Key, url: String): LoadResult<CameraFilterDetail>

    suspend fun loadFrame(id: Long, url: String): LoadResult<LoadedFrame>

    /**
     * The sticker's image, drawn with blendMode.
     */
    suspend fun loadSticker(id: Long, url: String, blendMode: BlendModeCompat?): LoadResult<Any>
}
