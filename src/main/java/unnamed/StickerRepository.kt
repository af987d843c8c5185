package unnamed

import android.content.SharedPreferences
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The background editor's stickers (BackgroundStickerCategory, BackgroundSticker). The launch
 * pipeline drops the cached rows, so the lists are fetched again; after a Pro purchase it also
 * drops the flag of the stored categories. The stickers used lately (BackgroundHistorySticker)
 * stay.
 */
class StickerRepository(
    private val dispatcher: CoroutineDispatcher,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
) : BannerRepository {
    // HistoryStickerDao, which RiZaDatabase names backgroundFrameDao.
    private val dao by lazy { database.backgroundFrameDao }

    override suspend fun update() {
        withContext(dispatcher) {
            dao.deleteStickers()
            dao.deleteStickerCategories()
        }
    }

    override suspend fun updateAfterPro() {
        withContext(dispatcher) {
            // The key that StickerViewModel gives to ensureCategories.
            preferences.edit().remove("has_key_sticker_categories").apply()
            dao.deleteStickers()
            dao.deleteStickerCategories()
        }
    }
}
