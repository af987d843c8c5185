package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import com.solvavan.riza.data.data.CameraFilterData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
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
        paged(scope) { index ->
            val list = if (type == 2) service.getFaceStickerCategories(index, PAGE_SIZE) else service.getFilterCategories(index, PAGE_SIZE)
            list.map { CameraFilterCategoryEntity(0, it.categoryId, it.categoryName, type) }
        }

    override fun filters(scope: CoroutineScope, category: CameraFilterCategoryEntity): PaginationEntity<CameraFilterEntity> =
        paged(scope) { index ->
            if (category.type == 2) {
                body(service.getFaceStickerCategoryItems(category.id, index, PAGE_SIZE)).map { data ->
                    val source = data.toFilterSource(settings)
                    CameraFilterEntity(
                        CameraFilterEntity.Key(category.id, source.effectType.type, source.effectType.id),
                        source.name, source.preview, source.url, source.productInfo,
                        color = source.color, isFavorite = source.isFavorite
                    )
                }
            } else {
                body(service.getFilterCategoryFilters(category.id, index, PAGE_SIZE)).map { data: CameraFilterData ->
                    val source = data.toFilterModel(settings)
                    CameraFilterEntity(
                        CameraFilterEntity.Key(category.id, source.effectType.type, source.effectType.id),
                        source.name, source.preview, source.url, source.productInfo,
                        color = source.color, isFavorite = source.isFavorite
                    )
                }
            }
        }

    override fun timestampTexts(scope: CoroutineScope): PaginationEntity<OverlayItem> =
        paged(scope) { index ->
            body(service.getTimestampTexts(index, PAGE_SIZE)).map { it.toTimestampModel(settings).toOverlayItem(BlendModes.BlendMode2.Normal) }
        }

    override fun timestampImages(scope: CoroutineScope): PaginationEntity<OverlayItem> =
        paged(scope) { index ->
            body(service.getWatermarks(index, PAGE_SIZE)).map {
                it.toModel(settings).toOverlayItem(BlendModes.BlendMode2.fromValue(it.blendMode) ?: BlendModes.BlendMode2.Normal)
            }
        }

    /** The fill-light colours come in one list. */
    override fun screenFlashes(scope: CoroutineScope): PaginationEntity<SliderOptionItem> =
        paged(scope, Int.MAX_VALUE) { _ -> service.getFillLightColors().map { it.toFlash() } }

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

    /**
     * The stamp's archive is read as TimestampLoadContinuation reads it: a watermark (type 1) is
     * the archive's first file, an image, kept in the overlay. A timestamp (type 0) is a text style
     * (config.json: CameraTimestampDetailData) drawn as the date; its drawing (TimestampData) stays
     * out with TimestampLoadContinuation, so choosing one reports the error.
     */
    override suspend fun loadOverlay(item: OverlayItem): LoadResult<OverlayImage> = try {
        withContext(dispatcher) {
            val zip = ZipFile(ZipFileCache.loadZipFile(context, retrofit, item.url))
            val entries = zip.fileHeaders
            if (entries.isEmpty()) throw IllegalArgumentException("Empty folder")
            if (item.overlay.getType() != 1) throw IllegalStateException("Unsupported type ${item.overlay.getType()}")
            val entry = entries.firstOrNull { !it.isDirectory } ?: throw IllegalArgumentException("Unable to find the image")
            val bitmap = zip.getInputStream(entry).use { BitmapFactory.decodeStream(it) } ?: throw IllegalArgumentException("Unable to find the image")
            LoadResult.Success(item.overlay.copy(bitmap = bitmap))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LoadResult.Failure(e)
    }

    private fun TimestampOptions.toOverlayItem(blendMode: BlendModes.BlendMode2) =
        OverlayItem(OverlayImage(option.timestampId, option.type, null, blendMode), preview, url, productInfo)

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
    }
}
