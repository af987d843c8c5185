package unnamed

import com.solvavan.riza.data.data.FaceStickerCategoryData
import com.solvavan.riza.data.data.FaceStickerData
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the face stickers and their categories (FaceSticker, FaceStickerCategory).
 */
interface FaceStickerDao {
    suspend fun deleteAllStickers()

    suspend fun deleteAllCategories()

    suspend fun pruneCategories()

    suspend fun pruneStickers()

    /** Unlocks a sticker (the repository's unlock of an item, after the rewarded ad). */
    suspend fun updateCategory(stickerId: Long)

    /** Unlocks a category; updateStickerSeries then unlocks its stickers. */
    suspend fun updateSticker(categoryId: Long)

    suspend fun updateStickerSeries(categoryId: Long)

    suspend fun countCategories(): Int

    suspend fun insertCategories(list: List<FaceStickerCategoryData>)

    fun observeCategories(): Flow<List<FaceStickerCategoryData>>

    suspend fun countStickers(categoryId: Long): Int

    suspend fun insertStickers(list: List<FaceStickerData>)

    fun observeStickers(categoryId: Long): Flow<List<FaceStickerData>>

    suspend fun getSticker(stickerId: Long): FaceStickerData?
}
