package unnamed

import com.solvavan.riza.data.data.CollageFilterCategoryData
import com.solvavan.riza.data.data.CollageFilterData
import com.solvavan.riza.data.data.CollageStickerCategoryData
import com.solvavan.riza.data.data.CollageStickerData
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the collage filters and stickers and their categories, paged in from the server.
 */
interface CollageDao {
    suspend fun clearFilterCategories()
    suspend fun clearFilters()
    suspend fun clearStickerCategories()
    suspend fun clearStickers()

    /** Drops the stored filters, so they are paged in again. */
    suspend fun fetchFilters()

    /** Drops the stored stickers of one category, so they are paged in again. */
    suspend fun fetchStickers(categoryId: Long)

    /** Drops the stored sticker categories, so they are paged in again. */
    suspend fun fetchStickerCategories()

    /** Drops the stored filters of one category. */
    suspend fun clearFilterGroup(categoryId: Long)

    suspend fun countFilterCategories(): Int
    suspend fun insertFilterCategories(list: List<CollageFilterCategoryData>)
    fun observeFilterCategories(): Flow<List<CollageFilterCategoryData>>

    suspend fun countFilters(categoryId: Long): Int
    suspend fun insertFilters(list: List<CollageFilterData>)
    fun observeFilters(categoryId: Long): Flow<List<CollageFilterData>>
    suspend fun getFilter(filterId: String): CollageFilterData?

    suspend fun countStickerCategories(): Int
    suspend fun insertStickerCategories(list: List<CollageStickerCategoryData>)
    fun observeStickerCategories(): Flow<List<CollageStickerCategoryData>>

    suspend fun countStickers(categoryId: Long): Int
    suspend fun insertStickers(list: List<CollageStickerData>)
    fun observeStickers(categoryId: Long): Flow<List<CollageStickerData>>
    suspend fun getStickerByUrl(url: String): CollageStickerData?
}
