/*
 * Loads and caches the sticker, frame, border-color and background catalogs, downloads sticker
 * archives and keeps the history of device images used as stickers. Four of the catalogs go
 * through loadPage, which serves items from an in-memory PageBuffer and, when the buffer runs
 * short, fetches one more API page through PageLoadBlock and returns every item buffered so far.
 * Border colors can also be paged through a Room-style data source that a boundary callback fills.
 * History is kept in two places: image URIs as a JSON array in SharedPreferences, and sticker rows
 * with their extra fields in historyStickerDao.
 */
package unnamed

import net.lingala.zip4j.ZipFile as EncryptedZipFile
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.edit
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.solvavan.riza.data.data.BackgroundBorderColorData
import com.solvavan.riza.data.data.BackgroundHistorySticker
import com.solvavan.riza.data.data.BackgroundStickerData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.withContext
import org.json.JSONArray
import retrofit2.Retrofit
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.math.min

class BackgroundStickerRepository(
    private val ioScope: CoroutineContext,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val apiProvider: Retrofit,
    private val borderColorMapper: BorderColorMapper,
    private val frameMapper: FrameMapper,
    private val backgroundMapper: BackgroundMapper,
    private val stickerMapper: BackgroundImageCategoryMapper,
    private val borderColorDataSource: BorderColorDataSource,
    private val borderColorConverter: BorderColorConverter,
    private val historyStickerDao: HistoryStickerDao,
    private val stickerFactory: StickerFactory
) :
    FrameProducer {
    /**
     * Each catalog has its own buffer, so resetting or disabling one does not affect the others.
     */
    private val framePages = PageBuffer()
    private val borderColorPages = PageBuffer()
    private val stickerPages = PageBuffer()
    private val backgroundPages = PageBuffer()

    /**
     * Returns every buffer to its empty, enabled state and drops the stored border colors with
     * their has-more flag, so the next request of any kind starts again from the first API page.
     */
    override suspend fun clearCache() {
        framePages.reset()
        borderColorPages.reset()
        stickerPages.reset()
        backgroundPages.reset()
        prefs.edit {
            remove(PREF_HAS_MORE_BORDER_COLORS)
        }
        borderColorDataSource.deleteAll()
    }

    /**
     * Returns the saved device-image history, dropping entries whose image can no longer be read.
     * Each survivor becomes an entity with id 0 that uses its URI as both of the first two values;
     * a missing or blank stored string gives an empty list.
     */
    override suspend fun loadHistoryStickers(): List<BackgroundStickerEntity> {
        val contentResolver = context.contentResolver
        // Move entries stored under the old key into the JSON array key.
        if (prefs.contains(PREF_HISTORY_DEVICE_IMAGE_STICKERS)) {
            // The edit applies to the in-memory preferences at once, so the getString below
            // already sees the migrated array.
            prefs.edit {
                val list = PrefsUtils.get(prefs, PREF_HISTORY_DEVICE_IMAGE_STICKERS, emptySet<String>())
                putString(PREF_HISTORY_DEVICE_IMAGE_STICKERS2, JSONArray(list).toString())
                remove(PREF_HISTORY_DEVICE_IMAGE_STICKERS)
            }
        }
        val jsonString = prefs.getString(PREF_HISTORY_DEVICE_IMAGE_STICKERS2, null)
        return jsonString?.takeIf { !it.isBlank() }?.let { jsonString ->
            val list = buildList {
                val array = JSONArray(jsonString)
                for (i in 0 until array.length()) {
                    add(array.getString(i))
                }
            }.filter {
                // Keep only the images that still exist on the device.
                try {
                    val uri = Uri.parse(it)
                    // File URIs count only if the file exists and is not empty. Any other URI
                    // counts only if a content query on it returns at least one row.
                    if (uri.isFileUri()) {
                        val file = uri.toFile()
                        file.exists() && file.length() > 0
                    } else {
                        contentResolver.query(
                            Uri.parse(it),
                            null,
                            null,
                            null,
                            null
                        )?.use { cursor ->
                            cursor.count > 0
                        } ?: false
                    }
                } catch (e: Exception) {
                    // A URI that fails to parse or query is treated as gone rather than failing
                    // the whole load.
                    false
                }
            }
            list.map {
                BackgroundStickerEntity(0L, it, it, blendMode = null)
            }
        } ?: emptyList()
    }

    /**
     * Pages border colors through loadPage. Each item is copied, so callers never hold the objects
     * stored in the buffer.
     */
    override suspend fun loadBorderColorPage(page: Int): Outcome<List<BorderColorData>> {
        return loadPage<BorderColorData, BorderColorData>(
            page = page,
            buffer = framePages,
            transform = {
                it.copy()
            },
            newListResult = { page ->
                apiProvider.create(StickerApi::class.java)
                    .getBorderColorPage(page = page, pageSize = PAGE_SIZE).execute().unwrap()
                    .mapList(borderColorMapper)
            }
        )
    }

    /**
     * Fetches the archive for a sticker URL through ZipFileCache and describes how to open it. The
     * branch depends only on the MIME type guessed from the URL extension. Types other than zip or
     * octet-stream, including an unknown extension that gives null, return the downloaded file
     * itself with an empty secret.
     */
    override suspend fun downloadSticker(entity: BackgroundStickerEntity): Outcome<EffectFileRef> {
        try {
            val zipFile = ZipFileCache.loadZipFile(
                context,
                apiProvider,
                entity.imageUrl
            )
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(entity.imageUrl)
            )
            if (!(mimeType in listOf(
                    "application/zip",
                    "application/octet-stream"
                ))
            ) {
                return Outcome.Success(
                    EffectFileRef(
                        filePath = zipFile.absolutePath,
                        secret = "",
                        fileName = zipFile.name
                    )
                )
            } else {
                // Stored sticker data is preferred. A history row is converted only when no
                // sticker data exists; when neither exists the password is empty.
                val stickerData = historyStickerDao.findStickerData(entity.imageUrl)
                    ?: historyStickerDao.findHistorySticker(entity.imageUrl)?.toBackgroundStickerData()
                val secret = stickerData?.let {
                    ZipFileCache.decodeSecret(
                        it.repGyo, it.extraTwo, it.extraThree,
                        it.extraFour, it.extraFive, it.extraSix,
                        it.extraSeven, it.extraEight,
                        it.extraNine, it.extraTen,
                        it.extraEleven,
                        it.extraTwelve
                    )
                } ?: ""
                val encryptedZipFile =
                    EncryptedZipFile(
                        zipFile,
                        secret.toCharArray()
                    )
                // Checked before any entry is read, so a failing check skips the entry lookup and
                // lands in the outer catch.
                ZipFileCache.verifyZipFile(
                    zipFile = encryptedZipFile,
                    secret = secret,
                    extraFieldsJson = entity.imageUrl
                )
                // The first non-directory entry names the content to open. An archive with no such
                // entry makes first throw; the cached file is then deleted, so the next download
                // fetches it again, and the raw exception is returned.
                val archiveFile = try {
                    val entry = encryptedZipFile.fileHeaders.first {
                        !it.isDirectory
                    }
                    checkNotNull(encryptedZipFile.getFileHeader(entry.fileName))
                } catch (e: Exception) {
                    zipFile.delete()
                    return Outcome.Failure(e)
                }
                return Outcome.Success(
                    EffectFileRef(
                        filePath = zipFile.absolutePath,
                        secret = secret,
                        fileName = archiveFile.fileName
                    )
                )
            }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so that it still propagates. Every other error is
            // mapped against the context and returned as a Failure.
            if (e is CancellationException) {
                throw e
            }
            return Outcome.Failure(e.map(context))
        }
    }

    /**
     * Same paging scheme as the other catalogs, using the sticker buffer and the background
     * mapper.
     */
    override suspend fun loadStickerPage(page: Int): Outcome<List<BackgroundStickerCategoryEntity>> {
        return loadPage<BackgroundStickerCategoryEntity, BackgroundStickerCategoryEntity>(
            page = page,
            buffer = stickerPages,
            transform = {
                it.copy()
            },
            newListResult = { page ->
                apiProvider.create(StickerApi::class.java)
                    .getStickerPage(page = page, pageSize = PAGE_SIZE).execute().unwrap()
                    .mapList(backgroundMapper)
            }
        )
    }

    override suspend fun loadFramePage(page: Int): Outcome<List<FrameData>> {
        return loadPage<FrameData, FrameData>(
            page = page,
            buffer = borderColorPages,
            transform = {
                it.copy()
            },
            newListResult = { page ->
                apiProvider.create(StickerApi::class.java)
                    .getFramePage(page = page, pageSize = PAGE_SIZE).execute().unwrap()
                    .mapList(frameMapper)
            }
        )
    }

    /**
     * Builds a LiveData paged list over the locally stored border colors. Reaching the end of the
     * local data triggers the boundary callback, which fetches more colors from the API into
     * borderColorDataSource. Fetch errors are mapped and posted to the error LiveData instead of
     * being thrown.
     */
    override fun createBorderColorPager(
        scope: CoroutineScope
    ): DeferredResult<BorderColorItem> {
        val error = MutableLiveData<Exception>()
        val boundaryCallback = BorderColorBoundaryCallback(
            preferences = prefs,
            scope = scope,
            coroutineContext = ioScope,
            api = apiProvider.create(StickerApi::class.java),
            colorStore = borderColorDataSource,
            onError = {
                error.postValue((it.map(context)))
            }
        )
        return DeferredResult(
            data = LivePagedListBuilder(
                borderColorDataSource.getSource().map {
                    it.toBorderColor(this)
                },
                PagedList.Config.Builder()
                    .setPageSize(BORDER_COLOR_PAGE_SIZE)
                    .setEnablePlaceholders(false)
                    .build()
            )
                .setFetchExecutor((ioScope as CoroutineDispatcher).asExecutor())
                .setBoundaryCallback(boundaryCallback)
                .build(),
            error = error,
            reload = { boundaryCallback.clearBorderColorCache(prefs) }
        )
    }

    /**
     * Overwrites the stored history with the image URIs of the list, in list order. Only the URI
     * is kept, which matches loadHistoryStickers rebuilding each entity from its URI alone.
     */
    override suspend fun saveHistoryStickers(list: List<BackgroundStickerEntity>) {
        withContext(ioScope) {
            prefs.edit {
                putString(
                    PREF_HISTORY_DEVICE_IMAGE_STICKERS2,
                    JSONArray(list.map { it.imageUrl }).toString()
                )
            }
        }
    }

    override suspend fun loadBackgroundPage(page: Int): Outcome<List<BorderColorData>> {
        return loadPage<BorderColorData, BorderColorData>(
            page = page,
            buffer = backgroundPages,
            transform = {
                it.copy()
            },
            newListResult = { page ->
                apiProvider.create(StickerApi::class.java)
                    .getBackgroundPage(page = page, pageSize = PAGE_SIZE).execute()
                    .unwrap().mapList(stickerMapper)
            }
        )
    }

    /**
     * Turns each entity into a history row through the sticker factory. It copies the twelve
     * archive-key fields from the stored sticker data, falling back to the history row as
     * downloadSticker does. The rows are saved together and the DAO's result is returned.
     */
    override suspend fun refreshHistoryStickers(list: List<BackgroundStickerEntity>): List<BackgroundHistorySticker> {
        val mutablelist = mutableListOf<BackgroundHistorySticker>()
        list.forEach {
            val effectSticker = historyStickerDao.findStickerData(it.imageUrl)
                ?: historyStickerDao.findHistorySticker(it.imageUrl)?.toBackgroundStickerData()
            val sticker: BackgroundHistorySticker = it.reverseMapWith(stickerFactory)
            effectSticker?.let {
                sticker.repGyo = it.repGyo
                sticker.extraTwo = it.extraTwo
                sticker.extraThree = it.extraThree
                sticker.extraFour = it.extraFour
                sticker.extraFive = it.extraFive
                sticker.extraSix = it.extraSix
                sticker.extraSeven = it.extraSeven
                sticker.extraEight = it.extraEight
                sticker.extraNine = it.extraNine
                sticker.extraTen = it.extraTen
                sticker.extraEleven = it.extraEleven
                sticker.extraTwelve = it.extraTwelve
            }
            mutablelist.add(sticker)
        }
        return historyStickerDao.saveAll(mutablelist)
    }

    override suspend fun fetchHistoryStickers(): List<BackgroundStickerEntity> {
        return historyStickerDao.fetchAll().mapList(stickerFactory)
    }

    /**
     * Here page is an item offset, not a page number. The result always starts at the first
     * buffered item, so it grows from call to call. Example with PAGE_SIZE 20 and 40 items
     * buffered: page 20 is served from the buffer as items 0 to 39. Page 40 fetches API page
     * 40/20+1 = 3 and returns all buffered items, now 40 plus the new ones.
     */
    private suspend fun <T : Any, V> loadPage(
        page: Int,
        buffer: PageBuffer,
        transform: (T) -> V,
        newListResult: suspend (page: Int) -> List<T>
    ): Outcome<List<V>> {
        return try {
            val i = buffer.size()
            // Serve from the cache when it already covers the page or nothing more can be loaded.
            if (!buffer.isEnabled || i > page) {
                // Once the buffer is disabled, an offset past its end just returns everything
                // buffered, without another request.
                val subList = buffer.items().subList(0, min(i, page + PAGE_SIZE))
                Outcome.Success(subList.map {
                    @Suppress("UNCHECKED_CAST")
                    transform(it as T)
                })
            } else Outcome.Success(
                withRetry {
                    PageLoadBlock(
                        newListResult,
                        pageIndex = page / PAGE_SIZE + 1,
                        buffer = buffer,
                        pageSize = PAGE_SIZE,
                        mapper = transform
                    ).invoke()
                }
            )
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            e.printStackTrace()
            // Every other failure becomes a Failure here instead of
            // propagating.
            Outcome.Failure(e.map(context))
        }
    }

    /**
     * Holds the catalog items fetched so far, in fetch order. isEnabled false means the API has no
     * more pages, and the buffer then ignores further additions.
     */
    private class PageBuffer {
        var isEnabled: Boolean = true

        /**
         * Stored as Any so that one buffer type serves every catalog; loadPage and PageLoadBlock
         * cast the items back.
         */
        private val mutableItems = mutableListOf<Any>()

        fun addNonNull(
            elements: List<Any?>
        ) {
            if (isEnabled) {
                elements.forEach {
                    // Null items are dropped, so a short page can come from nulls as well as from
                    // the end of the catalog.
                    if (it != null) {
                        mutableItems.add(it)
                    }
                }
            }
        }

        /**
         * Returns the live list, not a snapshot, so callers must map or copy it before the buffer
         * changes.
         */
        fun items(): List<Any> = mutableItems

        fun size() = mutableItems.size

        fun reset() {
            mutableItems.clear()
            isEnabled = true
        }
    }

    companion object {
        private const val PREF_HISTORY_DEVICE_IMAGE_STICKERS = "history_device_image_stickers"

        private const val PREF_HISTORY_DEVICE_IMAGE_STICKERS2 = "history_device_image_stickers2"

        private const val PREF_HAS_MORE_BORDER_COLORS = "has_more_border_colors"

        /**
         * Used both as the API page size and as the end-of-catalog test: a response with fewer
         * items disables its buffer.
         */
        private const val PAGE_SIZE = 20

        /**
         * Page size of the local border-color paged list only; it does not change API request
         * sizes.
         */
        private const val BORDER_COLOR_PAGE_SIZE = 40

        /**
         * Needs the repository because the converter is a private instance field that the
         * companion cannot reach otherwise.
         */
        private fun BackgroundBorderColorData.toBorderColor(
            repository: BackgroundStickerRepository
        ): BorderColorItem {
            return mapWith(repository.borderColorConverter)
        }

        private fun BorderColorBoundaryCallback.clearBorderColorCache(prefs: SharedPreferences) {
            prefs.edit {
                remove(PREF_HAS_MORE_BORDER_COLORS)
            }
            onZeroItemsLoaded()
        }
    }

    /**
     * Fetches the one-based API page pageIndex, appends it to the buffer and maps the whole buffer
     * with mapper.
     */
    private class PageLoadBlock<T : Any, V>(
        private val newListResult: suspend (page: Int) -> List<T>,
        private val pageIndex: Int,
        private val buffer: PageBuffer,
        private val pageSize: Int,
        private val mapper: (T) -> V
    ) {
        suspend fun invoke(): List<V> {
            val pageResults = newListResult(pageIndex)
            buffer.addNonNull(pageResults)
            // A page with fewer than pageSize items marks the end, so loadPage serves every later
            // offset from the buffer.
            if (pageResults.size < pageSize) {
                buffer.isEnabled = false
            }
            return buffer.items().map {
                @Suppress("UNCHECKED_CAST")
                mapper(it as T)
            }
        }
    }
}
