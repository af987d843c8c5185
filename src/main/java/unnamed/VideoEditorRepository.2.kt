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
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Each listing is backed by DAO rows plus a "has more" flag in SharedPreferences, keyed by a fixed
 * prefix and the ids that select the rows. clearAll relies on these prefixes, so a new key must
 * start with one it already removes.
 */
internal class VideoEditorRepository(
    private val appContext: Context,
    private val dispatcher: CoroutineDispatcher,
    private val container: Retrofit,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    private val settings: AppSettings
) : VideoEditorDataSource {

    private val remoteApi by lazy { container.create(RemoteService::class.java) }

    private val dao by lazy { database.backgroundHistoryStickerDao }

    override fun getFilterCategories(scope: CoroutineScope, categoryId: Int): Listing {
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_video_editor_filter_categories$categoryId",
            { dao.countFilterCategories(categoryId) > 0 },
            {
                val count = dao.countFilterCategories(categoryId)
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val categories = withRetry { remoteApi.fetchFilterCategories(categoryId, page, pageSize) }
                for (category in categories) {
                    // The count and the observed query both filter by this type, so rows stored
                    // without it would never show up.
                    category.type = categoryId
                }
                dao.saveFilterCategories(categories)
                // The page size and this threshold must match. A full page keeps paging open, and
                // any shorter page, including an empty one, ends it.
                categories.size >= 25
            },
            sourceFlow = dao.filterCategories(categoryId).map { list -> list.map { it.toModel() } }.flowOn(dispatcher)
        )
    }

    override fun getFilters(scope: CoroutineScope, categoryId: Int, offset: Long): Listing {
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_video_editor_filters${categoryId}_$offset",
            { dao.countFilters(categoryId, offset) > 0 },
            {
                val count = dao.countFilters(categoryId, offset)
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val response = withRetry { remoteApi.fetchFilters(categoryId, offset, page, pageSize) }
                // A failed response is raised before the body is read, so a failed request never
                // inserts rows.
                if (!response.isSuccessful()) {
                    HttpErrors.raise(response.error())
                }
                // A null body counts as an empty page, which returns false and ends paging for
                // this key.
                val filters = response.body() ?: emptyList()
                val headers = response.headers()
                for (filter in filters) {
                    filter.type = categoryId
                    filter.groupId = offset
                    // Every row from one response gets a time taken from the same headers. For
                    // frames and adjustments this stored time later feeds the zip password, so
                    // changing how it is set changes which archives can be opened.
                    filter.updateTime = ServerDate.from(headers)
                }
                dao.saveFilters(filters)
                filters.size >= 25
            },
            sourceFlow = dao.filters(categoryId, offset).map { list -> list.map { it.toModel(settings) } }
                .flowOn(dispatcher)
        )
    }

    /**
     * Flags and rows are cleared together for each resource. That way the next listing starts
     * again from page 1 instead of trusting a flag without rows.
     */
    override suspend fun clearAll() {
        withContext(dispatcher) {
            // The prefix match covers every per-category key, such as "...filter_categories3".
            preferences.removeWithPrefix("has_more_video_editor_filter_categories")
            // "has_more_video_editor_filters" does not match
            // "has_more_video_editor_filter_categories", because "filters" and "filter_" differ at
            // the last letter. That is why both prefixes are listed.
            preferences.removeWithPrefix("has_more_video_editor_filters")
            dao.deleteFilterCategories()
            dao.clearFilters()
            preferences.removeWithPrefix("has_more_video_editor_remote_adjustments")
            dao.clearRemoteAdjustments()
            // The prefix "has_more_video_editor_stickers" does not cover
            // "has_more_video_editor_sticker_categories", so the category flag is removed by its
            // exact key. Frames and face effects follow the same pattern.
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

    override suspend fun updateStickerCategories() {
        withContext(dispatcher) {
            dao.updateStickerCategories()
        }
    }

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
            dao.updateFrameCategories()
        }
    }

    override suspend fun updateFilters(categoryId: Int, entranceCode: Long) {
        withContext(dispatcher) {
            dao.updateFilters(categoryId, entranceCode)
        }
    }

    override suspend fun updateFaceEffectCategories() {
        withContext(dispatcher) {
            dao.updateFaceEffectCategories()
        }
    }

    /**
     * loadFrame also calls this for the filter bundled with a frame, so a failure here also
     * becomes that frame's failure.
     */
    override suspend fun loadFilter(nDeletedId: FilterSource.Key, deletedId: String): Result2<CameraFilterDetail> =
        withContext(dispatcher) {
            FilterLoader.load(appContext, container, nDeletedId, deletedId)
        }

    override suspend fun updateFilterCategory(categoryId: Int, entranceCode: Long) {
        withContext(dispatcher) {
            dao.updateFilterCategory(categoryId, entranceCode)
        }
    }

    override suspend fun updateFilterCategories() {
        withContext(dispatcher) {
            dao.updateFilterCategories()
        }
    }

    override suspend fun updateFaceEffects(categoryId: Long) {
        withContext(dispatcher) {
            dao.updateFaceEffects(categoryId)
        }
    }

    override suspend fun updateRemoteAdjustments() {
        withContext(dispatcher) {
            dao.updateRemoteAdjustments()
        }
    }

    override suspend fun loadBlendFilter(
        id: Long,
        filename: String,
        blendMode: BlendModeCompat
    ): Result2<CameraFilterDetail> =
        withContext(dispatcher) {
            BlendFilterLoader.load(appContext, container, id, filename, blendMode)
        }

    override fun getStickerCategories(scope: CoroutineScope): Listing {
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
                val categories = withRetry { remoteApi.fetchStickerCategories(page, pageSize) }
                dao.saveStickerCategories(categories)
                categories.size >= 25
            },
            sourceFlow = dao.stickerCategories().map { list -> list.map { it.toModel() } }.flowOn(dispatcher)
        )
    }

    override fun getStickers(scope: CoroutineScope, categoryId: Long): Listing {
        val key = "has_more_video_editor_stickers$categoryId"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countStickers(categoryId) > 0 },
            {
                val count = dao.countStickers(categoryId)
                // Stickers, frames and face effects use 30 per page while categories use 25. Each
                // comparison at the end of its block must use the same number as its page size.
                val pageSize = 30
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val response = withRetry { remoteApi.fetchStickers(categoryId, page, pageSize) }
                if (!response.isSuccessful()) {
                    HttpErrors.raise(response.error())
                }
                val stickers = response.body() ?: emptyList()
                val headers = response.headers()
                for (sticker in stickers) {
                    sticker.categoryId = categoryId
                    sticker.updateTime = ServerDate.from(headers)
                }
                dao.saveStickers(stickers)
                stickers.size >= 30
            },
            sourceFlow = dao.stickers(categoryId).map { list -> list.map { it.toModel(settings) } }.flowOn(dispatcher)
        )
    }

    override fun getFrames(scope: CoroutineScope, categoryId: Long): Listing {
        val key = "has_more_video_editor_frames$categoryId"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFrames(categoryId) > 0 },
            {
                val count = dao.countFrames(categoryId)
                val pageSize = 30
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val response = withRetry { remoteApi.fetchFrames(categoryId, page, pageSize) }
                if (!response.isSuccessful()) {
                    HttpErrors.raise(response.error())
                }
                val frames = response.body() ?: emptyList()
                val headers = response.headers()
                for (frame in frames) {
                    frame.categoryId = categoryId
                    frame.updateTime = ServerDate.from(headers)
                }
                dao.saveFrameList(frames)
                frames.size >= 30
            },
            sourceFlow = dao.frames(categoryId).map { list -> list.map { it.toModel(settings) } }.flowOn(dispatcher)
        )
    }

    /**
     * Load a [Frame]
     */
    override suspend fun loadFrame(index: Long, id: String): Result2<Frame> =
        withContext(dispatcher) {
            // Any error, including a missing or unparsable config, is returned as Result2.Failure
            // instead of being thrown.
            return@withContext try {
                val file = ResourceFiles.download(appContext, container, id)
                val zipFile = dao.findFrameByKey(id)
                // The password comes from the stored row's encryptKey and updateTime. The row
                // saved by getFrames therefore has to exist and belong to the same download for
                // the archive to open.
                val zipFilePassword = zipFile?.let { ResourceFiles.zipPassword(it.encryptKey, it.updateTime) } ?: ""

                // Initiate from zip file
                val zFile = ZipFile(file, zipFilePassword.toCharArray())
                // The archive is verified before any entry is read or extracted.
                ResourceFiles.verify(zFile, zipFilePassword, id)

                // Extract the whole archive to the cache directory when enabled
                if (DebugOptions.isEnabled()) {
                    // The directory is wiped first so files from an earlier frame do not mix with
                    // this one.
                    val unzipDirectory = File(appContext.cacheDir, "currentVideoEditorFrame")
                    if (unzipDirectory.exists()) {
                        FileDeleter.deleteRecursively(unzipDirectory)
                    }
                    FileUtils.createDirectory(unzipDirectory)
                    zFile.extractAll(unzipDirectory.canonicalPath)
                }
                val configFile =
                    zFile.getFileHeader("config.json") ?: throw IllegalArgumentException("Unable to find the config file")
                val configString = zFile.getInputStream(configFile).bufferedReader().use { it.readText() }
                val config = Moshi.Builder().build().adapter(VideoEditorFrameDetailData::class.java)
                    .fromJson(configString)
                    ?: throw IllegalStateException("Unable to parse the config")
                // The image is read straight from the encrypted archive by entry name, using the
                // same password.
                val glideRequestOptions = ZipImage.GlideRequestOptions(file.absolutePath, zipFilePassword, config.image)
                val bitmap = appContext.loadBitmap(glideRequestOptions)
                // Worked example: center (100, 50) with width 40 and height 20 gives RectF(80, 40,
                // 120, 60). A center with fewer than two values throws, and the catch below turns
                // that into a Failure.
                val rect =
                    RectF(
                        config.center[0] - config.width / 2.0F,
                        config.center[1] - config.height / 2.0F,
                        config.center[0] + config.width / 2.0F,
                        config.center[1] + config.height / 2.0F
                    )
                // Load filter
                val strength = config.filterStrength
                val filterId = config.filterId
                val filterFilename = config.filterFile
                val filter =
                    if (filterId == -1L || filterFilename == null || filterFilename.isBlank()) {
                        null
                    } else {
                        // Without a stored frame row the platform id falls back to -1.
                        val sourceKey = FilterSource.Key(zipFile?.platformId ?: -1L, 1, config.filterId)
                        when (val result = loadFilter(sourceKey, filterFilename)) {
                            is Result2.Success -> result.value
                            is Result2.Failure -> throw result.error
                        }
                    }

                Result2.Success(Frame(index, bitmap, rect, strength, filter))
            } catch (t: Throwable) {
                // If the coroutine was cancelled, this throws CancellationException. Cancellation
                // is then not reported as an ordinary failure.
                ensureActive()
                Result2.Failure(t)
            }
        }

    override fun getFaceEffects(scope: CoroutineScope, categoryId: Long): Listing {
        val key = "has_more_video_editor_face_effects$categoryId"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFaceEffects(categoryId) > 0 },
            {
                val count = dao.countFaceEffects(categoryId)
                val pageSize = 30
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val response = withRetry { remoteApi.fetchFaceEffects(categoryId, page, pageSize) }
                if (!response.isSuccessful()) {
                    HttpErrors.raise(response.error())
                }
                val faceEffects = response.body() ?: emptyList()
                val headers = response.headers()
                for (faceEffect in faceEffects) {
                    faceEffect.categoryId = categoryId
                    faceEffect.updateTime = ServerDate.from(headers)
                }
                dao.saveFaceEffects(faceEffects)
                faceEffects.size >= 30
            },
            sourceFlow = dao.faceEffects(categoryId).map { list -> list.map { it.toModel(settings) } }
                .flowOn(dispatcher)
        )
    }

    override fun getFaceEffectCategories(scope: CoroutineScope): Listing {
        val key = "has_more_video_editor_face_effect_categories"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFaceEffectCategories() > 0 },
            {
                val count = dao.countFaceEffectCategories()
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val categories = withRetry { remoteApi.fetchFaceEffectCategories(page, pageSize) }
                dao.saveFaceEffectCategories(categories)
                categories.size >= 25
            },
            sourceFlow = dao.faceEffectCategories().map { list -> list.map { it.toModel() } }.flowOn(dispatcher)
        )
    }

    override fun getFrameCategories(scope: CoroutineScope): Listing {
        val key = "has_more_video_editor_frame_categories"
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            key,
            { dao.countFrameCategories() > 0 },
            {
                val count = dao.countFrameCategories()
                val pageSize = 25
                // Request the page after the rows that are already stored
                val page = count / pageSize + 1
                val categories = withRetry { remoteApi.fetchFrameCategories(page, pageSize) }
                dao.saveFrameCategories(categories)
                categories.size >= 25
            },
            sourceFlow = dao.frameCategories().map { list -> list.map { it.toModel() } }.flowOn(dispatcher)
        )
    }

    override fun getRemoteAdjustments(scope: CoroutineScope, categoryId: Int): Listing {
        return PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_video_editor_remote_adjustments$categoryId",
            { dao.countRemoteAdjustments(categoryId) > 0 },
            {
                // One request returns every adjustment for the category, so there is no page
                // arithmetic.
                val response = withRetry { remoteApi.fetchRemoteAdjustments(categoryId) }
                if (!response.isSuccessful()) {
                    HttpErrors.raise(response.error())
                }
                val adjustments = response.body() ?: emptyList()
                val headers = response.headers()
                for (adjustment in adjustments) {
                    adjustment.type = categoryId
                    adjustment.updateTime = ServerDate.from(headers)
                }
                dao.saveRemoteAdjustments(adjustments)
                // Adjustments are not paged
                false
            },
            sourceFlow = dao.remoteAdjustments(categoryId).map { list -> list.map { it.toModel(settings) } }
                .flowOn(dispatcher)
        )
    }

    override suspend fun loadAdjustment(changedKey: Long, effectId: String): Result2<CameraFilterDetail> =
        withContext(dispatcher) {
            return@withContext try {
                val remoteAdjustment = dao.getRemoteAdjustment(effectId)
                val platformId = remoteAdjustment?.encryptKey
                val entranceCode = remoteAdjustment?.updateTime
                val f = ResourceFiles.download(appContext, container, effectId)
                // If there is no stored row, or its key is blank or its time is null, the archive
                // is opened without a derived password.
                val password = if (platformId == null || platformId.isBlank() || entranceCode == null) {
                    ""
                } else {
                    ResourceFiles.zipPassword(platformId, entranceCode)
                }
                val zipFile = ZipFile(f, password.toCharArray())
                ResourceFiles.verify(zipFile, password, effectId)

                // Extract the whole archive to the cache directory when enabled
                if (DebugOptions.isEnabled()) {
                    // This is wiped and recreated on every load, the same as the frame directory.
                    val unzipDirectory = File(appContext.cacheDir, "currentVideoEditorAdjustment")
                    if (unzipDirectory.exists()) {
                        FileDeleter.deleteRecursively(unzipDirectory)
                    }
                    FileUtils.createDirectory(unzipDirectory)
                    zipFile.extractAll(unzipDirectory.canonicalPath)
                }
                val configFile = zipFile.getFileHeader("config.json")
                    ?: throw IllegalArgumentException("Unable to find the config file")
                val configString = zipFile.getInputStream(configFile).bufferedReader().use { it.readText() }
                val config =
                    Moshi.Builder().build().adapter(Filter2DetailData::class.java).fromJson(configString)
                        ?: throw IllegalStateException("Unable to parse the config")
                val contents = ArrayList<CameraFilterDetail.Content>()
                // Type 1 uses only filterImage, type 2 uses filterImage plus blendImage, and type
                // 3 uses only blendImage. Any other type adds no image content, and only the
                // numeric adjustments below apply.
                when (config.type) {
                    1 -> {
                        val column = config.filterImage
                        val inputStream = zipFile.getFileHeader(column ?: "")
                        // A named entry that is missing from the archive is skipped silently
                        // instead of failing the load.
                        if (inputStream != null) {
                            val bitmap =
                                appContext.loadBitmap(
                                    ZipImage.GlideRequestOptions(
                                        f.absolutePath,
                                        password,
                                        column ?: ""
                                    )
                                )
                            contents.add(CameraFilterDetail.Content.Static(bitmap, 1F))
                        }
                    }

                    2 -> {
                        val column = config.filterImage ?: ""
                        val inputStream1 = zipFile.getFileHeader(column)
                        if (inputStream1 != null) {
                            val alphaFilterBitmapColumn = config.blendImage ?: ""
                            val inputStream2 = zipFile.getFileHeader(alphaFilterBitmapColumn)
                            // Type 2 adds nothing unless both entries exist. A base image is never
                            // added without its blend layer.
                            if (inputStream2 != null) {
                                val blendMode = config.blendMode
                                var bitmap =
                                    appContext.loadBitmap(
                                        ZipImage.GlideRequestOptions(
                                            f.absolutePath,
                                            password,
                                            checkNotNull(config.filterImage)
                                        )
                                    )
                                // The list keeps insertion order: base image, then blend layer,
                                // then the numeric adjustments.
                                contents.add(CameraFilterDetail.Content.Static(bitmap, 1F))
                                bitmap =
                                    appContext.loadBitmap(
                                        ZipImage.GlideRequestOptions(
                                            f.absolutePath,
                                            password,
                                            checkNotNull(config.blendImage)
                                        )
                                    )
                                contents.add(
                                    CameraFilterDetail.Content.Blend(
                                        CameraFilterDetail.Source.StaticContent(
                                            bitmap
                                        ),
                                        BlendEffect.Mode.entries.firstOrNull { it.key == blendMode }
                                            ?: BlendEffect.Mode.Normal,
                                        1F
                                    )
                                )
                            }
                        }
                    }

                    3 -> {
                        val alphaFilterBitmapColumn = config.blendImage ?: ""
                        val inputStream1 = zipFile.getFileHeader(alphaFilterBitmapColumn)
                        if (inputStream1 != null) {
                            val blendMode = config.blendMode
                            val bitmap =
                                appContext.loadBitmap(
                                    ZipImage.GlideRequestOptions(
                                        f.absolutePath,
                                        password,
                                        alphaFilterBitmapColumn
                                    )
                                )
                            contents.add(
                                CameraFilterDetail.Content.Blend(
                                    CameraFilterDetail.Source.StaticContent(
                                        bitmap
                                    ),
                                    BlendEffect.Mode.entries.firstOrNull { it.key == blendMode }
                                        ?: BlendEffect.Mode.Normal,
                                    1F
                                )
                            )
                        }
                    }

                    else -> {}
                }
                // Adjustments enabled in the config
                if (config.sharpness > 0) {
                    contents.add(CameraFilterDetail.Content.Sharpness(config.sharpness))
                }
                if (config.softLight > 0) {
                    contents.add(CameraFilterDetail.Content.Softlight(config.softLight))
                }
                if (config.exposure > 0) {
                    contents.add(CameraFilterDetail.Content.Exposure(config.exposure))
                }
                if (config.blur > 0) {
                    contents.add(CameraFilterDetail.Content.Blur(config.blur))
                }
                if (config.vignette > 0) {
                    contents.add(CameraFilterDetail.Content.Vignette(config.vignette))
                }
                if (config.motionBlur > 0) {
                    contents.add(CameraFilterDetail.Content.MotionBlur(config.motionBlur))
                }
                val displacementFilterBitmap = config.displacementImage
                // Displacement is added only when an image is named, and then it uses the config's
                // amount and scale as they are.
                if (displacementFilterBitmap != null && displacementFilterBitmap.isNotBlank()) {
                    val displacementBitmap =
                        appContext.loadBitmap(
                            ZipImage.GlideRequestOptions(
                                f.absolutePath,
                                password,
                                displacementFilterBitmap
                            )
                        )
                    contents.add(
                        CameraFilterDetail.Content.Displacement(
                            displacementBitmap,
                            config.displacementAmount,
                            config.displacementScale
                        )
                    )
                }
                if (config.rotationRadialBlur > 0) {
                    contents.add(CameraFilterDetail.Content.RotationRadialBlur(config.rotationRadialBlur))
                }
                if (config.colorGrain > 0) {
                    contents.add(CameraFilterDetail.Content.ColorGrain(config.colorGrain))
                }
                if (config.rgbSplit > 0) {
                    contents.add(CameraFilterDetail.Content.RgbSplit(config.rgbSplit))
                }
                if (config.halftone > 0) {
                    contents.add(CameraFilterDetail.Content.Halftone(config.halftone))
                }
                if (config.lut > 0) {
                    contents.add(CameraFilterDetail.Content.Lut(config.lut))
                }
                if (config.clarity > 0) {
                    contents.add(CameraFilterDetail.Content.Clarity(config.clarity))
                }
                if (config.realExposure > 0) {
                    contents.add(CameraFilterDetail.Content.RealExposure(config.realExposure))
                }
                if (config.radialRgbSplit > 0) {
                    contents.add(CameraFilterDetail.Content.RadialRgbSplit(config.radialRgbSplit))
                }
                if (config.smooth > 0) {
                    contents.add(CameraFilterDetail.Content.Smooth(config.smooth))
                }
                val detail = CameraFilterDetail(
                    FilterSource.Key(-1L, 1, changedKey),
                    contents,
                    config.intensity,
                    emptyList(),
                    null,
                    false,
                    null,
                    null,
                    null
                )

                Result2.Success(detail)
            } catch (t: Throwable) {
                // Same as in loadFrame: cancellation is rethrown, and every other error becomes a
                // Failure.
                ensureActive()
                Result2.Failure(t)
            }
        }
}
