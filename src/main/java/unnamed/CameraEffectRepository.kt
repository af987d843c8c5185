/*
 * Declares a repository contract for camera effect records: filters, filter categories, face
 * filters, face colors, screen flashes, and timestamp texts and images. The abstract members are
 * suspend reads, writes and deletes, plus Flow observers. The default methods near the end build
 * only on those abstract calls. Each batch method walks its list, makes one per-item call keyed on
 * fields of that item, and only then hands the whole list to the matching save method. The two
 * single-item methods either switch an item off, or fetch it, reset its id to 0L, mark it as
 * chosen, save it as a one-element list and then switch it on.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFaceColorData
import com.solvavan.riza.data.data.CameraFaceFilterData
import com.solvavan.riza.data.data.CameraFilterCategoryData
import com.solvavan.riza.data.data.CameraFilterData
import com.solvavan.riza.data.data.CameraScreenFlashData
import com.solvavan.riza.data.data.CameraTimestampImageData
import com.solvavan.riza.data.data.CameraTimestampTextData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface CameraEffectRepository {
    fun observeFilters(): Flow<List<CameraFilterData>>

    fun observeFilterCategories(): Flow<List<CameraFilterCategoryData>>

    suspend fun getAllFilters(): List<CameraFilterData>

    suspend fun getAllFilterCategories(): List<CameraFilterCategoryData>

    suspend fun clearFilters()

    suspend fun clearFilterCategories()

    suspend fun saveFilters(filters: List<CameraFilterData>)

    suspend fun saveFilterList(filters: List<CameraFilterData>)

    suspend fun setFilterEnabled(
        filterId: Long,
        enabled: Boolean,
    )

    fun observeFilter(filterId: Long): Flow<CameraFilterData?>

    fun observeFilterByName(name: String): Flow<CameraFilterData?>

    suspend fun getFilterById(filterId: Long): CameraFilterData?

    suspend fun getFilterByName(name: String): CameraFilterData?

    suspend fun getFilterCount(): Int

    suspend fun deleteFilterById(filterId: Long)

    suspend fun deleteFilterByName(name: String)

    /**
     * loadFilters calls this once per filter with that filter's own sortIndex and filterId, in
     * that order, before the list is saved.
     */
    suspend fun updateFilterRange(
        sortIndex: Long,
        filterId: Long,
    )

    suspend fun getFilterCountByType(type: Int): Int

    suspend fun isFilterEnabled(filterId: Long): Boolean

    suspend fun findFaceFilterByName(name: String): CameraFaceFilterData?

    suspend fun getFilterByIdAsync(filterId: Long): CameraFilterData?

    suspend fun findFilter(filterId: Long): CameraFilterData?

    fun observeTimestampTexts(): Flow<List<CameraTimestampTextData>>

    suspend fun getAllTimestampTexts(): List<CameraTimestampTextData>

    suspend fun clearTimestampTexts()

    suspend fun saveTimestampTexts(texts: List<CameraTimestampTextData>)

    suspend fun saveFilterCategories(categories: List<CameraFilterCategoryData>)

    suspend fun getCategoryById(categoryId: Long): CameraFilterCategoryData?

    suspend fun getTimestampText(textId: Long): CameraTimestampTextData?

    suspend fun updateTimestampTextLabel(
        imageUrl: String,
        textId: Long,
    )

    suspend fun deleteTimestampText(textId: Long)

    suspend fun getAllFaceFilters(): List<CameraFaceFilterData>

    suspend fun getAllFaceColors(): List<CameraFaceColorData>

    suspend fun clearFaceFilters()

    suspend fun clearFaceColors()

    suspend fun getFaceFilterList(): List<CameraFaceFilterData>

    suspend fun getFaceColorList(): List<CameraFaceColorData>

    suspend fun saveFaceFilters(filters: List<CameraFaceFilterData>)

    suspend fun saveFaceFilterList(filters: List<CameraFaceFilterData>)

    suspend fun saveFaceColors(colors: List<CameraFaceColorData>)

    suspend fun getFaceFilterByName(name: String): CameraFaceFilterData?

    suspend fun setFaceColorAlpha(
        alpha: Int,
        filterId: Long,
    )

    /**
     * refreshFaceFilters calls this with a face filter's id first and its faceStickerId second,
     * but only for filters whose labelTitle is null.
     */
    suspend fun updateFaceFilterRange(
        id: Long,
        faceFilterId: Long,
    )

    /**
     * refreshFaceFilter passes a face filter id into the parameter named colorId: false to switch
     * it off, or true after its copy has been saved.
     */
    suspend fun setFaceFilterEnabled(
        colorId: Long,
        enabled: Boolean,
    )

    fun observeFaceFilters(): Flow<List<CameraFaceFilterData>>

    /**
     * refreshFaceFilter reads only the first value of this Flow through first, so a flow that
     * never emits keeps that call waiting. A flow that completes without emitting makes first
     * throw NoSuchElementException.
     */
    fun observeFaceFilter(filterId: Long): Flow<CameraFaceFilterData?>

    suspend fun getFaceFilterCount(): Int

    suspend fun getFaceColorCount(colorId: Int): Int

    suspend fun getFaceFilter(filterId: Long): CameraFaceFilterData?

    suspend fun getFaceColor(colorId: Int): CameraFaceColorData?

    suspend fun getFaceFilterByCategory(filterId: Long): CameraFaceFilterData?

    suspend fun getFaceFilterById(filterId: Long): CameraFaceFilterData?

    suspend fun getCategoryFilters(filterId: Long): List<CameraFaceColorData>

    suspend fun deleteFaceFilter(filterId: Long)

    suspend fun deleteFaceColor(colorId: Long)

    fun observeFaceColors(): Flow<List<CameraFaceColorData>>

    fun observeFilterCategory(filterId: Long): Flow<CameraFilterCategoryData?>

    suspend fun getFilterCategory(filterId: Long): CameraFilterCategoryData?

    suspend fun clearScreenFlashes()

    suspend fun saveScreenFlashes(flashes: List<CameraScreenFlashData>)

    suspend fun getAllScreenFlashes(): List<CameraScreenFlashData>

    fun observeFilterCategoryByType(type: Int): Flow<CameraFilterCategoryData?>

    fun observeScreenFlashes(): Flow<List<CameraScreenFlashData>>

    suspend fun getScreenFlashById(flashId: Long): CameraScreenFlashData?

    suspend fun insertScreenFlash(colorId: Long)

    suspend fun deleteScreenFlash(flashId: Long)

    suspend fun deleteAllScreenFlashes()

    suspend fun clearTimestampImages()

    suspend fun saveTimestampImages(images: List<CameraTimestampImageData>)

    suspend fun getAllTimestampImages(): List<CameraTimestampImageData>

    suspend fun getTimestampImageById(imageId: Long): CameraTimestampImageData?

    suspend fun getTimestampImage(imageId: Long): CameraTimestampImageData?

    suspend fun deleteTimestampImage(imageId: Long)

    suspend fun getTimestampTextById(textId: Long): CameraTimestampTextData?

    suspend fun getTimestampTextList(): List<CameraTimestampTextData>

    /**
     * Every updateFilterRange call finishes before saveFilterList runs. An empty list makes no
     * per-item calls but still calls saveFilterList with an empty list. If any per-item call
     * throws, the save never happens.
     */
    suspend fun loadFilters(filters: List<CameraFilterData>) {
        for (filter in filters) {
            updateFilterRange(filter.sortIndex, filter.filterId)
        }
        saveFilterList(filters)
    }

    suspend fun refreshTimestampTexts(texts: List<CameraTimestampTextData>) {
        for (text in texts) {
            getTimestampText(text.timestampId)
        }
        saveTimestampTexts(texts)
    }

    /**
     * Each category's state becomes the alpha and its categoryId becomes the filterId of
     * setFaceColorAlpha. For a category with state 3 and categoryId 12, the call is
     * setFaceColorAlpha(3, 12). The list is saved only after every call returns.
     */
    suspend fun loadFilterCategories(categories: List<CameraFilterCategoryData>) {
        for (category in categories) {
            setFaceColorAlpha(category.state, category.categoryId)
        }
        saveFilterCategories(categories)
    }

    /**
     * A face filter with no labelTitle goes to updateFaceFilterRange, and one with a labelTitle goes
     * to updateTimestampTextLabel. In both cases the full list is saved afterwards.
     */
    suspend fun refreshFaceFilters(filters: List<CameraFaceFilterData>) {
        for (filter in filters) {
            if (filter.labelTitle == null) {
                updateFaceFilterRange(filter.id, filter.faceStickerId)
            } else {
                // This branch runs only when labelTitle was non-null at the check. The property is
                // read again here without a smart cast, so checkNotNull throws
                // IllegalStateException if it is null by then.
                updateTimestampTextLabel(checkNotNull(filter.labelTitle), filter.faceStickerId)
            }
        }
        saveFaceFilterList(filters)
    }

    suspend fun refreshFaceColors(colors: List<CameraFaceColorData>) {
        for (color in colors) {
            getCategoryFilters(color.skinColorId)
        }
        saveFaceColors(colors)
    }

    suspend fun refreshTimestampImages(images: List<CameraTimestampImageData>) {
        for (image in images) {
            getTimestampImageById(image.watermarkId)
        }
        saveTimestampImages(images)
    }

    /**
     * Each element triggers one insertScreenFlash keyed by its colorId before the whole list is
     * saved, so two elements with the same colorId lead to two inserts with that id.
     */
    suspend fun updateScreenFlashes(flashes: List<CameraScreenFlashData>) {
        for (element in flashes) {
            insertScreenFlash(element.colorId)
        }
        saveScreenFlashes(flashes)
    }

    suspend fun loadFilter(
        filterId: Long,
        selected: Boolean,
    ) {
        // With selected false, the filter is only switched off through setFilterEnabled, and
        // nothing is saved.
        if (!selected) {
            getFilterById(filterId)
            setFilterEnabled(filterId, false)
        } else {
            // When no filter is found, the call ends here with no save and no enable.
            val filter = findFilter(filterId) ?: return
            // The fetched object is changed in place: its id becomes 0L and both flags become true
            // before it is saved. setFilterEnabled still receives the filterId argument, not the
            // reset id.
            filter.id = 0L
            filter.isSelected = true
            filter.isLoaded = true
            saveFilterList(listOf(filter))
            // Enabling follows the save, so a save that throws leaves the filter not enabled.
            setFilterEnabled(filterId, true)
        }
    }

    suspend fun refreshFaceFilter(
        filterId: Long,
        selected: Boolean,
    ) {
        if (!selected) {
            getFaceFilterById(filterId)
            setFaceFilterEnabled(filterId, false)
        } else {
            // A null first value returns without saving or enabling anything.
            val filter = observeFaceFilter(filterId).first() ?: return
            filter.id = 0L
            filter.enabled = true
            filter.selected = true
            // As in loadFilter, the copy with id 0L is saved before setFaceFilterEnabled switches
            // the filter on, so a failing save skips the enable.
            saveFaceFilterList(listOf(filter))
            setFaceFilterEnabled(filterId, true)
        }
    }
}
