package unnamed

import com.solvavan.riza.data.data.BackgroundHistorySticker
import kotlinx.coroutines.CoroutineScope

/**
 * The background editor's sticker, frame, border-colour and background content; the launch pipeline
 * clears its cache so the lists load again from the server.
 */
interface FrameProducer {
    suspend fun clearCache()

    fun createBorderColorPager(scope: CoroutineScope): DeferredResult<*>

    suspend fun loadHistoryStickers(): List<BackgroundStickerEntity>

    suspend fun saveHistoryStickers(list: List<BackgroundStickerEntity>)

    suspend fun refreshHistoryStickers(list: List<BackgroundStickerEntity>): List<BackgroundHistorySticker>

    suspend fun fetchHistoryStickers(): List<BackgroundStickerEntity>

    suspend fun downloadSticker(entity: BackgroundStickerEntity): Outcome<EffectFileRef>

    /** Pages are item offsets; each result holds every item loaded so far. */
    suspend fun loadBorderColorPage(page: Int): Outcome<List<BorderColorData>>

    suspend fun loadStickerPage(page: Int): Outcome<List<BackgroundStickerCategoryEntity>>

    suspend fun loadFramePage(page: Int): Outcome<List<FrameData>>

    suspend fun loadBackgroundPage(page: Int): Outcome<List<BorderColorData>>
}
