package unnamed

import com.solvavan.riza.data.data.BackgroundHistorySticker
import com.solvavan.riza.data.data.BackgroundStickerData

/**
 * Room DAO of the stickers used lately (BackgroundHistorySticker), looked up with the stored
 * stickers (BackgroundSticker) by image url.
 */
interface HistoryStickerDao {
    suspend fun findStickerData(image: String): BackgroundStickerData?
    suspend fun findHistorySticker(image: String): BackgroundHistorySticker?
    suspend fun fetchAll(): List<BackgroundHistorySticker>
    suspend fun insertAll(stickers: List<BackgroundHistorySticker>)
    suspend fun deleteStickers()
    suspend fun deleteStickerCategories()

    /**
     * Stores the list and returns the whole history as it then stands.
     */
    suspend fun saveAll(stickers: List<BackgroundHistorySticker>): List<BackgroundHistorySticker> {
        insertAll(stickers)
        return fetchAll()
    }
}
