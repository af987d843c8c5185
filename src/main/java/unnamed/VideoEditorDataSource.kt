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
    suspend fun loadSticker(id: Long, url: String, blendMode: BlendModeCompat?): LoadResult<VideoSticker>

    /** type selects the adjustment set, as for the filters. */
    fun getRemoteAdjustments(scope: CoroutineScope, type: Int): PaginationEntity<VideoAdjustmentEntity>

    suspend fun loadAdjustment(id: Long, url: String): LoadResult<CameraFilterDetail>

    suspend fun loadBlendFilter(id: Long, url: String, blendMode: BlendModeCompat): LoadResult<CameraFilterDetail>

    /** Drops every listing's rows and paging flags, so each loads again from its first page. */
    suspend fun clearAll()

    /** The update calls drop the stored rows of one listing (or of all categories of a kind). */
    suspend fun updateFilterCategories()

    suspend fun updateFilterCategory(type: Int, categoryId: Long)

    suspend fun updateFilters(type: Int, categoryId: Long)

    suspend fun updateStickerCategories()

    suspend fun updateStickers(categoryId: Long)

    suspend fun updateFrameCategories()

    suspend fun updateFrames(categoryId: Long)

    suspend fun updateFaceEffectCategories()

    suspend fun updateFaceEffects(categoryId: Long)

    suspend fun updateRemoteAdjustments()
}
