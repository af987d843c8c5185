/*
 * Backs the video editor's asset menus (filter categories, filters, stickers, frames, face effects
 * and remote adjustments) with a local database fed page by page from a Retrofit API. Each getter
 * hands PaginationStrategy a preference key, a check for stored rows, a fetch step that saves the
 * next page and reports whether a full page came back, and a Flow of the stored rows mapped to
 * menu entities. While paging, rows are stamped with fields built from the response headers; the
 * loaders later read the stored row again to derive the password of its downloaded archive, so an
 * item normally has to be listed before it can be opened. The loaders turn any non-cancellation
 * error into LoadResult.Failure instead of throwing. clearAll and collect wipe the stored rows
 * (clearAll also the paging flags), and database and file work runs on the injected dispatcher.
 */
package unnamed

import net.lingala.zip4j.ZipFile

import retrofit2.Retrofit
import com.squareup.moshi.Moshi

import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import androidx.core.graphics.BlendModeCompat
import com.solvavan.riza.data.data.Filter2DetailData
import com.solvavan.riza.data.data.VideoEditorFrameDetailData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.File
import retrofit2.HttpException

/**
 * Every listing and loader here shares the one dao and the one preferences object, so a key or
 * table touched by one method is also seen by clearAll and collect.
 */
class VideoEditorRepository(
    private val appContext: Context,
    private val dispatcher: CoroutineDispatcher,
    private val container: Retrofit,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    val settings: AppSettings
) : VideoEditorDataSource, TwelfthStageSource {

    /**
     * Created on first use from the injected Retrofit; the filter, filter category and adjustment
     * fetches call it directly.
     */
    internal val remoteApi by lazy { container.create(RemoteService::class.java) }

    /**
     * Resolved lazily from the database passed to the constructor; the constructor keeps no other
     * reference to that database.
     */
    private val dao by lazy { database.backgroundHistoryStickerDao }

    /**
     * The preference key ends in categoryId, so each filter category list pages on its own, and
     * clearAll's removal by the key's fixed start clears all of them at once.
     */
    override fun getFilterCategories(scope: CoroutineScope, categoryId: Int): PaginationEntity<FilterCategoryEntity> {
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_video_editor_filter_categories$categoryId",
            { dao.countFilterCategories(categoryId) > 0 },
            {
                // For example, 50 stored rows with a page size of 25 give page 3.
                val count = dao.countFilterCategories(categoryId)
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                // The page is fetched inside withRetry, so a failing request may be tried again
                // before its error leaves this fetch step.
                val categories = withRetry { remoteApi.fetchFilterCategories(categoryId, page, pageSize) }
                for (category in categories) {
                    // Every fetched row is stamped with the requested categoryId in sortOrder
                    // before saving, the same categoryId the count and the source flow are asked
                    // for.
                    category.sortOrder = categoryId
                }
                dao.saveFilterCategories(categories)
                // True only when a full page of 25 arrived; 24 rows, or none, stop further fetches
                // for this key.
                categories.size >= 25
            },
            sourceFlow = dao.filterCategories(categoryId).map { list -> list.map { it.toCategory() } }.flowOn(dispatcher)
        )
    }

    /**
     * The key ends in both categoryId and offset, so each pair of values keeps its own paging flag
     * under the same prefix that clearAll removes.
     */
    override fun getFilters(scope: CoroutineScope, categoryId: Int, offset: Long): PaginationEntity<CameraFilterEntity> {
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_video_editor_filters${categoryId}_$offset",
            { dao.countFilters(categoryId, offset) > 0 },
            {
                // Rows are counted per categoryId and offset pair, so the page number for one pair
                // does not depend on rows stored for another.
                val count = dao.countFilters(categoryId, offset)
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                // The API takes offset first and categoryId second, which is the reverse of this
                // method's parameters.
                val response = withRetry { remoteApi.fetchFilters(offset, categoryId, page, pageSize) }
                // A non-2xx response is thrown as HttpException out of the fetch step, so nothing
                // is saved for that page.
                if (!response.isSuccessful()) {
                    throw HttpException(response)
                }
                // A missing body counts as an empty page: nothing is saved and the step returns
                // false.
                val filters = response.body() ?: emptyList()
                val headers = response.headers()
                for (filter in filters) {
                    // The row's sortIndex gets categoryId and its categoryId field gets offset;
                    // the count and source flow queries are asked by the same two values.
                    filter.sortIndex = categoryId
                    filter.categoryId = offset
                    // Every row from one response gets the fields taken from the same headers. For
                    // frames and adjustments these stored fields later feed the zip password, so
                    // changing how it is set changes which archives can be opened.
                    filter.fields = ExtraFields.fromHeaders(headers)
                }
                // Saved only after every row has been stamped, so no stored row lacks the header
                // fields its password is later derived from.
                dao.saveFilters(filters)
                filters.size >= 25
            },
            sourceFlow = dao.filters(categoryId, offset).map { list -> list.map { it.buildFilter(settings).toEntity() } }
                .flowOn(dispatcher)
        )
    }

    /**
     * Clears paging flags and stored rows for all six listings; a flag left behind while its rows
     * are gone, or the other way round, could leave the stored state and the flags out of step for
     * that listing.
     */
    override suspend fun clearAll() {
        withContext(dispatcher) {
            // Keys built with a suffix in the getters are removed by their fixed start; the three
            // keys without a suffix are removed exactly below.
            preferences.removeWithPrefix("has_more_video_editor_filter_categories")
            preferences.removeWithPrefix("has_more_video_editor_filters")
            dao.deleteFilterCategories()
            dao.clearFilters()
            preferences.removeWithPrefix("has_more_video_editor_remote_adjustments")
            dao.clearRemoteAdjustments()
            // The sticker category key has no suffix, so it is removed by its exact name.
            preferences.edit().remove("has_more_video_editor_sticker_categories").apply()
            preferences.removeWithPrefix("has_more_video_editor_stickers")
            dao.deleteStickerCategories()
            dao.clearStickers()
            preferences.edit().remove("has_more_video_editor_frame_categories").apply()
            preferences.removeWithPrefix("has_more_video_editor_frames")
            dao.deleteFrameCategories()
            dao.clearFrames()
            preferences.edit().remove("has_more_video_editor_face_effect_categories").apply()
            preferences.removeWithPrefix("has_more_video_editor_face_effects")
            dao.clearFaceEffectCategories()
            dao.clearFaceEffects()
        }
    }

    /**
     * The launch pipeline's twelfth stage: the stored rows of every listing go, as in [clearAll],
     * and the paging flags stay.
     */
    override suspend fun collect() {
        // The dao calls and their order match clearAll's, without the preference edits.
        withContext(dispatcher) {
            dao.deleteFilterCategories()
            dao.clearFilters()
            dao.clearRemoteAdjustments()
            dao.deleteStickerCategories()
            dao.clearStickers()
            dao.deleteFrameCategories()
            dao.clearFrames()
            dao.clearFaceEffectCategories()
            dao.clearFaceEffects()
        }
    }

    /** After a purchase the unlock states changed: rows and paging flags go, as [clearAll] does. */
    override suspend fun collectAfterPro() = clearAll()

    /**
     * Only moves the same dao delete that clearAll uses for sticker categories onto the
     * dispatcher; the paging flag is left as it is.
     */
    override suspend fun updateStickerCategories() {
        withContext(dispatcher) {
            dao.deleteStickerCategories()
        }
    }

    /**
     * Like the other update methods below, this only runs the dao call on the dispatcher; what the
     * row change is lies with the dao.
     */
    override suspend fun updateStickers(categoryId: Long) {
        withContext(dispatcher) {
            dao.updateStickers(categoryId)
        }
    }

    override suspend fun updateFrames(categoryId: Long) {
        withContext(dispatcher) {
            dao.updateFrames(categoryId)
        }
    }

    override suspend fun updateFrameCategories() {
        withContext(dispatcher) {
            dao.deleteFrameCategories()
        }
    }

    /**
     * Passes both categoryId and entranceCode to the dao, in that order.
     */
    override suspend fun updateFilters(categoryId: Int, entranceCode: Long) {
        withContext(dispatcher) {
            dao.updateFilters(categoryId, entranceCode)
        }
    }

    override suspend fun updateFaceEffectCategories() {
        withContext(dispatcher) {
            dao.clearFaceEffectCategories()
        }
    }

    /**
     * loadFrame also calls this for the filter bundled with a frame, so a failure here also
     * becomes that frame's failure. The package opens with the password of its stored row (a face
     * effect's, key type 2, or a filter's), as the frames' and adjustments' do; without a row, none.
     */
    override suspend fun loadFilter(nDeletedId: CameraFilterEntity.Key, deletedId: String): LoadResult<CameraFilterDetail> =
        withContext(dispatcher) {
            // deletedId is used both as the dao lookup key and as the string handed on to
            // FilterLoader, so the row must be stored under the same string that is downloaded.
            val password = if (nDeletedId.groupType == 2) {
                // A face effect row whose fields are null gives no password, which becomes an
                // empty string below.
                dao.findFaceEffectByKey(deletedId)?.let { row -> row.fields?.let { ZipFileCache.decodeWith(row.repGyo, it) } }
            } else {
                dao.findFilterByKey(deletedId)?.let { ZipFileCache.decodeWith(it.repGyo, it.fields) }
            }
            // A missing row or a missing derived password reaches FilterLoader as an empty string.
            FilterLoader.load(appContext, container, nDeletedId, deletedId, password.orEmpty())
        }

    /** A face effect loads as a filter does; its key's type (2) tells it apart. */
    override suspend fun loadFaceEffect(key: CameraFilterEntity.Key, url: String): LoadResult<CameraFilterDetail> =
        loadFilter(key, url)

    /**
     * Passes categoryId and entranceCode through to the dao on the dispatcher.
     */
    override suspend fun updateFilterCategory(categoryId: Int, entranceCode: Long) {
        withContext(dispatcher) {
            dao.updateFilterCategory(categoryId, entranceCode)
        }
    }

    override suspend fun updateFilterCategories() {
        withContext(dispatcher) {
            dao.deleteFilterCategories()
        }
    }

    override suspend fun updateFaceEffects(categoryId: Long) {
        withContext(dispatcher) {
            dao.updateFaceEffects(categoryId)
        }
    }

    override suspend fun updateRemoteAdjustments() {
        withContext(dispatcher) {
            dao.clearRemoteAdjustments()
        }
    }

    /**
     * Unlike the other loaders, no stored row is read and no password is derived; id, filename and
     * blend mode go straight to BlendFilterLoader.
     */
    override suspend fun loadBlendFilter(
        id: Long,
        filename: String,
        blendMode: BlendModeCompat
    ): LoadResult<CameraFilterDetail> =
        withContext(dispatcher) {
            BlendFilterLoader.load(appContext, container, id, filename, blendMode)
        }

    /**
     * A sticker to place over the video, as the collage loads its stickers: file and content URIs
     * are used as they are; a download is opened with its stored row's password when it is an
     * archive, its first entry read in place when animated, a still image taken out to the cache.
     */
    override suspend fun loadSticker(id: Long, url: String, blendMode: BlendModeCompat?): LoadResult<VideoSticker> =
        withContext(dispatcher) {
            // Every branch below ends in a StickerSource, and every exception, including the null
            // checks, becomes LoadResult.Failure.
            try {
                val uri = android.net.Uri.parse(url)
                // A file URI whose path is null makes checkNotNull throw, which ends as a Failure
                // rather than a crash.
                val source = if (uri.isFileUri()) {
                    StickerSource.Local(File(checkNotNull(uri.path)))
                } else if (uri.isContentUri()) {
                    // Content URIs keep the original url string and are not downloaded here.
                    StickerSource.Remote(url)
                } else {
                    val file = ZipFileCache.loadZipFile(appContext, container, url)
                    // The extension is compared in lower case, so a download named "A.ZIP" still
                    // goes down the archive branch.
                    if (file.extension.lowercase() != "zip") {
                        StickerSource.Local(file)
                    } else {
                        // The row is found by the same url that was downloaded, so the sticker
                        // must have been stored by getStickers under that url for a password to be
                        // derived.
                        val row = dao.findStickerByKey(url)
                        val password = row?.fields?.let { ZipFileCache.decodeWith(row.repGyo, it) }.orEmpty()
                        val zipFile = ZipFile(file, password.toCharArray())
                        // Checked before any entry is read, so a wrong password fails here rather
                        // than while reading an entry.
                        ZipFileCache.verifyZipFile(zipFile, password, url)
                        // Only the first non-directory entry is used; an archive with no files
                        // fails with a message listing its entry names.
                        val entry = requireNotNull(zipFile.fileHeaders.firstOrNull { !it.isDirectory }) {
                            "Unable to find the file ${zipFile.fileHeaders.joinToString { it.fileName }}"
                        }
                        val name = entry.fileName.lowercase()
                        // The match is on the lower-cased name, e.g. "Anim.GIF" counts as gif;
                        // these entries are referenced inside the archive with its password and
                        // are not extracted.
                        if (listOf("gif", "json", "zip", "pag").any { name.endsWith(it) }) {
                            StickerSource.Embedded(ImageSource.EffectFileRef(file.absolutePath, password, entry.fileName))
                        } else {
                            // Each sticker id has its own cache folder, so stickers with different
                            // ids do not extract into the same place.
                            val directory = File(appContext.cacheDir, "videoEditorSticker$id")
                            zipFile.extractFile(entry, directory.canonicalPath)
                            // The path is built from the entry name inside the folder it was
                            // extracted into.
                            StickerSource.Local(File(directory, entry.fileName))
                        }
                    }
                }
                LoadResult.Success(VideoSticker(id, blendMode, source))
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled, so cancellation propagates instead of
                // being reported as a failed sticker.
                ensureActive()
                LoadResult.Failure(e)
            }
        }

    override fun getStickerCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity> {
        // This key has no suffix, which is why clearAll removes it by its exact name.
        val key = "has_more_video_editor_sticker_categories"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countStickerCategories() > 0 },
            {
                val count = dao.countStickerCategories()
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                // Sticker categories are fetched without a category argument, so there is one list
                // and one page counter for all of them.
                val categories = withRetry { remoteApi.fetchStickerCategories(page, pageSize) }
                dao.saveStickerCategories(categories)
                // True only for a full page of 25.
                categories.size >= 25
            },
            sourceFlow = dao.stickerCategories().map { list -> list.map { it.toDomainModel() } }.flowOn(dispatcher)
        )
    }

    override fun getStickers(scope: CoroutineScope, categoryId: Long): PaginationEntity<VideoEditorStickerEntity> {
        // One key per sticker category, all sharing the prefix that clearAll removes.
        val key = "has_more_video_editor_stickers$categoryId"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countStickers(categoryId) > 0 },
            {
                // Stickers use pages of 30; for example, 60 stored rows give page 3.
                val count = dao.countStickers(categoryId)
                val pageSize = 30
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                // The fetch object is built and invoked at once inside withRetry, so each retry
                // invokes a new one.
                val response = withRetry { StickerFetchLambda(this, categoryId, page, pageSize)() }
                if (!response.isSuccessful()) {
                    throw HttpException(response)
                }
                val stickers = response.body() ?: emptyList()
                val headers = response.headers()
                for (sticker in stickers) {
                    // The requested categoryId is stored in downloadId, the value the count and
                    // the source flow are asked for.
                    sticker.downloadId = categoryId
                    sticker.fields = ExtraFields.fromHeaders(headers)
                }
                dao.saveStickers(stickers)
                // True only when a full page of 30 arrived.
                stickers.size >= 30
            },
            sourceFlow = StickerFlow(dao.stickers(categoryId), this).map { list -> list.map { it.toEntity() } }.flowOn(dispatcher)
        )
    }

    override fun getFrames(scope: CoroutineScope, categoryId: Long): PaginationEntity<VideoEditorFrameEntity> {
        // One key per frame category, under the prefix that clearAll removes.
        val key = "has_more_video_editor_frames$categoryId"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFrames(categoryId) > 0 },
            {
                // Frames use pages of 30, as stickers do.
                val count = dao.countFrames(categoryId)
                val pageSize = 30
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val response = withRetry { FrameFetchLambda(this, categoryId, page, pageSize)() }
                if (!response.isSuccessful()) {
                    throw HttpException(response)
                }
                val frames = response.body() ?: emptyList()
                val headers = response.headers()
                for (frame in frames) {
                    // The localId set here is what loadFrame later puts first in the key of the
                    // frame's bundled filter.
                    frame.localId = categoryId
                    frame.fields = ExtraFields.fromHeaders(headers)
                }
                // Saved after each row has its header fields, which loadFrame needs to derive the
                // archive password.
                dao.saveFrameList(frames)
                frames.size >= 30
            },
            sourceFlow = dao.frames(categoryId).map { list -> list.map { it.toFrame(settings).toEntity() } }.flowOn(dispatcher)
        )
    }

    /**
     * Load a [LoadedFrame]
     */
    override suspend fun loadFrame(index: Long, id: String): LoadResult<LoadedFrame> =
        withContext(dispatcher) {
            // Any error, including a missing or unparsable config, is returned as LoadResult.Failure
            // instead of being thrown.
            return@withContext try {
                // The archive is downloaded before its row is looked up, so a missing row does not
                // stop the download; the archive is then opened with an empty password.
                val file = ZipFileCache.loadZipFile(appContext, container, id)
                // Despite its name this holds the stored frame row found by id, not an archive.
                val zipFile = dao.findFrameByKey(id)
                // The password comes from the stored row's repGyo and header fields. The row
                // saved by getFrames therefore has to exist and belong to the same download for
                // the archive to open.
                val zipFilePassword = zipFile?.let { ZipFileCache.decodeWith(it.repGyo, it.fields) } ?: ""

                // Initiate from zip file
                val zFile = ZipFile(file, zipFilePassword.toCharArray())
                // Fails early when the password does not open the archive, before anything is
                // extracted or read.
                ZipFileCache.verifyZipFile(zFile, zipFilePassword, id)

                // Extract the whole archive to the cache directory when enabled
                if (PremiumStatus.isEnabled()) {
                    // The folder name is fixed, so each frame load deletes the files the previous
                    // frame load extracted there.
                    val unzipDirectory = File(appContext.cacheDir, "currentVideoEditorFrame")
                    if (unzipDirectory.exists()) {
                        unzipDirectory.deleteRecursively()
                    }
                    // Recreated after the delete so that extractAll has a folder to write into.
                    FileUtils.ensureDirectory(unzipDirectory)
                    zFile.extractAll(unzipDirectory.canonicalPath)
                }
                // config.json must sit at the archive root; without it the frame fails.
                val configFile =
                    zFile.getFileHeader("config.json") ?: throw IllegalArgumentException("Unable to find the config file")
                val configString = zFile.getInputStream(configFile).bufferedReader().use { it.readText() }
                // A config that parses to null is turned into an exception, so everything below
                // may treat config as present.
                val config = Moshi.Builder().build().adapter(VideoEditorFrameDetailData::class.java)
                    .fromJson(configString)
                    ?: throw IllegalStateException("Unable to parse the config")
                // The border image is read straight out of the archive with the password, not from
                // the extracted folder.
                val glideRequestOptions = ImageSource.EffectFileRef(file.absolutePath, zipFilePassword, config.borderImage)
                // A null bitmap throws at the non-null assertion and the whole frame becomes a
                // Failure.
                val bitmap = loadBitmap(appContext, glideRequestOptions)!!
                // The rectangle is centred on centralPointScale; for a centre of (0.5, 0.5),
                // widthScale 0.8 and heightScale 0.6 it spans 0.1 to 0.9 across and 0.2 to 0.8
                // down. A centre array with fewer than two values makes the frame fail.
                val rect =
                    RectF(
                        config.centralPointScale[0] - config.widthScale / 2.0F,
                        config.centralPointScale[1] - config.heightScale / 2.0F,
                        config.centralPointScale[0] + config.widthScale / 2.0F,
                        config.centralPointScale[1] + config.heightScale / 2.0F
                    )
                // Load filter
                val strength = config.rotation
                val filterId = config.filterId
                val filterFilename = config.filterFilename
                val filter =
                    if (filterId == -1L || filterFilename == null || filterFilename.isBlank()) {
                        null
                    } else {
                        // The key uses the frame row's localId (or -1 without a row) and group
                        // type 1, so loadFilter looks the bundled filter up in the filter table by
                        // filterFilename.
                        val sourceKey = CameraFilterEntity.Key(zipFile?.localId ?: -1L, 1, config.filterId)
                        // A failed bundled filter is rethrown and caught below, so the frame as a
                        // whole fails.
                        when (val result = loadFilter(sourceKey, filterFilename)) {
                            is LoadResult.Success -> result.data
                            is LoadResult.Failure -> throw result.error
                        }
                    }

                // The result keeps the caller's index, so a caller can match results to its
                // requests.
                LoadResult.Success(LoadedFrame(index, bitmap, rect, strength, filter))
            } catch (t: Throwable) {
                ensureActive()
                LoadResult.Failure(t)
            }
        }

    override fun getFaceEffects(scope: CoroutineScope, categoryId: Long): PaginationEntity<CameraFilterEntity> {
        // One key per face effect category, under the prefix that clearAll removes.
        val key = "has_more_video_editor_face_effects$categoryId"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFaceEffects(categoryId) > 0 },
            {
                // Face effects use pages of 30; for example, 90 stored rows give page 4.
                val count = dao.countFaceEffects(categoryId)
                val pageSize = 30
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                // The fetch object is built and invoked inside withRetry, so each retry runs a
                // fresh request.
                val response = withRetry { RemoteFetchLambda(this, categoryId, page, pageSize).invoke() }
                if (!response.isSuccessful()) {
                    throw HttpException(response)
                }
                val faceEffects = response.body() ?: emptyList()
                val headers = response.headers()
                for (faceEffect in faceEffects) {
                    // Stored with the requested categoryId as localId and the header fields that
                    // loadFilter needs for the face effect password.
                    faceEffect.localId = categoryId
                    faceEffect.fields = ExtraFields.fromHeaders(headers)
                }
                dao.saveFaceEffects(faceEffects)
                // True only when a full page of 30 arrived.
                faceEffects.size >= 30
            },
            sourceFlow = FaceEffectFlow(dao.faceEffects(categoryId), this).map { list -> list.map { it.toEntity() } }
                .flowOn(dispatcher)
        )
    }

    override fun getFaceEffectCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity> {
        // Fixed key with no suffix, removed by its exact name in clearAll.
        val key = "has_more_video_editor_face_effect_categories"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFaceEffectCategories() > 0 },
            {
                // Face effect categories use pages of 25.
                val count = dao.countFaceEffectCategories()
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val categories = withRetry { FaceEffectCategoryFetchLambda(this, page, pageSize)() }
                dao.saveFaceEffectCategories(categories)
                // True only for a full page of 25.
                categories.size >= 25
            },
            sourceFlow = FaceCategoryFlow(dao.faceEffectCategories()).flowOn(dispatcher)
        )
    }

    override fun getFrameCategories(scope: CoroutineScope): PaginationEntity<FilterCategoryEntity> {
        // Fixed key with no suffix, removed by its exact name in clearAll.
        val key = "has_more_video_editor_frame_categories"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFrameCategories() > 0 },
            {
                // Frame categories use pages of 25.
                val count = dao.countFrameCategories()
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val categories = withRetry { FrameCategoryFetchLambda(this, page, pageSize)() }
                dao.saveFrameCategories(categories)
                // True only for a full page of 25.
                categories.size >= 25
            },
            sourceFlow = dao.frameCategories().map { list -> list.map { it.toFrameCategory() } }.flowOn(dispatcher)
        )
    }

    /**
     * The key ends in categoryId and shares the prefix that clearAll removes.
     */
    override fun getRemoteAdjustments(scope: CoroutineScope, categoryId: Int): PaginationEntity<VideoAdjustmentEntity> {
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_video_editor_remote_adjustments$categoryId",
            { dao.countRemoteAdjustments(categoryId) > 0 },
            {
                // The whole list for the category comes in one request, with no page or size
                // arguments.
                val response = withRetry { remoteApi.fetchRemoteAdjustments(categoryId) }
                if (!response.isSuccessful()) {
                    throw HttpException(response)
                }
                val adjustments = response.body() ?: emptyList()
                val headers = response.headers()
                for (adjustment in adjustments) {
                    // Each adjustment stores the requested categoryId in sortIndex and the
                    // response's header fields, which loadAdjustment uses to derive the archive
                    // password.
                    adjustment.sortIndex = categoryId
                    adjustment.fields = ExtraFields.fromHeaders(headers)
                }
                dao.saveRemoteAdjustments(adjustments)
                // Adjustments are not paged
                false
            },
            sourceFlow = (AdjustmentFlow(dao.remoteAdjustments(categoryId), this) as Flow<List<VideoAdjustmentEntity>>)
                .flowOn(dispatcher)
        )
    }

    override suspend fun loadAdjustment(changedKey: Long, effectId: String): LoadResult<CameraFilterDetail> =
        withContext(dispatcher) {
            return@withContext try {
                // The stored row is looked up by the same effectId that is downloaded below.
                val remoteAdjustment = dao.getRemoteAdjustment(effectId)
                val platformId = remoteAdjustment?.repGyo
                val entranceCode = remoteAdjustment?.fields
                // The download starts before the password is known, so a missing row still
                // downloads the archive.
                val f = ZipFileCache.loadZipFile(appContext, container, effectId)
                // If there is no stored row, or its key is blank or its fields are null, the archive
                // is opened without a derived password.
                val password = if (platformId == null || platformId.isBlank() || entranceCode == null) {
                    ""
                } else {
                    ZipFileCache.decodeWith(platformId, entranceCode)
                }
                val zipFile = ZipFile(f, password.toCharArray())
                // A wrong password fails here, before any extraction or config read.
                ZipFileCache.verifyZipFile(zipFile, password, effectId)

                // Extract the whole archive to the cache directory when enabled
                if (PremiumStatus.isEnabled()) {
                    // Uses its own fixed folder, separate from the frame folder, and each
                    // adjustment load replaces what the previous one extracted.
                    val unzipDirectory = File(appContext.cacheDir, "currentVideoEditorAdjustment")
                    if (unzipDirectory.exists()) {
                        unzipDirectory.deleteRecursively()
                    }
                    FileUtils.ensureDirectory(unzipDirectory)
                    zipFile.extractAll(unzipDirectory.canonicalPath)
                }
                // config.json must be at the archive root; otherwise the load fails.
                val configFile = zipFile.getFileHeader("config.json")
                    ?: throw IllegalArgumentException("Unable to find the config file")
                val configString = zipFile.getInputStream(configFile).bufferedReader().use { it.readText() }
                val config =
                    Moshi.Builder().build().adapter(Filter2DetailData::class.java).fromJson(configString)
                        ?: throw IllegalStateException("Unable to parse the config")
                // Effects are appended in the order of this method: the filter type's images
                // first, then each numeric adjustment, then the displacement image in its place
                // among them.
                val contents = ArrayList<CameraFilterDetail.Effect2>()
                // Type 1 adds a LUT only, type 2 a LUT followed by a blend, type 3 a blend only;
                // any other value adds no image effects, leaving only the numeric ones.
                when (config.filterType) {
                    1 -> {
                        val column = config.lutImage
                        // A LUT name that is missing or not in the archive leaves the LUT out
                        // without failing.
                        val inputStream = zipFile.getFileHeader(column ?: "")
                        if (inputStream != null) {
                            val bitmap =
                                loadBitmap(appContext,
                                    ImageSource.EffectFileRef(
                                        f.absolutePath,
                                        password,
                                        column ?: ""
                                    )
                                )
                            // The LUT goes in at full strength, 1.
                            contents.add(CameraFilterDetail.Effect2.Lut(bitmap!!, 1F))
                        }
                    }

                    // Both the LUT and the blend entry must exist in the archive; if either is
                    // missing, neither is added.
                    2 -> {
                        val column = config.lutImage ?: ""
                        val inputStream1 = zipFile.getFileHeader(column)
                        if (inputStream1 != null) {
                            val alphaFilterBitmapColumn = config.blendImage ?: ""
                            val inputStream2 = zipFile.getFileHeader(alphaFilterBitmapColumn)
                            if (inputStream2 != null) {
                                val blendMode = config.blendMode
                                var bitmap =
                                    loadBitmap(appContext,
                                        ImageSource.EffectFileRef(
                                            f.absolutePath,
                                            password,
                                            checkNotNull(config.lutImage)
                                        )
                                    )
                                contents.add(CameraFilterDetail.Effect2.Lut(bitmap!!, 1F))
                                bitmap =
                                    loadBitmap(appContext,
                                        ImageSource.EffectFileRef(
                                            f.absolutePath,
                                            password,
                                            checkNotNull(config.blendImage)
                                        )
                                    )
                                contents.add(
                                    CameraFilterDetail.Effect2.Blend(
                                        CameraFilterDetail.Content.Static(
                                            bitmap!!
                                        ),
                                        BlendModes.BlendMode2.entries.firstOrNull { it.key == blendMode }
                                            ?: BlendModes.BlendMode2.Normal,
                                        1F
                                    )
                                )
                            }
                        }
                    }

                    // Only the blend image is needed; a missing entry adds nothing.
                    3 -> {
                        val alphaFilterBitmapColumn = config.blendImage ?: ""
                        val inputStream1 = zipFile.getFileHeader(alphaFilterBitmapColumn)
                        if (inputStream1 != null) {
                            val blendMode = config.blendMode
                            val bitmap =
                                loadBitmap(appContext,
                                    ImageSource.EffectFileRef(
                                        f.absolutePath,
                                        password,
                                        alphaFilterBitmapColumn
                                    )
                                )
                            contents.add(
                                CameraFilterDetail.Effect2.Blend(
                                    CameraFilterDetail.Content.Static(
                                        bitmap!!
                                    ),
                                    BlendModes.BlendMode2.entries.firstOrNull { it.key == blendMode }
                                        ?: BlendModes.BlendMode2.Normal,
                                    1F
                                )
                            )
                        }
                    }

                    else -> {}
                }
                // Adjustments enabled in the config
                if (config.sharpness > 0) {
                    contents.add(CameraFilterDetail.Effect2.Sharpness(config.sharpness))
                }
                if (config.softlight > 0) {
                    contents.add(CameraFilterDetail.Effect2.SoftLight(config.softlight))
                }
                if (config.exposure > 0) {
                    contents.add(CameraFilterDetail.Effect2.Exposure(config.exposure))
                }
                if (config.blur > 0) {
                    contents.add(CameraFilterDetail.Effect2.Blur(config.blur))
                }
                if (config.vignette > 0) {
                    contents.add(CameraFilterDetail.Effect2.Vignette(config.vignette))
                }
                if (config.motionBlur > 0) {
                    contents.add(CameraFilterDetail.Effect2.MotionBlur(config.motionBlur))
                }
                // Unlike the type images, there is no header check first, so an image that does
                // not load makes the whole adjustment a Failure.
                val displacementFilterBitmap = config.displacementImage
                if (displacementFilterBitmap != null && displacementFilterBitmap.isNotBlank()) {
                    val displacementBitmap =
                        loadBitmap(appContext,
                            ImageSource.EffectFileRef(
                                f.absolutePath,
                                password,
                                displacementFilterBitmap
                            )
                        )
                    contents.add(
                        CameraFilterDetail.Effect2.Displacement(
                            displacementBitmap!!,
                            config.displacementHorizontalScale,
                            config.displacementVerticalScale
                        )
                    )
                }
                // The later effects follow the same rule: added only when their value is above
                // zero, in this fixed order.
                if (config.radialBlur > 0) {
                    contents.add(CameraFilterDetail.Effect2.RotationRadialBlur(config.radialBlur))
                }
                if (config.noise > 0) {
                    contents.add(CameraFilterDetail.Effect2.ColorGrain(config.noise))
                }
                if (config.aberration > 0) {
                    contents.add(CameraFilterDetail.Effect2.RgbSplit(config.aberration))
                }
                if (config.halftone > 0) {
                    contents.add(CameraFilterDetail.Effect2.Halftone(config.halftone))
                }
                if (config.grain > 0) {
                    contents.add(CameraFilterDetail.Effect2.Grain(config.grain))
                }
                if (config.blacksoft > 0) {
                    contents.add(CameraFilterDetail.Effect2.SoftHighlight(config.blacksoft))
                }
                if (config.exposure2 > 0) {
                    contents.add(CameraFilterDetail.Effect2.RealExposure(config.exposure2))
                }
                if (config.dispersion > 0) {
                    contents.add(CameraFilterDetail.Effect2.RadialRgbSplit(config.dispersion))
                }
                if (config.smooth > 0) {
                    contents.add(CameraFilterDetail.Effect2.Smooth(config.smooth))
                }
                // The key is (-1, group type 1, changedKey), and the strength comes from the
                // config's intensity.
                val detail = CameraFilterDetail(
                    CameraFilterEntity.Key(-1L, 1, changedKey),
                    contents,
                    config.intensity,
                    emptyList(),
                    null,
                    false,
                    null,
                    null,
                    null
                )

                // Reached only after every image has loaded; any earlier throw skips to the catch
                // below.
                LoadResult.Success(detail)
            } catch (t: Throwable) {
                // Cancellation is rethrown rather than reported as a failed adjustment.
                ensureActive()
                LoadResult.Failure(t)
            }
        }

    /** The menu's item types for the listings' models (the same fields under other names). */
    private fun FilterSource.toEntity() = CameraFilterEntity(
        CameraFilterEntity.Key(effectType.categoryId, effectType.type, effectType.id), name, preview, url, productInfo,
        richText = richText
    )

    /**
     * Fills the third field with an empty string rather than a value from the frame row.
     */
    private fun VideoFrameEntity.toEntity() =
        VideoEditorFrameEntity(id, categoryId, "", previewImageUrl, downloadUrl, product)

    /**
     * A blend mode name is matched to BlendModeCompat without underscores and ignoring case, e.g.
     * SOFT_LIGHT matches SoftLight; a name with no match gives null.
     */
    private fun VideoEditorSticker.toEntity() = VideoEditorStickerEntity(
        id, categoryId, thumb, image,
        BlendModeCompat.entries.find { it.name.replace("_", "").equals(blendMode.name, ignoreCase = true) },
        productInfo
    )
}
