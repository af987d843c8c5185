package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.solvavan.riza.data.data.BackgroundFrame1ContentData
import com.solvavan.riza.data.data.BackgroundFrame2ContentData
import android.graphics.Color
import android.graphics.RectF
import androidx.core.graphics.BlendModeCompat
import org.json.JSONObject
import com.solvavan.riza.data.data.BackgroundFrameCategoryData
import com.solvavan.riza.data.data.BackgroundFrameData
import android.graphics.BitmapFactory
import android.graphics.PointF
import com.squareup.moshi.Moshi
import net.lingala.zip4j.ZipFile
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.util.concurrent.CancellationException

/**
 * The background editor's frames (BackgroundFrameCategory, BackgroundFrame). The launch pipeline
 * drops the cached rows, so the lists are fetched again; after a Pro purchase it also drops the
 * has-more flags, so the unlocked items are fetched from the first page. The favourite frames
 * (BackgroundFavoriteFrame) are the user's own and stay.
 */
class BackgroundFrameRepository(
    private val dispatcher: CoroutineDispatcher,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    // frame panel: the server and the lock settings
    internal val context: Context,
    private val retrofit: Retrofit,
    private val settings: AppSettings,
) : FrameRepository {
    private val dao by lazy { database.backgroundFilterDao }

    override suspend fun save() {
        withContext(dispatcher) {
            dao.clearFrameCategories()
            dao.clearFrames()
        }
    }

    override suspend fun saveAll() {
        withContext(dispatcher) {
            // The per-listing category flags and the per-category frame flags are removed by prefix.
            preferences.removeWithPrefix("has_more_background_frame_categories")
            preferences.removeWithPrefix("has_more_background_frames")
            dao.clearFrameCategories()
            dao.clearFrames()
        }
    }

    // frame panel --------------------------------------------------------------------------------
    private val favorites = MutableStateFlow<List<FavoriteFrameState>>(emptyList())
    /** The frame applied last (a frame read from its package). */
    private val applied = MutableStateFlow<FavoriteFrameState?>(null)
    /** The server's frames by id, for the fields that open their packages. */
    private val frameData = mutableMapOf<Long, BackgroundFrameData>()

    /** The ids of the frames unlocked with an ad. */
    private val unlocked = MutableStateFlow(preferences.getStringSet(KEY_UNLOCKED, emptySet())!!.toSet())

    internal val api by lazy { retrofit.create(StickerApi::class.java) }

    /** A stored category row as the panel lists it; meta.style is the server's tpType. */
    internal val remoteSource = object : ValueMapper<BackgroundFrameCategoryData, FrameCategory>() {
        override fun map(value: BackgroundFrameCategoryData) =
            FrameCategory(value.categoryId, value.categoryName, value.tpType == SMART_TYPE, FrameCategory.Meta(value.tpType))
    }

    /** The server's categories, stored page by page under the listing's type (0 the panel, 1 the search). */
    override fun createDispatcher(scope: CoroutineScope, type: Int): PaginationEntity<FrameCategory> =
        PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_background_frame_categories_$type",
            { dao.frameCategoryFlow(type).first().isNotEmpty() },
            {
                val count = dao.frameCategoryFlow(type).first().size
                val page = api.getFramePage(count / PAGE_SIZE + 1, PAGE_SIZE).execute().unwrap()
                // id is the table's own key (0: a new row), so each listing keeps rows of its own.
                dao.saveFrameCategoriesAsync(page.map { it.copy(id = 0).apply { state = type } })
                page.size >= PAGE_SIZE
            },
            ListMapFlow(dao.frameCategoryFlow(type), this),
        )

    override fun observeItems(): Flow<FavoriteFrameState?> = applied.combine(favorites) { frame, favs ->
        frame?.copy(isFavorite = favs.any { it.id == frame.id })
    }

    override fun observeCategory(type: Int, id: Long): Flow<FrameCategory?> =
        FrameCategoryFlow(dao.frameCategoryFlow(type).map { list -> list.firstOrNull { it.categoryId == id } }, this)

    override fun allMedia(scope: CoroutineScope): PaginationEntity<FavoriteFrameState> =
        PaginationEntity(favorites, MutableStateFlow(PaginationEntity.LoadState.End(true)).combine(favorites) { _, favs ->
            PaginationEntity.LoadState.End(favs.isNotEmpty())
        }, {})

    override fun mediaForCategory(scope: CoroutineScope, id: Long): PaginationEntity<FavoriteFrameState> =
        frames(scope, id) { page -> api.getFrames(id, page, PAGE_SIZE) }

    /** The frames fetch gives page by page, listed under the category with this id (-1: none). */
    private fun frames(scope: CoroutineScope, id: Long, fetch: suspend (page: Int) -> retrofit2.Call<List<BackgroundFrameData>>): PaginationEntity<FavoriteFrameState> =
        pager(scope) { page ->
            fetch(page).execute().unwrap().map { data ->
                frameData[data.templateId] = data
                FavoriteFrameState(
                    id = data.templateId,
                    categoryId = id,
                    name = data.name,
                    previewUrl = data.preview,
                    url = data.url,
                    lock = FavoriteFrameState.Lock(
                        isVipOnly = settings.requireIfEnabled(data.isUnlock == 0),
                        isAdUnlockable = data.isVideoAd == 1,
                    ),
                    isFavorite = false,
                )
            }
        }.mapFlow { flow ->
            flow.combine(unlocked) { list, ids -> list.map { if ("f${it.id}" in ids) it.copy(lock = FavoriteFrameState.Lock(false, false)) else it } }
                .combine(favorites) { list, favs -> list.map { frame -> frame.copy(isFavorite = favs.any { it.id == frame.id }) } }
        }

    /**
     * Downloads the frame's package, opens it with the password its fields make and reads its
     * config.json (BackgroundFrame1ContentData): the frame's picture, where the photo shows in it
     * and the filter it brings, as a BackgroundFrame1ContentEntity.
     */
    override suspend fun load(item: FavoriteFrameState): LoadResult<AbstractParcelableRecord?> = try {
        withContext(dispatcher) {
            val file = ZipFileCache.loadZipFile(context, retrofit, item.url)
            // A frame opened from a link has no listed row: its package opens without a password.
            val password = frameData[item.id]?.let { data ->
                ZipFileCache.decodeSecret(
                    data.repGyo, data.extraOne, data.extraTwo, data.extraThree, data.extraFour, data.extraFive,
                    data.extraSix, data.extraSeven, data.extraEight, data.extraNine, data.extraTen, data.extraEleven,
                )
            } ?: ""
            val zip = ZipFile(file, password.toCharArray())
            ZipFileCache.verifyZipFile(zip, item.url, password)
            val config = zip.getFileHeader("config.json") ?: error("Unable to find config.json")
            val json = zip.getInputStream(config).bufferedReader().use { it.readText() }
            // A smart frame's config has no frame picture (borderImage): its layers make the frame.
            if (!JSONObject(json).has("borderImage")) {
                val frame = smartFrame(item, file, password, json)
                applied.value = item
                return@withContext LoadResult.Success(frame)
            }
            val data = Moshi.Builder().build().adapter(BackgroundFrame1ContentData::class.java).fromJson(json)
                ?: error("Unable to parse the frame's config")
            val image = ImageSource.EffectFileRef(file.absolutePath, password, data.borderImage)
            // The frame picture's own ratio, and that of the photo's place in it.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            image.openStream().use { BitmapFactory.decodeStream(it, null, bounds) }
            val frameRatio = bounds.outWidth.toFloat() / bounds.outHeight
            applied.value = item
            LoadResult.Success(
                BackgroundFrame1ContentEntity(
                    item.id, item.categoryId, image, data.widthScale, data.heightScale,
                    PointF(data.centralPointScale.getOrElse(0) { 0.5f }, data.centralPointScale.getOrElse(1) { 0.5f }),
                    data.rotation, frameRatio, frameRatio * data.widthScale / data.heightScale,
                    data.layers?.sortedBy { it.index }?.map {
                        BackgroundFrame1ContentEntity.Layer(ImageSource.EffectFileRef(file.absolutePath, password, it.name), it.type == "color")
                    },
                    data.filterId, data.filterFilename,
                    if (data.gulgeEffectType == 0) null else BulgeEffectParams(data.gulgeEffectType == 2, data.gulgeIntensity, data.gulgePriority == 0),
                    data.filterSharpness,
                )
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LoadResult.Failure(e)
    }

    /**
     * A smart frame's config.json (BackgroundFrame2ContentData) as a BackgroundFrame2ContentEntity:
     * its layers by their index (the photo's places, fillImages and the cut-out person's,
     * cutoutImages; the pictures over them, stickerImages, those that stickerColor lists taking the
     * picked colour; its stickers), its text stickers, its filter and its colour (defaultColor). The
     * frame's ratio is its first layer picture's; a place's bounds are the whole frame, a sticker's
     * and a text's its coordinate (left, top, right, bottom, fractions of the frame).
     */
    private fun smartFrame(item: FavoriteFrameState, file: java.io.File, password: String, json: String): BackgroundFrame2ContentEntity {
        val data = Moshi.Builder().build().adapter(BackgroundFrame2ContentData::class.java).fromJson(json)
            ?: error("Unable to parse the frame's config")
        fun ref(name: String) = EffectFileRef(file.absolutePath, password, name)
        fun rect(coordinate: List<Float>) = RectF(coordinate[0], coordinate[1], coordinate[2], coordinate[3])
        val tinted = data.stickerColor?.list.orEmpty().map { it.name }.toSet()
        val places = data.fillImages.map { it to false } + data.cutoutImages.map { it to true }
        val layers = (places.map { (image, segment) ->
            image to BackgroundFrame2ContentEntity.Layer.Image(
                ref(image.name), RectF(0f, 0f, 1f, 1f), image.scaleRatio, image.rotation, image.blur,
                image.displacementImage?.takeIf { it.isNotBlank() }?.let {
                    Displacement(ImageSource.EffectFileRef(file.absolutePath, password, it), image.displacementHorizontalScale, image.displacementVerticalScale)
                },
                image.flipHorizontalRotation, image.isFlipHorizontal == 1, image.isFlipVertical == 1, segment, image.fillShowType == 1,
            )
        } + data.stickerImages.map { image ->
            image to BackgroundFrame2ContentEntity.Layer.Overlay(
                ref(image.name), BlendModeCompat.entries.firstOrNull { it.name.equals(image.blendMode, ignoreCase = true) }, image.name in tinted,
            )
        } + data.stickerList.map { sticker ->
            sticker to BackgroundFrame2ContentEntity.Layer.Sticker(
                ImageSource.EffectFileRef(file.absolutePath, password, sticker.image), null, rect(sticker.coordinate), sticker.rotation, sticker.isMove == 1,
            )
        }).sortedWith(compareBy(FrameLayerComparator(this)) { it.first }).map { it.second }
        val first = (places.firstOrNull()?.first?.name ?: data.stickerImages.firstOrNull()?.name)?.let { name ->
            BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { bounds ->
                ImageSource.EffectFileRef(file.absolutePath, password, name).openStream().use { BitmapFactory.decodeStream(it, null, bounds) }
            }
        }
        return BackgroundFrame2ContentEntity(
            item.id, item.categoryId, layers, first?.let { it.outWidth.toFloat() / it.outHeight } ?: 1f, places.isNotEmpty(),
            data.filterId, data.filterFilename, data.filterSharpness, data.isBatchChangeImage == 1,
            listOfNotNull(data.stickerColor?.defaultColor?.let { Color.parseColor(it) }),
            data.stickerText.sortedWith(StickerTextComparator()).map { BackgroundFrame2ContentEntity.TextSticker(rect(it.coordinate), it.defaultText, it.textStyleId, it.textStyleUrl) },
        )
    }

    override suspend fun updateFavorite(item: FavoriteFrameState, favorite: Boolean) {
        favorites.value = favorites.value.filter { it.id != item.id } + if (favorite) listOf(item.copy(isFavorite = true)) else emptyList()
    }

    override suspend fun seek(id: Long) {
        val ids = unlocked.value + "f$id"
        withContext(dispatcher) { preferences.edit().putStringSet(KEY_UNLOCKED, ids).apply() }
        unlocked.value = ids
    }

    private fun <T> pager(scope: CoroutineScope, fetch: suspend (page: Int) -> List<T>) =
        PagerFactory.inMemory(scope, dispatcher, PAGE_SIZE, fetch)

    // frame search: the frames found for a keyword (under no category) and the search's hot keywords
    override fun searchFrames(scope: CoroutineScope, keyword: String): PaginationEntity<FavoriteFrameState> =
        frames(scope, -1L) { page -> FrameFetchByNameContinuation(this@BackgroundFrameRepository, keyword, PAGE_SIZE, page)() }

    override fun hotKeywords(): PaginationEntity<TrendingKeyword> {
        val state = MutableStateFlow<PaginationEntity.LoadState>(PaginationEntity.LoadState.InitialLoading)
        val words = kotlinx.coroutines.flow.flow {
            val list = try {
                withContext(dispatcher) { api.getFrameHotKeywords().execute().unwrap() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            state.value = PaginationEntity.LoadState.End(list.isNotEmpty())
            emit(list.mapIndexed { index, word -> TrendingKeyword(index.toLong(), word) })
        }
        return PaginationEntity(words, state, {})
    }
    // frame search end

    private companion object {
        const val PAGE_SIZE = 20
        /** The server's type of the smart templates' categories. */
        const val SMART_TYPE = 2
        const val KEY_UNLOCKED = "frame_panel_unlocked"
    }
}
