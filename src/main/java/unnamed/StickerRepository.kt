package unnamed

import android.content.SharedPreferences
import androidx.core.graphics.BlendModeCompat
import com.solvavan.riza.data.data.BackgroundStickerData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.util.concurrent.CancellationException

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
    // sticker panel: the editor's content (the categories' pages), the server and the lock settings
    private val content: FrameProducer,
    private val retrofit: Retrofit,
    private val settings: AppSettings,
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

    // sticker panel ------------------------------------------------------------------------------
    /** The categories listed so far. */
    private val categories = MutableStateFlow<List<BackgroundStickerCategoryEntity>>(emptyList())

    /** The ids of the categories and stickers unlocked with an ad. */
    private val unlocked = MutableStateFlow(preferences.getStringSet(KEY_UNLOCKED, emptySet())!!.toSet())

    private var hints: BannerSet? = null

    private val api by lazy { retrofit.create(StickerApi::class.java) }

    override fun paginator(scope: CoroutineScope): PaginationEntity<BackgroundStickerCategoryEntity> {
        // The editor's content hands back all categories up to the offset asked for.
        val entity = pager(scope) { page ->
            when (val result = content.loadStickerPage((page - 1) * PAGE_SIZE)) {
                is Outcome.Success -> result.value.also { categories.value = it }.drop((page - 1) * PAGE_SIZE)
                is Outcome.Failure -> throw result.error
            }
        }
        return entity.mapFlow { flow ->
            flow.combine(unlocked) { list, ids -> list.map { if ("c${it.id}" in ids) it.copy(product = ProductInfo.empty()) else it } }
        }
    }

    override fun categoryFlow(id: Long): Flow<BackgroundStickerCategoryEntity?> =
        categories.combine(unlocked) { list, ids ->
            list.firstOrNull { it.id == id }?.let { if ("c${it.id}" in ids) it.copy(product = ProductInfo.empty()) else it }
        }

    override fun categoryPaginator(scope: CoroutineScope, categoryId: Long): PaginationEntity<BackgroundStickerEntity> =
        stickers(scope) { page -> api.getStickers(categoryId, page, PAGE_SIZE).execute().unwrap() }

    override suspend fun delete(id: Long) = unlock("c$id")

    override suspend fun pin(id: Long) = unlock("s$id")

    override suspend fun load(): Result2<BannerSet> = try {
        val set = hints ?: withContext(dispatcher) {
            BannerSet(api.getHotKeywords().execute().unwrap().map { BannerSet.Hint(it) })
        }
        hints = set
        Result2.Success(set)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result2.Failure(e)
    }

    override fun ticker(scope: CoroutineScope, id: Long): PaginationEntity<BackgroundStickerEntity> =
        categoryPaginator(scope, id)

    override fun search(scope: CoroutineScope, term: String): PaginationEntity<BackgroundStickerEntity> =
        stickers(scope) { page -> api.searchStickers(term, page, PAGE_SIZE).execute().unwrap() }

    override suspend fun advance(delayMs: Long) {
        delay(delayMs)
        hints = null
    }

    private suspend fun unlock(key: String) {
        val ids = unlocked.value + key
        withContext(dispatcher) { preferences.edit().putStringSet(KEY_UNLOCKED, ids).apply() }
        unlocked.value = ids
    }

    /** Server stickers as the panel lists them; a sticker unlocked with an ad is free from then on. */
    private fun stickers(scope: CoroutineScope, fetch: (page: Int) -> List<BackgroundStickerData>) =
        pager(scope) { page -> fetch(page).map { toEntity(it) } }.mapFlow { flow ->
            flow.combine(unlocked) { list, ids -> list.map { if ("s${it.id}" in ids) it.copy(product = ProductInfo.empty()) else it } }
        }

    private fun toEntity(data: BackgroundStickerData) = BackgroundStickerEntity(
        id = data.stickerId,
        thumbUrl = data.thumb,
        imageUrl = data.image,
        blendMode = BlendModeCompat.entries.firstOrNull { it.name.replace("_", "").equals(data.blendMode, true) },
        product = ProductInfo(isLocked = settings.requireIfEnabled(data.isUnlock == 0)),
    )

    private fun <T> pager(scope: CoroutineScope, fetch: suspend (page: Int) -> List<T>) =
        PagerFactory.inMemory(scope, dispatcher, PAGE_SIZE, fetch)

    private companion object {
        const val PAGE_SIZE = 20
        const val KEY_UNLOCKED = "sticker_panel_unlocked"
    }
}
