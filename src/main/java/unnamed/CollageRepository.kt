/*
 * Keeps collage filters, stickers and their categories in a local DAO, fills it page by page from
 * a Retrofit service, and resolves single filters and stickers into effect or image sources. Each
 * observeHasMore method hands PaginationStrategy.create a SharedPreferences key, a cache check, a
 * page loader and a DAO flow mapped to UI models. The page loaders work out the next page number
 * from how many rows are already cached, so the DAO row count and the pagination flag must stay in
 * step. All suspend work runs in the injected context, and the load methods turn failures into
 * Outcome.Failure rather than throwing.
 */
package unnamed

import net.lingala.zip4j.ZipFile as EncryptedZipFile
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import androidx.core.graphics.BlendModeCompat
import androidx.core.net.toFile
import com.solvavan.riza.data.db.RiZaDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Implements CollageRepositoryApi; the injected CoroutineContext is used both for withContext and,
 * cast to a dispatcher, for the pagination helpers and flowOn.
 */
class CollageRepository(
    private val context: Context,
    private val scope: CoroutineContext,
    private val registry: Retrofit,
    private val prefs: SharedPreferences,
    database: RiZaDatabase,
    private val settings: AppSettings,
) : CollageRepositoryApi {
    /**
     * The DAO and the Retrofit service are created only on first use, so building the repository
     * does no database or network setup.
     */
    private val collageDao: CollageDao by lazy {
        database.textStyleDao
    }
    private val remoteApi: CollageRemoteApi by lazy {
        registry.create(CollageRemoteApi::class.java)
    }

    /**
     * Drops the pagination flags and the cached rows for filters and stickers together, so the
     * next pagination run starts again from page 1 with empty tables.
     */
    override suspend fun clearHasMoreFlags() {
        withContext(scope) {
            prefs.edit {
                remove("has_more_collage_filter_categories")
            }
            prefs.clearFlag("has_more_collage_filters")
            collageDao.clearFilterCategories()
            collageDao.clearFilters()
            prefs.edit {
                remove("has_more_collage_sticker_categories")
            }
            prefs.clearFlag("has_more_collage_stickers")
            collageDao.clearStickerCategories()
            collageDao.clearStickers()
        }
    }

    /**
     * Each refresh method only moves its DAO call onto the injected context and returns nothing.
     */
    override suspend fun refreshFilters() {
        withContext(scope) {
            collageDao.fetchFilters()
        }
    }

    override suspend fun refreshStickers(categoryId: Long) {
        withContext(scope) {
            collageDao.fetchStickers(categoryId)
        }
    }

    override suspend fun refreshStickerCategories() {
        withContext(scope) {
            collageDao.fetchStickerCategories()
        }
    }

    /**
     * The boolean from loadPage is what the pagination helper gets as the has-more answer: true
     * only when a full page came back.
     */
    override fun observeHasMoreStickerCategories(coroutineScope: CoroutineScope): PaginationEntity<FilterCategoryEntity> {
        return PaginationStrategy.create(coroutineScope, scope as CoroutineDispatcher, prefs,
            "has_more_collage_sticker_categories",
            cacheHasData = {
                collageDao.countStickerCategories() > 0
            },
            loadPage = {
                val count = collageDao.countStickerCategories()
                val page = count / PAGE_SIZE + 1
                val list =
                    withRetry { remoteApi.fetchStickerCategories(page, PAGE_SIZE) }
                collageDao.insertStickerCategories(list)
                list.size >= PAGE_SIZE
            }, sourceFlow = collageDao.observeStickerCategories().map { list ->
                list.map { it.toCategoryModel() }
            }.flowOn(scope))
    }

    /**
     * Resolves a filter into a CameraFilterDetail, using stored data for the filter when there is
     * any and the raw filterId otherwise.
     */
    override suspend fun applyCollageFilter(
        effectType: EffectType,
        filterId: String,
    ): Outcome<CameraFilterDetail> {
        return withContext(scope) {
            try {
                val c = collageDao.getFilter(filterId)
                // The decoded value is built only when repGyo is non-blank and fields is present.
                // Otherwise an empty string is passed on, and the stored URL falls back to
                // filterId.
                val key = c?.repGyo
                val extra = c?.fields
                val imageFile =
                    if (key != null && !key.isBlank() && extra != null) ZipFileCache.decodeWith(key, extra) else ""
                val effect = CameraFilterRepository.fetchEffect(
                    context, registry, effectType, c?.url ?: filterId, imageFile
                )
                Outcome.Success(effect)
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled instead of reporting a failure
                ensureActive()
                Outcome.Failure(e)
            }
        }
    }

    override fun observeHasMoreStickers(
        coroutineScope: CoroutineScope,
        categoryId: Long,
    ): PaginationEntity<VideoEditorSticker> {
        // The flag key carries the category id, so each category pages on its own; category 7 uses
        // "has_more_collage_stickers7".
        val key = "has_more_collage_stickers$categoryId"
        return PaginationStrategy.create(coroutineScope, scope as CoroutineDispatcher, prefs,
            key,
            cacheHasData = {
                collageDao.countStickers(categoryId) > 0
            },
            loadPage = {
                val count = collageDao.countStickers(categoryId)
                val page = count / STICKER_PAGE_SIZE + 1
                val rsp =
                    withRetry { remoteApi.fetchStickers(categoryId, page, STICKER_PAGE_SIZE) }
                if (rsp.isSuccessful) {
                    // A null body counts as an empty page, which stores nothing and reports no
                    // more pages.
                    val list = rsp.body().orEmpty()
                    val headers = rsp.headers()
                    // Every item in the page gets the same category as its sort key and the same
                    // fields taken from the response headers. These are what getStickerByUrl later
                    // reads back for decoding.
                    list.forEach {
                        it.sortKey = categoryId
                        it.fields = ExtraFields.fromHeaders(headers)
                    }
                    collageDao.insertStickers(list)
                    list.size >= STICKER_PAGE_SIZE
                } else {
                    throw HttpException(rsp)
                }
            }, sourceFlow = collageDao.observeStickers(categoryId).map { list ->
                list.map { it.toModel(settings) }
            }.flowOn(scope))
    }

    /**
     * Turns a sticker URL into a ResourceInfo. Local file and content URIs are used as they are,
     * and any other URL is loaded through ZipFileCache.
     */
    override suspend fun loadCollageSticker(
        stickerId: Long,
        url: String,
        blendMode: BlendModeCompat,
    ): Outcome<ResourceInfo> {
        return withContext(scope) {
            try {
                val uriData = Uri.parse(url)
                if (uriData.isFileUri()) {
                    Outcome.Success(
                        ResourceInfo(
                            stickerId,
                            blendMode,
                            ImageSource.FileSource(uriData.toFile())
                        )
                    )
                } else if (uriData.isContentUri()) {
                    Outcome.Success(
                        ResourceInfo(
                            stickerId,
                            blendMode,
                            ImageSource.ContentSource(uriData.toString())
                        )
                    )
                } else {
                    // If no stored sticker matches the URL, the decoded value falls back to an
                    // empty string.
                    val c = collageDao.getStickerByUrl(url)
                    val decodedExtra =
                        c?.let { ZipFileCache.decodeWith(it.repGyo, it.fields) }.orEmpty()
                    val file =
                        ZipFileCache.loadZipFile(context, registry, url)
                    // The extension check ignores case, so "STICKER.ZIP" is opened as an archive.
                    if (file.extension.lowercase() == "zip") {
                        // zip4j takes the decoded value as the archive password, and the same
                        // string is later handed on in EffectFileRef.
                        val zipFile = EncryptedZipFile(file, decodedExtra.toCharArray())
                        ZipFileCache.verifyZipFile(zipFile, decodedExtra, url)
                        // Only the first non-directory entry is used. An archive holding only
                        // folders fails the require, and its IllegalArgumentException becomes
                        // Outcome.Failure.
                        val entry = zipFile.fileHeaders
                            .firstOrNull { !it.isDirectory }
                        require(
                            entry != null
                        ) { "Unable to find the file ${zipFile.fileHeaders.joinToString { it.fileName }}" }
                        val fileName = entry.fileName.lowercase()
                        // Entries ending in json or zip are rejected, so a nested archive or a
                        // JSON entry cannot be returned as a sticker image.
                        require(
                            !fileName.endsWith("json") && !fileName.endsWith(
                                "zip"
                            )
                        ) { "Unsupported format $fileName" }
                        Outcome.Success(
                            ResourceInfo(
                                stickerId,
                                blendMode,
                                ImageSource.EffectFileRef(file.absolutePath, decodedExtra, entry.fileName)
                            )
                        )
                    } else {
                        Outcome.Success(
                            ResourceInfo(
                                stickerId,
                                blendMode,
                                ImageSource.EffectFileRef(file.absolutePath, "", file.name)
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled instead of reporting a failure
                ensureActive()
                Outcome.Failure(e)
            }
        }
    }

    /**
     * Works like the sticker category pager but with filter categories, 25 per page.
     */
    override fun observeHasMoreFilterCategories(coroutineScope: CoroutineScope): PaginationEntity<FilterCategoryEntity> {
        return PaginationStrategy.create(coroutineScope, scope as CoroutineDispatcher, prefs,
            "has_more_collage_filter_categories",
            cacheHasData = {
                collageDao.countFilterCategories() > 0
            },
            loadPage = {
                val count = collageDao.countFilterCategories()
                val page = count / PAGE_SIZE + 1
                val list =
                    withRetry { remoteApi.fetchFilterCategories(page, PAGE_SIZE) }
                collageDao.insertFilterCategories(list)
                list.size >= PAGE_SIZE
            }, sourceFlow = collageDao.observeFilterCategories().map { list ->
                list.map { it.toCategoryModel() }
            }.flowOn(scope))
    }

    /**
     * Filter pages use PAGE_SIZE rather than STICKER_PAGE_SIZE, so a full filter page is 25 items.
     */
    override fun observeHasMoreFilters(
        coroutineScope: CoroutineScope,
        categoryId: Long,
    ): PaginationEntity<FilterSource> {
        val key = "has_more_collage_filters$categoryId"
        return PaginationStrategy.create(coroutineScope, scope as CoroutineDispatcher, prefs,
            key,
            cacheHasData = {
                collageDao.countFilters(categoryId) > 0
            },
            loadPage = {
                val count = collageDao.countFilters(categoryId)
                val page = count / PAGE_SIZE + 1
                val rsp = withRetry {
                    remoteApi.fetchFilters(categoryId, page, PAGE_SIZE)
                }
                if (rsp.isSuccessful) {
                    val list = rsp.body().orEmpty()
                    val headers = rsp.headers()
                    list.forEach {
                        it.sortKey = categoryId
                        // Headers from the one response are shared by every filter in the page, as
                        // with stickers.
                        it.fields = ExtraFields.fromHeaders(headers)
                    }
                    collageDao.insertFilters(list)
                    list.size >= PAGE_SIZE
                } else {
                    throw HttpException(rsp)
                }
            }, sourceFlow = collageDao.observeFilters(categoryId).map { list ->
                list.map { it.toFilterModel(settings) }
            }.flowOn(scope))
    }

    /**
     * Hands the category id to the DAO's clearFilterGroup on the injected context and leaves the
     * pagination flag as it is.
     */
    override suspend fun refreshFilterGroup(categoryId: Long) {
        withContext(scope) {
            collageDao.clearFilterGroup(categoryId)
        }
    }

    companion object {
        /**
         * Also sets the has-more threshold: a page shorter than this ends pagination for that key.
         */
        private const val PAGE_SIZE = 25
        private const val STICKER_PAGE_SIZE = 30
    }
}
