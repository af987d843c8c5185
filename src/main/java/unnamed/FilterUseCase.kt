/*
 * Declares the operations on blend filters and their categories: suspend calls for applying,
 * clearing, deleting and recording, plus paged sources that each take a CoroutineScope from the
 * caller.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The blend filters; the launch pipeline runs applyFilter, and applyFilterAfterPro after a Pro
 * purchase.
 */
interface FilterUseCase : BackgroundEffectLoader {
    suspend fun applyFilter()

    suspend fun applyFilterAfterPro()

    /**
     * Paged sources take their CoroutineScope from the caller rather than holding one of their
     * own.
     */
    fun observeHasMoreCategories(scope: CoroutineScope): PaginationEntity<CategoryItem.CustomCategory>

    suspend fun clearAllFilters()

    suspend fun clearCategories()

    suspend fun deleteCategory(id: Long)

    fun observeHasMoreBackgroundBlends(scope: CoroutineScope): PaginationEntity<ListItem>

    /**
     * Lists the effects of one category; the category is passed whole, not by its id.
     */
    fun observeHasMoreByType(
        scope: CoroutineScope,
        category: CategoryItem.CustomCategory
    ): PaginationEntity<EffectListItem.EffectInfo>

    suspend fun insertFilter2Record(blend: BackgroundBlend)

    /**
     * Both the id and the result are nullable.
     */
    suspend fun fetchRecordById(recordId: Long?): BackgroundBlend?

    suspend fun loadBackgroundBlend(blendId: Long): LoadResult<BackgroundBlend>

    /**
     * Inherited from BackgroundEffectLoader and redeclared here with its LoadResult of
     * EditItem.Filter.
     */
    override suspend fun refreshCategory(id: Long, effectType: EffectType, uniqueName: String): LoadResult<EditItem.Filter>

    suspend fun onDownloadCompleted(effectDownloadDto: EffectDownloadDto.Filter)
}
