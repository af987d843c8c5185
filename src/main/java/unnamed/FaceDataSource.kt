/*
 * Declares the storage contract for face make-up data: make-ups and their categories, skin
 * colours, plumps, bundles and reshape products, with operations such as observe, count, lookup,
 * fetch, save, clear and delete. Flow-returning members stream lists for observation, while
 * suspend members do one-shot reads and writes. The default batch savers call the per-item saver
 * for each element in list order and then hand the whole list to the matching saveAll method, so
 * an implementer supplies only those two pieces. replaceAll likewise runs prepare before saveAll.
 */
package unnamed

import com.solvavan.riza.data.data.FaceBundleData
import com.solvavan.riza.data.data.FaceColorData
import com.solvavan.riza.data.data.FaceMakeupCategoryData
import com.solvavan.riza.data.data.FaceMakeupData
import com.solvavan.riza.data.data.FacePlumpData
import com.solvavan.riza.data.data.FaceReshapeProductData
import kotlinx.coroutines.flow.Flow

interface FaceDataSource {
    fun observeMakeups(): Flow<List<FaceMakeupData>>

    /** The make-ups stored under one category (the sortIndex they were fetched with). */
    fun observeMakeups(categoryId: Long): Flow<List<FaceMakeupData>>

    suspend fun countMakeups(categoryId: Long): Int

    suspend fun findMakeupByKey(url: String): FaceMakeupData?

    suspend fun countCategories(): Int

    suspend fun fetchMakeups(): List<FaceMakeupData>

    suspend fun fetchMakeupCategories(): List<FaceMakeupCategoryData>

    suspend fun fetchCategoryNames(): List<String>

    suspend fun saveCategory(beautyMakeupCategoryId: Long)

    /**
     * Every per-item call finishes before saveAllCategories receives the full list; an empty list
     * makes no saveCategory calls but still reaches saveAllCategories.
     */
    suspend fun saveCategories(list: List<FaceMakeupCategoryData>) {
        list.forEach { saveCategory(it.categoryId) }
        saveAllCategories(list)
    }

    suspend fun saveAllCategories(list: List<FaceMakeupCategoryData>)

    suspend fun clearCategories()

    fun observeCategories(): Flow<List<FaceMakeupCategoryData>>

    suspend fun fetchCategories(): List<FaceMakeupCategoryData>


    suspend fun saveMakeup(id: Long, beautyMakeupCategoryId: Long)

    /**
     * Unlike findMakeupByKey, the return type is non-null, so an implementation has to produce a
     * value or throw for an id it does not hold.
     */
    suspend fun loadMakeup(id: Long): FaceMakeupData

    suspend fun saveMakeups(list: List<FaceMakeupData>) {
        // The category argument is the item's sortIndex, matching the key
        // observeMakeups(categoryId) reads by; a make-up with beautyMakeupId 7 and sortIndex 3
        // becomes saveMakeup(7, 3).
        list.forEach { saveMakeup(it.beautyMakeupId, it.sortIndex) }
        saveAllMakeups(list)
    }

    suspend fun saveAllMakeups(list: List<FaceMakeupData>)

    suspend fun clearMakeups()

    suspend fun deleteMakeup(id: Long)

    suspend fun searchMakeups(keyword: String): List<FaceMakeupData>


    fun observeColors(): Flow<List<FaceColorData>>

    suspend fun countColors(): Int

    suspend fun findColorByKey(url: String): FaceColorData?

    suspend fun fetchColors(): List<FaceColorData>

    suspend fun fetchColorList(): List<String>

    suspend fun saveColor(id: Long)

    suspend fun loadColor(id: Long): FaceColorData

    suspend fun saveColors(list: List<FaceColorData>) {
        // Only skinColorId goes to saveColor; the complete objects are written afterwards by
        // saveAllColors.
        list.forEach { saveColor(it.skinColorId) }
        saveAllColors(list)
    }

    suspend fun saveAllColors(list: List<FaceColorData>)

    suspend fun clearColors()

    suspend fun deleteColor(id: Long)


    fun observePlumps(): Flow<List<FacePlumpData>>

    suspend fun countPlumps(): Int

    suspend fun findPlumpByKey(url: String): FacePlumpData?

    suspend fun fetchPlumps(): List<FacePlumpData>

    suspend fun fetchPlumpNames(): List<String>

    suspend fun savePlump(facialPlumpId: Long)

    suspend fun savePlumps(list: List<FacePlumpData>) {
        list.forEach { savePlump(it.facialPlumpId) }
        saveAllPlumps(list)
    }

    suspend fun saveAllPlumps(list: List<FacePlumpData>)

    suspend fun clearPlumps()

    suspend fun deletePlump(id: Long)

    suspend fun searchPlumps(keyword: String): List<FacePlumpData>

    fun observePlump(facialPlumpId: Long): Flow<FacePlumpData>


    fun observeBundles(): Flow<List<FaceBundleData>>

    suspend fun countBundles(): Int

    suspend fun getBundleById(id: Long): FaceBundleData?

    suspend fun fetchBundles(): List<FaceBundleData>

    suspend fun updateBundleUnlock(id: Long)

    suspend fun saveBundle(autoBeautyId: Long)

    suspend fun saveBundles(list: List<FaceBundleData>) {
        // Each bundle reaches saveBundle by its autoBeautyId before saveAllBundles sees the whole
        // list.
        list.forEach { saveBundle(it.autoBeautyId) }
        saveAllBundles(list)
    }

    suspend fun saveAllBundles(list: List<FaceBundleData>)

    suspend fun clearBundles()

    suspend fun deleteBundle(id: Long)

    suspend fun searchBundles(keyword: String): List<FaceBundleData>


    fun observeReshapes(): Flow<List<FaceReshapeProductData>>

    suspend fun prepare()

    /**
     * T is unconstrained: a List<T> is accepted as List<Any?> because List is covariant, so any
     * element type reaches saveAll without a check here. If prepare throws, saveAll is not called.
     */
    suspend fun <T> replaceAll(list: List<T>) {
        prepare()
        saveAll(list)
    }

    suspend fun saveAll(list: List<Any?>)


    /** Unlocks one make-up, skin colour, plump or reshape product by its product id. */
    suspend fun removeById(id: Long)

    suspend fun restoreById(id: Long)

    suspend fun resetById(id: Long)

    suspend fun deleteById(id: Long)

    /** After a Pro purchase: every reshape product counts as unlocked. */
    suspend fun prepareData()

    /** At launch: make-ups, skin colours, plumps and bundles unlocked by an ad are locked again. */
    suspend fun refreshAll()

    suspend fun flush()

    suspend fun sync()

    suspend fun commit()
}
