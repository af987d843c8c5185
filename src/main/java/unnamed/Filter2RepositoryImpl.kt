/*
 * Fetches filter categories, per-category filters, kira-kira and glow items, and background blends
 * from a Retrofit API into the local database, then exposes each list as a PaginationStrategy
 * built from a SharedPreferences flag key, a "has cached rows" check, a loader lambda and a
 * database-backed flow. It also opens downloaded password-protected zip packages, reads their
 * config.json with Moshi, and maps the result to a BackgroundBlend or an EditItem.Filter wrapped
 * in LoadResult. The zip password is decoded from the stored database row, so that row has to
 * exist before a package can be opened. Database and file work runs on the injected dispatcher,
 * and the flows use flowOn with it. applyFilterAfterPro clears the flags and the cached tables
 * together, so the next page calculation sees a count of 0.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.core.content.edit
import com.solvavan.riza.data.data.Filter2BackgroundBlendDetailData
import com.solvavan.riza.data.data.Filter2DetailData
import com.solvavan.riza.data.db.RiZaDatabase
import com.squareup.moshi.Moshi
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import retrofit2.Retrofit
import retrofit2.HttpException

/**
 * Implements FilterUseCase on top of a single dao and a single Retrofit service. configStore is
 * public and is passed to every item mapper, and onDownloadCompleted writes to it.
 */
class Filter2RepositoryImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val retrofit: Retrofit,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    val configStore: AppSettings
) : FilterUseCase {

    /**
     * Created on first access from the database's textStyleCategoryDao. Every cache read and write
     * in this class goes through this one dao.
     */
    private val filter2Dao by lazy { database.textStyleCategoryDao }

    /**
     * Created lazily from the shared Retrofit instance. It is internal so that the top-level
     * getFilter2ApiOf accessor at the end of the file can reach it.
     */
    internal val filter2Api by lazy { retrofit.create(Filter2Api::class.java) }

    /**
     * Category list. The flag key passed here is one of the keys that applyFilterAfterPro removes.
     * The loader has two phases, chosen by a second flag ending in _plain: first page by page,
     * then one request for everything that remains.
     */
    override fun observeHasMoreCategories(scope: CoroutineScope) =
        PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_filter2_categories",
            { filter2Dao.countCategories() > 0 },
            {
                // The flag defaults to true, so a fresh install, or a state just after
                // applyFilterAfterPro, starts in the paged branch.
                if (preferences.getBoolean("has_more_filter2_categories_plain", true)) {
                    val count = filter2Dao.countCategories()
                    val pageSize = 15
                    // The next page number comes from the number of cached rows divided by the
                    // page size. For example, 0 cached gives page 1, 30 gives page 3, and 29 gives
                    // page 2 again because integer division drops the partial page.
                    val page = count / pageSize + 1
                    // withRetry wraps the fetch. If it still throws, the exception leaves the
                    // loader before the insert and before the flag update, so the state stays the
                    // same for the next attempt.
                    val categories = withRetry { loadFilter2RangeSuspend(this@Filter2RepositoryImpl, page, pageSize) }
                    filter2Dao.insertCategories(categories)
                    preferences.edit {
                        // A full page of 15 keeps the paged branch active. Anything shorter flips
                        // the flag, and the next call takes the one-shot branch instead. For
                        // example, a page of 9 stores false.
                        putBoolean("has_more_filter2_categories_plain", categories.size >= 15)
                    }
                    // The paged branch always returns true to PaginationStrategy, even when this
                    // page was the last plain one.
                    true
                } else {
                    // Plain categories are exhausted, load the remaining ones in one request
                    val categories = withRetry { loadFilter2AllSuspend(this@Filter2RepositoryImpl) }
                    // This branch does not touch the _plain flag, so it stays false until
                    // applyFilterAfterPro removes it.
                    filter2Dao.insertCategories(categories)
                    // The one-shot branch returns false to PaginationStrategy.
                    false
                }
            },
            sourceFlow = filter2Dao.observeAllFlow()
                .map { categories -> categories.map { it.toEffectCategory() } }
                .flowOn(dispatcher)
        )

    /**
     * Resets all cached filter data. The flags go first and then every table, so any later page
     * calculation starts from an empty count.
     */
    override suspend fun applyFilterAfterPro() {
        withContext(dispatcher) {
            // These are the same literal keys used by observeHasMoreCategories and
            // observeHasMoreBackgroundBlends.
            preferences.edit {
                remove("has_more_filter2_categories")
                remove("has_more_filter2_categories_plain")
                remove("has_more_filter2_background_blends")
            }
            // The per-category keys built in observeHasMoreByType all begin with this prefix: the
            // plain id form, and the kirakira and glow forms. None of the fixed keys above starts
            // with it.
            preferences.removeWithPrefix("has_more_filter2_category")
            // The five clear calls cover the category, filter, kira-kira, glow and
            // background-blend data that the observe methods populate.
            filter2Dao.clearFilter2()
            filter2Dao.clearFilters()
            filter2Dao.clearKiraKira()
            filter2Dao.clearGlow()
            filter2Dao.clearBackgroundBlend()
        }
    }

    /**
     * Only runs the dao's loadBackgroundBlendList on the dispatcher and ignores its result.
     */
    override suspend fun applyFilter() {
        withContext(dispatcher) {
            filter2Dao.loadBackgroundBlendList()
        }
    }

    /**
     * Copies the blend's id, blend mode key, color and scale into a cache row.
     */
    override suspend fun insertFilter2Record(blend: BackgroundBlend) {
        withContext(dispatcher) {
            // A null blend id is stored as -1. The Long id is narrowed with toInt, so ids outside
            // the Int range do not keep their value.
            filter2Dao.applyFilterEdit(
                Filter2BackgroundBlendCacheData(
                    (blend.id ?: -1L).toInt(),
                    blend.blendMode.key,
                    blend.color,
                    blend.scale
                )
            )
        }
    }

    /**
     * Uses the same -1 fallback as insertFilter2Record, so a null id looks up the row that was
     * stored for a null-id blend.
     */
    override suspend fun fetchRecordById(recordId: Long?) = withContext(dispatcher) {
        // Returns null when the dao finds no row, instead of throwing.
        filter2Dao.getBackgroundBlendRecord(recordId ?: -1L)?.toBackgroundBlend()
    }

    /**
     * Runs three dao calls in sequence on the dispatcher: loadFilter2List, then the kira-kira and
     * glow item clears.
     */
    override suspend fun clearAllFilters() {
        withContext(dispatcher) {
            filter2Dao.loadFilter2List()
            filter2Dao.clearKiraKiraItems()
            filter2Dao.clearGlowItems()
        }
    }

    /**
     * Builds one BackgroundBlend from its zip package. Every failure inside the try is returned as
     * LoadResult.Failure, except coroutine cancellation (see the catch block).
     */
    override suspend fun loadBackgroundBlend(blendId: Long) = withContext(dispatcher) {
        try {
            // A missing row makes checkNotNull throw IllegalStateException. A row without fields
            // fails on the !! just below. Both end in Failure.
            val backgroundBlendEntity = checkNotNull(filter2Dao.fetchBackgroundBlendItem(blendId))
            // The decoded value is what the ZipFile below is opened with, so a wrong repGyo or
            // fields value shows up as an unreadable archive.
            val password =
                ZipFileCache.decodeWith(
                    backgroundBlendEntity.repGyo,
                    backgroundBlendEntity.fields!!
                )
            // The package is located by the row's url.
            val file =
                ZipFileCache.loadZipFile(
                    context,
                    retrofit,
                    backgroundBlendEntity.url
                )
            // Opening the ZipFile does not read entries yet. The verify call below runs before any
            // entry is read.
            val zipFile = ZipFile(file, password.toCharArray())
            ZipFileCache.verifyZipFile(
                zipFile,
                password,
                backgroundBlendEntity.url
            )

            // Save current zip file---------------------
            if (PremiumStatus.isEnabled()) {
                // When PremiumStatus is enabled, the fixed cache directory is deleted and
                // recreated, so it only ever holds the most recently loaded blend's files.
                val currentFile = File(context.cacheDir, "currentFilter2BackgroundBlend")
                if (currentFile.exists()) {
                    currentFile.deleteRecursively()
                }
                currentFile.mkdirs()
                // Extracts every entry of the archive, not only config.json.
                zipFile.extractAll(currentFile.canonicalPath)
            }
            // Save current zip file---------------------

            val configZipFileHeader = zipFile.getFileHeader("config.json")
                ?: throw IllegalArgumentException("Unable to find the config file")
            // The stream is closed by use on the reader after the whole text has been read.
            val configInputStream = zipFile.getInputStream(configZipFileHeader)
            val configJson =
                configInputStream.bufferedReader().use { reader ->
                    reader.readText()
                }
            // A new Moshi instance is built on each call. Malformed JSON throws from fromJson, and
            // a JSON null becomes IllegalStateException.
            val filter2BackgroundBlendDetailData =
                Moshi.Builder().build()
                    .adapter(Filter2BackgroundBlendDetailData::class.java)
                    .fromJson(configJson)
                    ?: throw IllegalStateException("Unable to parse the config")
            // An unknown blendMode value falls back to Normal. The transparency is treated as a
            // percentage, so 40 becomes 0.4f. Color.parseColor throws IllegalArgumentException for
            // a string it cannot parse, which ends in Failure.
            LoadResult.Success(
                BackgroundBlend(
                    blendId,
                    BlendModes.BlendMode2.fromValue(
                        filter2BackgroundBlendDetailData.blendMode
                    ) ?: BlendModes.BlendMode2.Normal,
                    ColorBlend.blend(
                        Color.parseColor(
                            filter2BackgroundBlendDetailData.color
                        ),
                        filter2BackgroundBlendDetailData.transparency / 100.0f
                    )
                )
            )
        } catch (e: Throwable) {
            // catch Throwable also catches CancellationException. ensureActive rethrows when the
            // coroutine has been cancelled, so cancellation propagates instead of being reported
            // as a Failure.
            ensureActive()
            LoadResult.Failure(e)
        }
    }

    /**
     * Only runs the dao's loadFilter2Items on the dispatcher.
     */
    override suspend fun clearCategories() {
        withContext(dispatcher) {
            filter2Dao.loadFilter2Items()
        }
    }

    /**
     * Deletes the category by id on the dispatcher.
     */
    override suspend fun deleteCategory(id: Long) {
        withContext(dispatcher) {
            filter2Dao.deleteCategory(id)
        }
    }

    /**
     * effectType is not used. Every call goes to loadFilter2Config, which always reports
     * EffectType.Plain.
     */
    override suspend fun refreshCategory(
        id: Long,
        effectType: EffectType,
        uniqueName: String
    ) = withContext(dispatcher) {
        loadFilter2Config(id, uniqueName)
    }

    /**
     * Background blends arrive in a single request. The loader returns false after that request.
     */
    override fun observeHasMoreBackgroundBlends(scope: CoroutineScope) =
        PaginationStrategy.create(
            scope,
            dispatcher,
            preferences,
            "has_more_filter2_background_blends",
            { filter2Dao.countBackgroundBlends() > 0 },
            {
                // A non-2xx response is rethrown as HttpException from inside the loader, and
                // nothing is saved in that case.
                val response = withRetry { loadFilter2Suspend(this@Filter2RepositoryImpl) }
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                // A successful response with no body is treated as an empty list, and that empty
                // list is still passed to saveBackgroundBlendList.
                val blends = response.body() ?: emptyList()
                val headers = response.headers()
                for (blend in blends) {
                    // Every blend gets fields built from the same response headers.
                    // loadBackgroundBlend later needs these fields to decode the zip password.
                    blend.fields = ExtraFields.fromHeaders(headers)
                }
                filter2Dao.saveBackgroundBlendList(blends)
                false
            },
            sourceFlow = (BlendDataFlowMapper(filter2Dao.observeBackgroundBlends(), this) as Flow<List<ListItem>>)
                .flowOn(dispatcher)
        )

    /**
     * Each category type gets its own PaginationStrategy. The preference key includes the category
     * id, so each category keeps a separate flag.
     */
    override fun observeHasMoreByType(
        scope: CoroutineScope,
        category: CategoryItem.CustomCategory
    ) = when (category.type) {
        // Plain filters are paged with 15 per page, using the same count-based page math as the
        // category loader.
        EffectType.Plain -> {
            val categoryId = category.category.id
            PaginationStrategy.create(
                scope,
                dispatcher,
                preferences,
                "has_more_filter2_category$categoryId",
                { filter2Dao.countFilters(categoryId) > 0 },
                {
                    val count = filter2Dao.countFilters(categoryId)
                    val pageSize = 15
                    // For example, 15 cached filters for the category gives page 2.
                    val page = count / pageSize + 1
                    // A non-2xx response throws HttpException after withRetry, before anything is
                    // saved.
                    val response = withRetry { filter2Api.getFilters(categoryId, page, pageSize) }
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val filters = response.body() ?: emptyList()
                    val headers = response.headers()
                    for (filter in filters) {
                        // Each filter is stamped with the category id before saving. The
                        // headers-derived fields are what loadFilter2Config later uses to decode
                        // the password.
                        filter.selectionOrder = categoryId
                        filter.fields = ExtraFields.fromHeaders(headers)
                    }
                    filter2Dao.saveFilter2List(filters)
                    // A full page of 15 returns true, and a shorter one returns false. For
                    // example, 7 filters returns false.
                    filters.size >= 15
                },
                sourceFlow = filter2Dao.observeFilterFlow(categoryId)
                    .map { filters -> filters.map { it.toModel(configStore) } }
                    .flowOn(dispatcher)
            )
        }

        // Kira-kira items for a category come from one unpaged request. The key adds kirakira
        // before the id.
        EffectType.KiraKira -> {
            val categoryId = category.category.id
            PaginationStrategy.create(
                scope,
                dispatcher,
                preferences,
                "has_more_filter2_categorykirakira$categoryId",
                { filter2Dao.countKiraKiraFilters(categoryId) > 0 },
                {
                    // Non-2xx handling and the empty-body fallback work the same way as in the
                    // plain branch.
                    val response = withRetry { filter2Api.getKiraKiraFilters(categoryId) }
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val filters = response.body() ?: emptyList()
                    val headers = response.headers()
                    for (filter in filters) {
                        filter.progress = categoryId
                        filter.fields = ExtraFields.fromHeaders(headers)
                    }
                    filter2Dao.saveKiraKiraList(filters)
                    // Always false after the single request.
                    false
                },
                sourceFlow = filter2Dao.observeKiraKiraFlow(categoryId)
                    .map { filters -> filters.map { it.toKiraKiraItem(configStore) } }
                    .flowOn(dispatcher)
            )
        }

        // Glow items follow the kira-kira pattern: one request, the category id stamped into
        // progress, shared header fields, and a key with glow before the id.
        EffectType.Glow -> {
            val categoryId = category.category.id
            PaginationStrategy.create(
                scope,
                dispatcher,
                preferences,
                "has_more_filter2_categoryglow$categoryId",
                { filter2Dao.countGlowFilters(categoryId) > 0 },
                {
                    val response = withRetry { filter2Api.getGlowFilters(categoryId) }
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    val filters = response.body() ?: emptyList()
                    val headers = response.headers()
                    for (filter in filters) {
                        filter.progress = categoryId
                        filter.fields = ExtraFields.fromHeaders(headers)
                    }
                    filter2Dao.saveGlowList(filters)
                    // Always false after the single request.
                    false
                },
                sourceFlow = filter2Dao.observeGlowItemFlow(categoryId)
                    .map { filters -> filters.map { it.toGlowItem(configStore) } }
                    .flowOn(dispatcher)
            )
        }
    }

    /**
     * Stores the download record in configStore on the dispatcher. The item mappers read
     * configStore when building their models.
     */
    override suspend fun onDownloadCompleted(effectDownloadDto: EffectDownloadDto.Filter) {
        withContext(dispatcher) {
            configStore.save(effectDownloadDto)
        }
    }

    /**
     * Turns a downloaded filter package into an EditItem.Filter. Any exception, including the
     * error for an unsupported type, becomes LoadResult.Failure unless the coroutine was
     * cancelled.
     */
    private suspend fun loadFilter2Config(id: Long, uniqueName: String) = withContext(dispatcher) {
        try {
            val file =
                ZipFileCache.loadZipFile(context, retrofit, uniqueName)
            // The zip is found by uniqueName before the row is looked up. If no row matches, the
            // fallback password below is used and the result carries -1 as the filter id.
            val filter = filter2Dao.loadFilterByName(uniqueName)
            val password = if (filter != null) {
                ZipFileCache.decodeWith(filter.repGyo, filter.fields!!)
            } else {
                ""
            }
            val zipFile = ZipFile(file, password.toCharArray())
            // Verification runs before extraction and before any config entry is read.
            ZipFileCache.verifyZipFile(zipFile, password, uniqueName)
            // Save current zip file---------------------
            if (PremiumStatus.isEnabled()) {
                // This is a separate fixed cache directory from the background-blend one. With
                // PremiumStatus enabled it is emptied and refilled on each call.
                val currentFile = File(context.cacheDir, "currentFilter2")
                if (currentFile.exists()) {
                    currentFile.deleteRecursively()
                }
                currentFile.mkdirs()
                zipFile.extractAll(currentFile.canonicalPath)
            }
            // Save current zip file---------------------
            val jsonFileHeader = zipFile.getFileHeader("config.json")
                ?: throw IllegalArgumentException("Unable to find the config file")
            val inputStream = zipFile.getInputStream(jsonFileHeader)
            val json = inputStream.bufferedReader().use {
                it.readText()
            }
            val detailData = Moshi.Builder()
                .build()
                .adapter(Filter2DetailData::class.java)
                .fromJson(json)
                ?: throw IllegalStateException("Unable to parse the config")

            // source and intensity are vals without initializers. Every branch of the when below
            // must assign both exactly once, or the code does not compile.
            val adjustments = ArrayList<BlendModes.Blending>()
            val source: BlendModes.Lut?
            val intensity: Float
            // adjustmentType 1 describes a dual-texture filter, and 2 a LUT and/or blend-image
            // filter. Any other value throws through error() and ends in Failure.
            when (val type = detailData.adjustmentType) {
                // Type 1 never sets a LUT source. Its effect comes only from the optional
                // DualTexture adjustment.
                1 -> {
                    source = BlendModes.Lut.None
                    val firstImageName = detailData.frontLutImage
                    // An image is used only when its filter type is 1 and its name is non-blank.
                    val firstImage =
                        if (detailData.frontFilterType == 1 && firstImageName != null && !firstImageName.isBlank()) {
                            ImageSource.EffectFileRef(file.absolutePath, password, firstImageName)
                        } else {
                            null
                        }
                    val secondImageName = detailData.bgLutImage
                    val secondImage =
                        if (detailData.bgFilterType == 1 && secondImageName != null && !secondImageName.isBlank()) {
                            ImageSource.EffectFileRef(file.absolutePath, password, secondImageName)
                        } else {
                            null
                        }
                    // Both images are required. If either one is missing, no DualTexture is added,
                    // and the filter falls back to the optional adjustments only.
                    if (firstImage != null && secondImage != null) {
                        adjustments.add(
                            BlendModes.Blending.DualTexture(
                                firstImage,
                                detailData.frontAndBgIntensity,
                                secondImage,
                                detailData.frontAndBgIntensity
                            )
                        )
                    }
                    // Both textures use frontAndBgIntensity, so the overall intensity is 0 for
                    // this type.
                    intensity = 0.0f
                }

                // filterType 1 uses a LUT only, 2 uses a LUT combined with a blend image, and 3
                // uses a blend image only. A missing zip entry gives a null source with zero
                // intensity rather than a failure.
                2 -> {
                    when (detailData.filterType) {
                        1 -> {
                            val lookupName = detailData.lutImage ?: ""
                            // A null lutImage becomes an empty name, which is then looked up as an
                            // entry like any other name.
                            if (zipFile.getFileHeader(lookupName) != null) {
                                source = BlendModes.Lut.Pag(
                                    ImageSource.EffectFileRef(file.absolutePath, password, lookupName)
                                )
                                intensity = detailData.intensity
                            } else {
                                intensity = 0.0f
                                source = null
                            }
                        }

                        2 -> {
                            val lookupName = detailData.lutImage ?: ""
                            // The blended case needs both entries to be present in the archive. If
                            // either is missing, it falls through to the null source.
                            if (zipFile.getFileHeader(lookupName) != null) {
                                val blendName = detailData.blendImage ?: ""
                                if (zipFile.getFileHeader(blendName) != null) {
                                    val blendModeKey = detailData.blendMode
                                    val lookup = BlendModes.Lut.Pag(
                                        ImageSource.EffectFileRef(file.absolutePath, password, lookupName)
                                    )
                                    val blendImage =
                                        ImageSource.EffectFileRef(file.absolutePath, password, blendName)
                                    // Blend mode keys that no entry matches fall back to Normal.
                                    // Type 3 below resolves the mode the same way.
                                    val blendMode = BlendModes.BlendMode2.entries
                                        .firstOrNull { it.key == blendModeKey }
                                        ?: BlendModes.BlendMode2.Normal
                                    source = BlendModes.Lut.Blended(
                                        lookup,
                                        BlendModes.Lut.BlendingMode(blendImage, blendMode)
                                    )
                                    intensity = detailData.intensity
                                } else {
                                    intensity = 0.0f
                                    source = null
                                }
                            } else {
                                intensity = 0.0f
                                source = null
                            }
                        }

                        // Uses the blend image directly as the source, with no LUT.
                        3 -> {
                            val blendName = detailData.blendImage ?: ""
                            if (zipFile.getFileHeader(blendName) != null) {
                                val blendModeKey = detailData.blendMode
                                val blendImage =
                                    ImageSource.EffectFileRef(file.absolutePath, password, blendName)
                                val blendMode = BlendModes.BlendMode2.entries
                                    .firstOrNull { it.key == blendModeKey }
                                    ?: BlendModes.BlendMode2.Normal
                                // Here the source is the BlendingMode itself rather than Blended,
                                // because there is no lookup table to combine it with.
                                source = BlendModes.Lut.BlendingMode(blendImage, blendMode)
                                intensity = detailData.intensity
                            } else {
                                intensity = 0.0f
                                source = null
                            }
                        }

                        else -> {
                            // An unknown filterType still succeeds, with no source and zero
                            // intensity.
                            intensity = 0.0f
                            source = null
                        }
                    }
                }

                else -> error("Unsupported type $type")
            }

            // Each effect is appended only when its value is above zero, so zero and negative
            // values are skipped. Effects end up in the list in the order of these checks, after
            // any DualTexture added by type 1.
            if (detailData.softlight > 0.0f) {
                adjustments.add(BlendModes.Blending.Addable(detailData.softlight))
            }
            if (detailData.vignette > 0.0f) {
                adjustments.add(BlendModes.Blending.Col_multer(detailData.vignette))
            }
            if (detailData.exposure > 0.0f) {
                adjustments.add(BlendModes.Blending.Col_redder(detailData.exposure))
            }
            if (detailData.blur > 0.0f) {
                adjustments.add(BlendModes.Blending.Bloomer(detailData.blur))
            }
            if (detailData.smooth > 0.0f) {
                adjustments.add(BlendModes.Blending.DepthBlur(detailData.smooth))
            }
            if (detailData.motionBlur > 0.0f) {
                adjustments.add(BlendModes.Blending.Col_shifter(detailData.motionBlur))
            }
            // Unlike the effects around it, the displacement overlay is gated on a non-blank image
            // name, not on a positive value. Its two scales are passed through unchecked.
            val overlayName = detailData.displacementImage?.takeIf { !it.isBlank() }
            if (overlayName != null) {
                val overlay = BlendModes.Blending.Col_auto(
                    ImageSource.EffectFileRef(file.absolutePath, password, overlayName),
                    detailData.displacementHorizontalScale,
                    detailData.displacementVerticalScale
                )
                // Make sure the overlay image is decoded before the filter is used
                loadBitmap(context, overlay.value)
                // If loadBitmap throws, the overlay is never added and the whole call returns
                // Failure.
                adjustments.add(overlay)
            }
            if (detailData.radialBlur > 0.0f) {
                adjustments.add(BlendModes.Blending.GaussianBlur(detailData.radialBlur))
            }
            if (detailData.grain > 0.0f) {
                adjustments.add(BlendModes.Blending.FilmNoise(detailData.grain))
            }
            if (detailData.aberration > 0.0f) {
                adjustments.add(BlendModes.Blending.Aberrator(detailData.aberration))
            }
            if (detailData.noise > 0.0f) {
                adjustments.add(BlendModes.Blending.LiquidNoise(detailData.noise))
            }
            if (detailData.halftone > 0.0f) {
                adjustments.add(BlendModes.Blending.PrintLBP(detailData.halftone))
            }
            if (detailData.sharpness > 0.0f) {
                adjustments.add(BlendModes.Blending.Clearx(detailData.sharpness))
            }
            if (detailData.blacksoft > 0.0f) {
                adjustments.add(BlendModes.Blending.TableSharpnessPpg(detailData.blacksoft))
            }
            if (detailData.exposure2 > 0.0f) {
                adjustments.add(BlendModes.Blending.Clearer(detailData.exposure2))
            }
            if (detailData.dispersion > 0.0f) {
                adjustments.add(BlendModes.Blending.Draw(detailData.dispersion))
            }

            // The first id is the one the caller passed in, and the second is the matched row's id
            // or -1. The type is always Plain, whatever effectType refreshCategory received.
            LoadResult.Success(
                EditItem.Filter(
                    id,
                    filter?.id ?: -1L,
                    EffectType.Plain,
                    source,
                    intensity,
                    adjustments
                )
            )
        } catch (e: Throwable) {
            // Same cancellation handling as in loadBackgroundBlend: ensureActive rethrows on
            // cancellation, and every other throwable becomes a Failure.
            ensureActive()
            LoadResult.Failure(e)
        }
    }
}

/** The repository's service, for the fetches that run as their own suspend blocks. */
internal fun getFilter2ApiOf(repository: Filter2RepositoryImpl) = repository.filter2Api
