/*
 * Declares the suspend and Flow based data access for filter categories and for Filter2,
 * kira-kira, glow and background-blend items, covering observe, fetch, load, save, clear, remove
 * and count calls. Implementers supply the abstract members. Four default helpers (applyFilter2,
 * applyKiraKira, applyGlow and applyBackgroundBlend) chain those members: they call the per-item
 * apply method for each element, then the list save method. As a result, the per-item and
 * list-save members of each kind must work together for those helpers to give a consistent result.
 */
package unnamed

import com.solvavan.riza.data.data.Filter2BackgroundBlendData
import com.solvavan.riza.data.data.Filter2CategoryData
import com.solvavan.riza.data.data.Filter2Data
import com.solvavan.riza.data.data.Filter2GlowData
import com.solvavan.riza.data.data.Filter2KiraKiraData
import kotlinx.coroutines.flow.Flow

interface Filter2Repository {

    fun observeAllFlow(): Flow<List<Filter2CategoryData>>

    suspend fun loadFilter2Items()

    suspend fun loadFilterByName(name: String): Filter2Data?

    // Applies every item one by one, then saves the whole list.
    suspend fun applyFilter2(list: List<Filter2Data>): Any? {
        for (data in list) {
            // Only selectionOrder and adjustmentId are taken from each item, in list order; an
            // empty list makes no apply calls but still reaches the save.
            applyFilter2Item(data.selectionOrder, data.adjustmentId)
        }
        // The save result is returned as is, null included, so the caller sees exactly what
        // saveFilter2List yields.
        return saveFilter2List(list)
    }

    suspend fun fetchFilter2Item(id: Long): Filter2Data?

    fun observeFilterFlow(id: Long): Flow<List<Filter2Data>>

    suspend fun applyFilter2Item(selectionOrder: Long, adjustmentId: Long)

    suspend fun saveFilter2List(list: List<Filter2Data>): Any?

    suspend fun clearFilters()

    suspend fun clearFilter2()

    suspend fun fetchKiraKiraItem(id: Long): Filter2KiraKiraData?

    // Applies every item one by one, then saves the whole list.
    suspend fun applyKiraKira(list: List<Filter2KiraKiraData>): Any? {
        for (data in list) {
            // Same order as applyFilter2, with each item's progress and effectKiraId passed on.
            applyKiraKiraItem(data.progress, data.effectKiraId)
        }
        return saveKiraKiraList(list)
    }

    fun observeKiraKiraFlow(id: Long): Flow<List<Filter2KiraKiraData>>

    suspend fun fetchKiraKiraFlowItem(id: Long): Filter2KiraKiraData?

    suspend fun applyKiraKiraItem(progress: Long, effectKiraId: Long)

    suspend fun saveKiraKiraList(list: List<Filter2KiraKiraData>): Any?

    suspend fun clearKiraKira()

    suspend fun fetchGlowItem(id: Long): Filter2GlowData?

    fun observeGlowFlow(): Flow<*>

    // Applies every item one by one, then saves the whole list.
    suspend fun applyGlow(list: List<Filter2GlowData>): Any? {
        for (data in list) {
            // Each item contributes its progress and effectHaloId; the save still runs after the
            // last apply call.
            applyGlowItem(data.progress, data.effectHaloId)
        }
        return saveGlowList(list)
    }

    suspend fun fetchGlowFlowItem(id: Long): Filter2GlowData?

    fun observeGlowItemFlow(id: Long): Flow<List<Filter2GlowData>>

    suspend fun applyGlowItem(progress: Long, effectHaloId: Long)

    suspend fun saveGlowList(list: List<Filter2GlowData>): Any?

    suspend fun fetchBackgroundBlendItem(id: Long): Filter2BackgroundBlendData?

    // Applies every item one by one, then saves the whole list.
    suspend fun applyBackgroundBlend(list: List<Filter2BackgroundBlendData>): Any? {
        for (data in list) {
            // Only bgAdjustColorId goes to the per-item call here; unlike the other three helpers,
            // no progress or order value is passed.
            applyBackgroundBlendItem(data.bgAdjustColorId)
        }
        return saveBackgroundBlendList(list)
    }

    suspend fun applyBackgroundBlendItem(bgAdjustColorId: Long)

    suspend fun fetchBackgroundBlendFlowItem(id: Long): Filter2BackgroundBlendData?

    suspend fun removeKiraKiraItem(id: Long)

    /**
     * Takes the same Filter2BackgroundBlendCacheData type that getBackgroundBlendRecord returns.
     */
    suspend fun applyFilterEdit(filter: Filter2BackgroundBlendCacheData)

    suspend fun loadBackgroundBlendList()

    suspend fun clearBackgroundBlend()

    suspend fun loadGlowList()

    suspend fun clearGlow()

    suspend fun removeGlowItem(id: Long)

    suspend fun saveBackgroundBlendList(list: List<Filter2BackgroundBlendData>): Any?

    suspend fun removeBackgroundBlendItem(id: Long)

    suspend fun clearKiraKiraItems()

    suspend fun clearGlowItems()

    /**
     * Returns Unit, unlike saveBackgroundBlendList, which returns Any?; applyBackgroundBlend goes
     * through the latter.
     */
    suspend fun saveBackgroundBlendItems(list: List<Filter2BackgroundBlendData>)

    suspend fun loadFilter2List()

    suspend fun fetchFilter2FlowItem(id: Long): Filter2Data?

    suspend fun loadDefaultFilters()

    suspend fun countCategories(): Int

    suspend fun insertCategories(list: List<Filter2CategoryData>)

    suspend fun deleteCategory(id: Long)

    /**
     * These counts are keyed by category id, while countBackgroundBlends takes no key.
     */
    suspend fun countFilters(categoryId: Long): Int

    suspend fun countKiraKiraFilters(categoryId: Long): Int

    suspend fun countGlowFilters(categoryId: Long): Int

    suspend fun countBackgroundBlends(): Int

    fun observeBackgroundBlends(): Flow<List<Filter2BackgroundBlendData>>

    suspend fun getBackgroundBlendRecord(id: Long): Filter2BackgroundBlendCacheData?
}
