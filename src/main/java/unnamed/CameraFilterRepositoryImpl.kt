package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import java.text.SimpleDateFormat
import java.util.Date
import com.solvavan.riza.data.data.CameraFilter2SearchHomeData
import com.solvavan.riza.data.data.CameraFilterData
import com.solvavan.riza.data.data.FaceColorDetailData
import com.squareup.moshi.Moshi
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * The camera's content from the server (CameraFilterApi): filter and face-sticker categories and
 * their items, timestamp texts and watermark images, fill-light colours. Lists are paged
 * ([PAGE_SIZE] a request, a shorter page is the last) and kept in memory; favourites are kept in
 * the preferences.
 */
class CameraFilterRepositoryImpl(
    private val context: Context,
    private val service: CameraFilterApi,
    private val settings: AppSettings,
    private val preferences: SharedPreferences,
    override val dispatcher: CoroutineDispatcher,
    database: RiZaDatabase,
    // a filter's package is downloaded from the server
    private val retrofit: retrofit2.Retrofit,
) : CameraFilterRepository, CameraFilterDataSource {
    private val cameraDao: CameraEffectRepository by lazy { database.textFontDao }

    /** At launch the stored camera filters are dropped, so they are fetched again. */
    override suspend fun sync() {
        withContext(dispatcher) { cameraDao.clearFilters() }
    }

    /** After a purchase every stored camera list is dropped, as their unlock states changed. */
    override suspend fun syncAfterPro() {
        withContext(dispatcher) {
            cameraDao.clearFilterCategories()
            cameraDao.clearFilters()
            cameraDao.clearFaceFilters()
            cameraDao.clearFaceColors()
            cameraDao.clearTimestampTexts()
            cameraDao.clearTimestampImages()
            cameraDao.clearScreenFlashes()
        }
    }

    /** Type 1 lists the filter categories, type 2 the face-sticker categories. */
    override fun categories(scope: CoroutineScope, type: Int): PaginationEntity<CameraFilterCategoryEntity> =
        paged(scope) { index -> GroupLoadCoroutine(type, this, index, PAGE_SIZE)().map { it.toCategory() } }

    /**
     * A filter is listed as a favourite as setFavorite has kept it. The head category of the list
     * (id Long.MIN_VALUE, SelectedAlbumCollector) lists the favourites.
     */
    override fun filters(scope: CoroutineScope, category: CameraFilterCategoryEntity): PaginationEntity<CameraFilterEntity> =
        paged(scope) { index -> if (category.id == Long.MIN_VALUE) favorites(category.type, index) else filterPage(category, index) }

    /** The favourites, in one page: the filters of the type's categories that setFavorite has kept. */
    private suspend fun favorites(type: Int, page: Int): List<CameraFilterEntity> {
        if (page > 1 || preferences.getStringSet(KEY_FAVORITES, emptySet())!!.isEmpty()) return emptyList()
        val found = ArrayList<CameraFilterEntity>()
        var categoryPage = 1
        do {
            val categories = GroupLoadCoroutine(type, this, categoryPage++, PAGE_SIZE)().map { it.toCategory() }
            for (category in categories) {
                var index = 1
                do {
                    val items = filterPage(category, index++)
                    found += items.filter { it.isFavorite }
                } while (items.size == PAGE_SIZE)
            }
        } while (categories.size == PAGE_SIZE)
        return found
    }

    private suspend fun filterPage(category: CameraFilterCategoryEntity, index: Int): List<CameraFilterEntity> =
            if (category.type == 2) {
                body(FetchItemsCoroutine(this, category.id, index, PAGE_SIZE)()).map { data ->
                    val source = data.toFilterSource(settings)
                    CameraFilterEntity(
                        CameraFilterEntity.Key(category.id, source.effectType.type, source.effectType.id),
                        source.name, source.preview, source.url, source.productInfo,
                        color = source.color, isFavorite = source.isFavorite
                    )
                }
            } else {
                @Suppress("UNCHECKED_CAST") val page = body(TimedFetchAction(this, category.id, index, PAGE_SIZE)() as Response<List<CameraFilterData>>)
                FilterFlow(flowOf(page), this).first().map { source ->
                    CameraFilterEntity(
                        CameraFilterEntity.Key(category.id, source.effectType.type, source.effectType.id),
                        source.name, source.preview, source.url, source.productInfo,
                        color = source.color, isFavorite = source.isFavorite
                    )
                }
            }.map { it.copy(isFavorite = isFavorite(it.key)) }

    /**
     * A page of the stamps is kept with the password fields of its response (TimestampLoadContinuation reads the rows);
     * the first page replaces the rows of an earlier listing.
     */
    override fun timestampTexts(scope: CoroutineScope): PaginationEntity<OverlayItem> =
        paged(scope) { index ->
            val response = RangeCountLambda(this, index, PAGE_SIZE)()
            body(response).onEach { it.fields = ExtraFields.fromHeaders(response.headers()) }.also {
                if (index == 1) cameraDao.clearTimestampTexts()
                cameraDao.refreshTimestampTexts(it)
            }.map { it.toTimestampModel(settings).toOverlayItem(BlendModes.BlendMode2.Normal) }
        }

    override fun timestampImages(scope: CoroutineScope): PaginationEntity<OverlayItem> =
        paged(scope) { index ->
            val response = RangeFetchLambda(this, index, PAGE_SIZE)()
            body(response).onEach { it.fields = ExtraFields.fromHeaders(response.headers()) }.also {
                if (index == 1) cameraDao.clearTimestampImages()
                cameraDao.refreshTimestampImages(it)
            }.map {
                it.toModel(settings).toOverlayItem(BlendModes.BlendMode2.fromValue(it.blendMode) ?: BlendModes.BlendMode2.Normal)
            }
        }

    /** The fill-light colours come in one list. */
    override fun screenFlashes(scope: CoroutineScope): PaginationEntity<SliderOptionItem> =
        paged(scope, Int.MAX_VALUE) { _ -> RefreshCoroutine(this)().map { it.toFlash() } }

    /** The hot keywords come as one object: the placeholder keyword and the list of trending ones. */
    override suspend fun hotKeywords(): FilterCategory =
        withContext(dispatcher) {
            val json = service.getHotKeywords().use { it.string() }
            val home = checkNotNull(Moshi.Builder().build().adapter(CameraFilter2SearchHomeData::class.java).fromJson(json)).toSearchModel()
            FilterCategory(home.keyword, home.keywords.map { FilterCategory.Item(it.keyword) })
        }

    /**
     * The skin colours come in one list; its rows are kept with the password fields of the response
     * (loadFaceFilter reads them). One unlocked here (unlockColor) is no longer locked.
     */
    override fun createPagination(scope: CoroutineScope): PaginationEntity<FaceColorEntity> =
        paged(scope, Int.MAX_VALUE) { _ ->
            val response = FetchAllLambda(this)()
            val unlocked = preferences.getStringSet(KEY_UNLOCKED_COLORS, emptySet())!!
            body(response).onEach { it.fields = ExtraFields.fromHeaders(response.headers()) }.also {
                cameraDao.clearFaceColors()
                cameraDao.refreshFaceColors(it)
            }.map {
                val locked = requireIfEnabled(settings, it.isUnlock == 0) && it.skinColorId.toString() !in unlocked
                FaceColorEntity(it.skinColorId, it.name, it.preview, it.url, ProductInfo(locked, it.productType == 2))
            }
        }

    override suspend fun unlockColor(id: Long) {
        val unlocked = preferences.getStringSet(KEY_UNLOCKED_COLORS, emptySet())!! + id.toString()
        preferences.edit().putStringSet(KEY_UNLOCKED_COLORS, unlocked).apply()
    }

    /**
     * The archive opens with the password of its row (none without one), as the editor's skin
     * colours do; its config names the background and foreground look-up tables and their intensity.
     */
    override suspend fun loadFaceFilter(assetPath: String): Result2<CameraFilterDetail.Effect2.Portrait> =
        withContext(dispatcher) {
            try {
                val file = ZipFileCache.loadZipFile(context, retrofit, assetPath)
                val row = cameraDao.getAllFaceColors().firstOrNull { it.url == assetPath }
                val password = if (row != null) ZipFileCache.decodeWith(row.repGyo, row.fields!!) else ""
                val bundle = net.lingala.zip4j.ZipFile(file, password.toCharArray())
                ZipFileCache.verifyZipFile(bundle, password, assetPath)
                val entry = requireNotNull(bundle.getFileHeader("config.json")) { "Unable to find the config file" }
                val text = bundle.getInputStream(entry).bufferedReader().use { it.readText() }
                val config = checkNotNull(Moshi.Builder().build().adapter(FaceColorDetailData::class.java).fromJson(text)) { "Unable to parse the config" }
                fun table(name: String): Bitmap =
                    bundle.getInputStream(requireNotNull(bundle.getFileHeader(name)) { "Unable to find $name" }).use { BitmapFactory.decodeStream(it) }
                Result2.Success(CameraFilterDetail.Effect2.Portrait(
                    table(config.bgLutImage), config.frontAndBgIntensity,
                    table(config.frontLutImage), config.frontAndBgIntensity, config.isEffectForSkin == 1
                ))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }

    override suspend fun isFavorite(key: CameraFilterEntity.Key): Boolean =
        preferences.getStringSet(KEY_FAVORITES, emptySet())!!.contains(favoriteKey(key))

    override suspend fun setFavorite(key: CameraFilterEntity.Key, favorite: Boolean) {
        val favorites = preferences.getStringSet(KEY_FAVORITES, emptySet())!!.toMutableSet()
        if (favorite) favorites.add(favoriteKey(key)) else favorites.remove(favoriteKey(key))
        preferences.edit().putStringSet(KEY_FAVORITES, favorites).apply()
    }

    /** The filter's package is read as the video editor's filters are (FilterLoader). */
    override suspend fun loadFilter(filter: CameraFilterEntity): LoadResult<CameraFilterDetail> =
        withContext(dispatcher) { FilterLoader.load(context, retrofit, filter.key, filter.url) }

    override fun getService(): CameraFilterApi = service

    override fun requireDao(): CameraEffectRepository = cameraDao

    override fun getContext(): Context = context

    override fun getSettings(): AppSettings = settings

    override fun getLocator(): retrofit2.Retrofit = retrofit

    /**
     * The stamp is read by TimestampLoadContinuation: a watermark (type 1) is its image; a
     * timestamp (type 0) is a text style, drawn as the date into the overlay (drawStamp).
     */
    override suspend fun loadOverlay(item: OverlayItem): LoadResult<OverlayImage> =
        withContext(dispatcher) {
            val option = TimestampOptions.TimestampOption(item.overlay.getType(), item.overlay.id)
            when (val result = TimestampLoadContinuation(option, this@CameraFilterRepositoryImpl)(this)) {
                is LoadResult.Failure -> result
                is LoadResult.Success -> try {
                    LoadResult.Success(when (val content = result.data.content) {
                        is TimestampData.Content.Image -> item.overlay.copy(bitmap = content.bitmap, blendMode = content.blendMode)
                        is TimestampData.Content.Text -> item.overlay.copy(bitmap = content.drawStamp(Date()), blendMode = content.blendMode)
                    })
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    LoadResult.Failure(e)
                }
            }
        }

    /**
     * The stamp's date in its pattern, font, colour, stroke and shadow, at the foot of a 3:4 layer
     * the capture draws over the whole picture.
     */
    private fun TimestampData.Content.Text.drawStamp(date: Date): Bitmap {
        val text = SimpleDateFormat(pattern, locale).format(date)
        val layer = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(layer)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 64f; textAlign = Paint.Align.RIGHT; this.typeface = this@drawStamp.typeface }
        shadow?.let { paint.setShadowLayer(it.size, 0f, 0f, it.color) }
        stroke?.let {
            canvas.drawText(text, 1020f, 1380f, Paint(paint).apply { style = Paint.Style.STROKE; strokeWidth = it.size; color = it.color })
        }
        canvas.drawText(text, 1020f, 1380f, paint.apply { color = this@drawStamp.color })
        return layer
    }

    private fun favoriteKey(key: CameraFilterEntity.Key) = "${key.groupType}:${key.id}"

    private fun <T> body(response: Response<List<T>>): List<T> {
        if (!response.isSuccessful) throw HttpException(response)
        return response.body().orEmpty()
    }

    private fun <T> paged(scope: CoroutineScope, pageSize: Int = PAGE_SIZE, fetchPage: suspend (Int) -> List<T>) =
        PagerFactory.inMemory(scope, dispatcher, pageSize, fetchPage)

    companion object {
        const val PAGE_SIZE = 30
        private const val KEY_FAVORITES = "camera_filter_favorites"
        private const val KEY_UNLOCKED_COLORS = "camera_skin_colors_unlocked"
    }
}
