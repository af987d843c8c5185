/*
 * Declares the storage contract for video editor resources: filters, stickers, frames, face
 * effects and remote adjustments, each with its categories. Most members are abstract suspend
 * functions or Flow-returning functions left to an implementing class. Only the update...List
 * methods have default bodies, and each follows the same order: loop over the incoming list
 * calling a per-row method, then hand the whole list to the matching save method once. Lookups by
 * key or url return null when nothing matches, and each count method pairs with a Flow method that
 * takes the same arguments.
 */
package unnamed

import com.solvavan.riza.data.data.VideoEditorFaceEffectCategoryData
import com.solvavan.riza.data.data.VideoEditorFaceEffectData
import com.solvavan.riza.data.data.VideoEditorFilterCategoryData
import com.solvavan.riza.data.data.VideoEditorFilterData
import com.solvavan.riza.data.data.VideoEditorFrameCategoryData
import com.solvavan.riza.data.data.VideoEditorFrameData
import com.solvavan.riza.data.data.VideoEditorRemoteAdjustmentData
import com.solvavan.riza.data.data.VideoEditorStickerCategoryData
import com.solvavan.riza.data.data.VideoEditorStickerData
import kotlinx.coroutines.flow.Flow

interface VideoEditorResourceDao {
    suspend fun getFilterCategories(): List<VideoEditorFilterCategoryData>

    suspend fun getFilters(categoryId: Long): List<VideoEditorFilterData>

    /**
     * Calls loadFilterCategoryAt with each element's sortOrder and categoryId, in list order, and
     * only after every such call passes the list to saveFilterCategories. The per-row calls
     * therefore run against rows stored before this save. An empty list makes no per-row call but
     * still calls saveFilterCategories with an empty list.
     */
    suspend fun updateFilterCategoriesList(data: List<VideoEditorFilterCategoryData>) {
        data.forEach {
            loadFilterCategoryAt(it.sortOrder, it.categoryId)
        }
        saveFilterCategories(data)
    }

    /**
     * Same two-phase order: for three filters, updateFilter runs three times with sortIndex,
     * categoryId and filterId, then saveFilters runs once.
     */
    suspend fun updateFiltersList(data: List<VideoEditorFilterData>) {
        data.forEach {
            updateFilter(it.sortIndex, it.categoryId, it.filterId)
        }
        saveFilters(data)
    }

    /**
     * deleteStickerCategoryById gets every incoming categoryId before saveStickerCategories
     * receives the list; stickers inside those categories are not touched by this body.
     */
    suspend fun updateStickerCategoriesList(data: List<VideoEditorStickerCategoryData>) {
        data.forEach {
            deleteStickerCategoryById(it.categoryId)
        }
        saveStickerCategories(data)
    }

    /**
     * stickerId and downloadId are both Long, so swapping them in the updateStickerTimes call
     * would still compile; the call binds by position to id and downloadId.
     */
    suspend fun updateStickersList(data: List<VideoEditorStickerData>) {
        data.forEach {
            updateStickerTimes(it.stickerId, it.downloadId)
        }
        saveStickers(data)
    }

    suspend fun getStickerCategories(): List<VideoEditorStickerCategoryData>

    suspend fun getStickers(categoryId: Long): List<VideoEditorStickerData>

    suspend fun updateRemoteAdjustmentsList(data: List<VideoEditorRemoteAdjustmentData>) {
        data.forEach {
            // sortIndex (the type column) goes before adjustmentId, matching the parameter order of
            // loadRemoteAdjustmentAt.
            loadRemoteAdjustmentAt(it.sortIndex, it.adjustmentId)
        }
        // Runs once after the loop, never per element, so a failure inside the loop leaves this
        // save unreached.
        saveRemoteAdjustments(data)
    }

    suspend fun getRemoteAdjustmentsAll(): List<VideoEditorRemoteAdjustmentData>

    suspend fun getRemoteAdjustments(): List<VideoEditorRemoteAdjustmentData>

    /**
     * Only categoryId reaches loadFaceEffectCategory; every other field of an element reaches
     * storage solely through saveFaceEffectCategories.
     */
    suspend fun updateFaceEffectCategoriesList(data: List<VideoEditorFaceEffectCategoryData>) {
        data.forEach {
            loadFaceEffectCategory(it.categoryId)
        }
        saveFaceEffectCategories(data)
    }

    /**
     * Both arguments of loadFaceEffectAt are Long and bound by position, so reordering them
     * compiles unchanged but hands each parameter the other value.
     */
    suspend fun updateFaceEffectsList(data: List<VideoEditorFaceEffectData>) {
        data.forEach {
            // faceStickerId is passed as the localId parameter, after localId (the categoryId column).
            loadFaceEffectAt(it.localId, it.faceStickerId)
        }
        saveFaceEffects(data)
    }

    suspend fun getFaceEffectCategoryList(): List<VideoEditorFaceEffectCategoryData>

    suspend fun getFaceEffects(categoryId: Long): List<VideoEditorFaceEffectData>

    suspend fun getFrameCategories(): List<VideoEditorFrameCategoryData>

    suspend fun getFrameCategoriesAll(): List<VideoEditorFrameCategoryData>

    suspend fun getFrames(categoryId: Long): List<VideoEditorFrameData>

    /**
     * updateFrameTimes receives localId as id and templateId as template_id for each frame, then
     * saveFrameList gets the full list.
     */
    suspend fun updateFramesList(data: List<VideoEditorFrameData>) {
        data.forEach {
            updateFrameTimes(it.localId, it.templateId)
        }
        saveFrameList(data)
    }

    /**
     * Calls updateFrameCategory with the id alone; updateFrameCategoryType, which also takes a
     * type, is not used by this default body.
     */
    suspend fun updateFrameCategoriesList(data: List<VideoEditorFrameCategoryData>) {
        data.forEach {
            updateFrameCategory(it.categoryId)
        }
        saveFrameCategories(data)
    }

    suspend fun deleteFilter(id: Long)

    suspend fun saveFilterCategories(data: List<VideoEditorFilterCategoryData>)

    suspend fun saveFilters(data: List<VideoEditorFilterData>)

    /**
     * The snake_case parameter names are only Kotlin names; the default bodies above pass
     * arguments positionally.
     */
    suspend fun loadFilterCategoryAt(sort_order: Int, category_id: Long)

    suspend fun updateFilter(sort_index: Int, category_id: Long, filter_id: Long)

    /**
     * Returns null when no filter matches key, as do the other find...ByKey methods.
     */
    suspend fun findFilterByKey(key: String): VideoEditorFilterData?

    suspend fun saveStickerCategories(data: List<VideoEditorStickerCategoryData>)

    suspend fun saveStickers(data: List<VideoEditorStickerData>)

    /**
     * Not a suspend function: the Flow is returned at once and values arrive only while it is
     * collected.
     */
    fun stickerFlow(id: Long): Flow<VideoEditorStickerData>

    fun stickerFlowAll(): Flow<List<VideoEditorStickerData>>

    /**
     * Takes one id yet emits a List, unlike stickerFlow, which emits a single sticker.
     */
    fun stickerCategoryFlow(id: Long): Flow<List<VideoEditorStickerCategoryData>>

    suspend fun deleteStickerCategoryById(id: Long)

    suspend fun updateStickerTimes(id: Long, downloadId: Long)

    suspend fun findStickerByKey(key: String): VideoEditorStickerData?

    suspend fun findStickerCategoryByKey(key: String): VideoEditorStickerCategoryData?

    suspend fun saveRemoteAdjustments(data: List<VideoEditorRemoteAdjustmentData>)

    suspend fun loadRemoteAdjustmentAt(
        type: Int,
        adjustment_id: Long
    )

    fun remoteAdjustmentFlow(id: Long): Flow<VideoEditorRemoteAdjustmentData>

    suspend fun clearRemoteAdjustments()

    suspend fun saveFaceEffectCategories(data: List<VideoEditorFaceEffectCategoryData>)

    suspend fun saveFaceEffects(data: List<VideoEditorFaceEffectData>)

    suspend fun loadFaceEffectAt(
        categoryId: Long,
        localId: Long
    )

    suspend fun loadFaceEffectCategory(
        id: Long
    )

    suspend fun findFaceEffectByKey(key: String): VideoEditorFaceEffectData?

    suspend fun deleteFrame(id: Long)

    suspend fun saveFrameCategories(data: List<VideoEditorFrameCategoryData>)

    suspend fun saveFrameList(data: List<VideoEditorFrameData>)

    suspend fun updateFrameTimes(
        id: Long,
        template_id: Long
    )

    suspend fun findFrameByKey(key: String): VideoEditorFrameData?

    suspend fun clearFrames()

    suspend fun updateFrameCategory(categoryId: Long)

    suspend fun clearFilters()

    suspend fun clearStickers()

    /**
     * Takes no category, whereas getFilters narrows the result by categoryId.
     */
    suspend fun getFilterList(): List<VideoEditorFilterData>

    suspend fun getStickerList(): List<VideoEditorStickerData>

    suspend fun getFaceEffectList(): List<VideoEditorFaceEffectData>

    suspend fun getFrameList(): List<VideoEditorFrameData>

    suspend fun clearFaceEffects()

    suspend fun clearFaceEffectCategories()

    suspend fun deleteFilterCategories()

    suspend fun deleteStickerCategories()

    suspend fun deleteFrameCategories()

    /** The counts and flows of VideoEditorRepository's listings, by the columns the adapters write. */
    suspend fun countFilterCategories(type: Int): Int

    /**
     * Pairs with countFilterCategories through the same type argument, just as countFilters and
     * filters share type and categoryId.
     */
    fun filterCategories(type: Int): Flow<List<VideoEditorFilterCategoryData>>

    suspend fun countFilters(type: Int, categoryId: Long): Int

    fun filters(type: Int, categoryId: Long): Flow<List<VideoEditorFilterData>>

    suspend fun countStickerCategories(): Int

    fun stickerCategories(): Flow<List<VideoEditorStickerCategoryData>>

    suspend fun countStickers(categoryId: Long): Int

    fun stickers(categoryId: Long): Flow<List<VideoEditorStickerData>>

    suspend fun countFrameCategories(): Int

    fun frameCategories(): Flow<List<VideoEditorFrameCategoryData>>

    suspend fun countFrames(categoryId: Long): Int

    fun frames(categoryId: Long): Flow<List<VideoEditorFrameData>>

    suspend fun countFaceEffectCategories(): Int

    fun faceEffectCategories(): Flow<List<VideoEditorFaceEffectCategoryData>>

    suspend fun countFaceEffects(categoryId: Long): Int

    fun faceEffects(categoryId: Long): Flow<List<VideoEditorFaceEffectData>>

    suspend fun countRemoteAdjustments(type: Int): Int

    fun remoteAdjustments(type: Int): Flow<List<VideoEditorRemoteAdjustmentData>>

    /**
     * Looks up by url rather than by id, and returns null when nothing matches.
     */
    suspend fun getRemoteAdjustment(url: String): VideoEditorRemoteAdjustmentData?

    suspend fun getRemoteAdjustmentsByType(type: Int): List<VideoEditorRemoteAdjustmentData>

    suspend fun deleteRemoteAdjustmentsByType(type: Int)

    suspend fun updateFilterCategory(sort_order: Int, category_id: Long)

    suspend fun updateRemoteAdjustment(type: Int, adjustment_id: Long)

    suspend fun updateFrameCategoryType(type: Int, categoryId: Long)

    fun filterCategoriesFlow(): Flow<List<VideoEditorFilterCategoryData>>

    fun faceEffectCategoriesFlow(): Flow<List<VideoEditorFaceEffectCategoryData>>

    fun remoteAdjustmentsFlow(type: Int): Flow<List<VideoEditorRemoteAdjustmentData>>

    fun frameCategoriesFlow(type: Int): Flow<List<VideoEditorFrameCategoryData>>

    /**
     * Emits a single filter, not a list, for one sortIndex and categoryId pair.
     */
    fun filterFlow(sortIndex: Int, categoryId: Long): Flow<VideoEditorFilterData>

    /** The rows of one listing of VideoEditorRepository, by the columns its counts read. */
    suspend fun updateFilters(type: Int, categoryId: Long)

    /**
     * Unlike updateFilters, these take only categoryId, with no type argument.
     */
    suspend fun updateStickers(categoryId: Long)

    suspend fun updateFrames(categoryId: Long)

    suspend fun updateFaceEffects(categoryId: Long)
}
