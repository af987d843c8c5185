package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.solvavan.riza.data.data.CameraTimestampDetailData
import com.squareup.moshi.Moshi
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
        paged(scope, Int.MAX_VALUE) { _ -> RefreshCoroutine(this)().map { it.toFlash() } }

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
     * (config.json: CameraTimestampDetailData) drawn as the date into the
     * overlay (drawStamp).
     */
    override suspend fun loadOverlay(item: OverlayItem): LoadResult<OverlayImage> = try {
        withContext(dispatcher) {
            val zip = ZipFile(ZipFileCache.loadZipFile(context, retrofit, item.url))
            val entries = zip.fileHeaders
            if (entries.isEmpty()) throw IllegalArgumentException("Empty folder")
            if (item.overlay.getType() == 0) {
                val config = entries.firstOrNull { it.fileName == "config.json" } ?: throw IllegalArgumentException("Unable to find the config file")
                val detail = requireNotNull(Moshi.Builder().build().adapter(CameraTimestampDetailData::class.java).fromJson(zip.getInputStream(config).use { it.bufferedReader().readText() }))
                // The font named by the config is read from the archive.
                val font = detail.fontFilename?.takeIf { it.isNotBlank() }?.let { name -> entries.firstOrNull { it.fileName == name } }?.let { entry ->
                    Typeface.createFromFile(File(context.cacheDir, "camera_timestamp_font").also { file -> zip.getInputStream(entry).use { input -> file.outputStream().use { input.copyTo(it) } } })
                }
                return@withContext LoadResult.Success(item.overlay.copy(bitmap = detail.drawStamp(Date(), font), blendMode = BlendModes.BlendMode2.fromValue(detail.blendMode) ?: BlendModes.BlendMode2.Normal))
            }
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

    /**
     * The stamp's date (the config's formatType as TimestampLoadContinuation maps it) in its font, colour,
     * stroke and shadow, at the foot of a 3:4 layer the capture draws over the whole picture.
     */
    private fun CameraTimestampDetailData.drawStamp(date: Date, font: Typeface?): Bitmap {
        val pattern = when (formatType) {
            2 -> "yyyy.MM.dd"
            3 -> "M d ''yy"
            4 -> "yy''MM''dd"
            5 -> "''''yy M d"
            6 -> "yyyy/MM/dd"
            7 -> "''yy年 MM月dd日"
            8 -> "LLL.dd yyyy"
            9 -> "d LLL. yyyy"
            10 -> "M月d日 yyyy"
            11 -> "yyyy年M月d日"
            12 -> "''yy Mdd"
            13 -> "yyyy'' MMdd"
            14 -> "yy'' M d HH:mm"
            15 -> "MM.dd HH:mm"
            16 -> "LLL. d  HH:mm"
            17 -> "''M d hh:mm aa"
            18 -> "yy.MM.dd EEE"
            19 -> "LLL d, yyyy"
            else -> "MM.dd.yyyy"
        }
        val locale = if (formatType in setOf(8, 9, 16, 18, 19)) Locale.ENGLISH else Locale.ROOT
        val text = SimpleDateFormat(pattern, locale).format(date)
        val layer = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(layer)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 64f; textAlign = Paint.Align.RIGHT; typeface = font }
        shadowColor?.takeIf { it.isNotBlank() && shadowSize > 0f }?.let { paint.setShadowLayer(shadowSize, 0f, 0f, it.parseHexColor()) }
        strokeColor?.takeIf { it.isNotBlank() && strokeSize > 0f }?.let {
            canvas.drawText(text, 1020f, 1380f, Paint(paint).apply { style = Paint.Style.STROKE; strokeWidth = strokeSize; color = it.parseHexColor() })
        }
        canvas.drawText(text, 1020f, 1380f, paint.apply { color = fontColor.parseHexColor() })
        return layer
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
