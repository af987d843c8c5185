/*
 * Serves paged lists of background filter categories, filters and favorite filters from the Room
 * database, and loads a filter's effect description from a downloaded zip. The category and filter
 * lists use Paging LiveData whose boundary loader pulls the next page from the Retrofit API,
 * stores it through the DAO and records paging state in the shared preferences under keys starting
 * with "filter". Filter rows carry response-header values that executeAsync later passes, with
 * repGyo, to ZipFileCache.decodeSecret to get the zip password. Favorites are kept as a separate
 * table, and executeWithCache keeps that table in step with each filter's favorite flag. Failures
 * are turned into user-facing errors through mapError with the context.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.solvavan.riza.data.data.BackgroundFavoriteFilterData
import com.solvavan.riza.data.data.BackgroundFilterCategoryData
import com.solvavan.riza.data.data.BackgroundFilterContentData
import com.solvavan.riza.data.data.BackgroundFilterData
import com.solvavan.riza.data.db.RiZaDatabase
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.ZipFile
import unnamed.BlendModes.Blending
import retrofit2.Retrofit

/**
 * Implementation of BackgroundFilterRepository
 */
class BackgroundFilterRepositoryImpl(
    private val scope: CoroutineDispatcher,
    private val context: Context,
    private val preferences: SharedPreferences,
    private val database: RiZaDatabase,
    private val serviceProvider: Retrofit,
    private val categoryMapper: BackgroundFilterCategoryMapper,
    private val filterMapper: BackgroundFilterMapper,
    private val favoriteFilterMapper: BackgroundFavoriteConverter,
) : RequestExecutor {

    /**
     * Returns the favorites list without a boundary callback, so it shows only what is already
     * stored, in pages of 20 loaded on the injected dispatcher; the error LiveData it returns is
     * never posted to here.
     */
    override fun fetchImage(coroutineScope: CoroutineScope): DeferredResult<BackgroundFilterEntity> {
        val filterDao = database.backgroundFilterDao

        // Make sure the placeholder favorite entry exists
        coroutineScope.launch {
            filterDao.apply {
                // Long.MIN_VALUE is the placeholder's id; counting it first keeps a second
                // placeholder from being inserted when this runs again. The launch is not awaited,
                // so the paged list may be built before the row exists.
                val n = countFavoriteFilters(Long.MIN_VALUE)
                if (n == 0) {
                    val item = BackgroundFavoriteFilterData(
                        filterId = Long.MIN_VALUE,
                        filterName = "",
                        preview = "",
                        url = "",
                        isUnlock = 1
                    )
                    // extraIndex is set after construction because it is not a constructor
                    // parameter of BackgroundFavoriteFilterData.
                    item.extraIndex = 1
                    insertFavoriteFilter(item)
                }
            }
        }

        // The mapper turns each favorite row into a BackgroundFilterEntity as pages load, so the
        // same entity type is used by fetchWithTimeout's lists.
        val d = LivePagedListBuilder(
            filterDao.favoriteFilterDataSourceFactory()
                .map(favoriteFilterMapper::toModel),
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build()
        ).setFetchExecutor(CoroutineScopeUtils.asExecutor(scope))
            .build()
        return DeferredResult(
            d,
            MutableLiveData<Throwable>()
        )
    }

    /**
     * Builds the category list, 10 rows per page, with a boundary loader that fetches more pages
     * from the API and a retry action that resets paging state and reloads from page one.
     */
    override fun prefetch(coroutineScope: CoroutineScope): DeferredResult<BackgroundFilterCategoryEntity> {
        val errorLiveData = MutableLiveData<Throwable>()
        val filterDao = database.backgroundFilterDao
        val apiService = serviceProvider.create(BackgroundFilterApi::class.java)
        // The loader is given the "filter_category" preferences key, a step that clears every
        // stored filter row, a page-loading step that returns whether more pages may exist, and an
        // error handler that posts the mapped error.
        val pageBoundaryCallback = PagedBoundaryLoader(
            coroutineScope, scope, preferences,
            "filter_category",
            { filterDao.clearAllAsync() },
            {
                val offset = filterDao.countFilterCategories()
                // One row is subtracted so that the placeholder category stored with the first
                // page is not counted as a fetched item.
                val maxCount = (offset - 1).coerceAtLeast(0)
                // Worked example: with nothing stored, offset 0 gives maxCount 0 and page 1; with
                // the placeholder plus 10 categories, offset 11 gives maxCount 10 and page 2;
                // offset 21 gives page 3.
                val pageNum = 1 + maxCount / 10
                val requestNum = 10
                val list = CoroutineScopeUtils.runIn {
                    apiService.fetchCategories(pageNum, requestNum).execute().unwrap()
                }
                // A page shorter than the 10 requested is taken as the last, so for example 7
                // results return false and stop further loading.
                val hasNext = list.size >= requestNum
                var results = list
                // maxCount is 0 both when the table is empty and when it holds only the
                // placeholder, so the first page always gets the placeholder in front.
                if (maxCount == 0) {
                    // Placeholder category ahead of the first page
                    val placeholderCategory = BackgroundFilterCategoryData(
                        categoryId = Long.MIN_VALUE + 1,
                        categoryName = ""
                    )
                    // The placeholder id Long.MIN_VALUE + 1 is distinct from the Long.MIN_VALUE
                    // used by the filter placeholders.
                    results = listOf(placeholderCategory) + results
                }
                filterDao.saveFilterCategoriesAsync(
                    results
                )
                // The Boolean returned here is the hasNext value computed above, handed back to
                // PagedBoundaryLoader.
                return@PagedBoundaryLoader hasNext
            },
            { e ->
                errorLiveData.postValue(mapError(e, context))
            })

        // Each emission clears the paging keys and reloads from the start
        val retryTrigger = MutableLiveData<Unit>()
        // The DeferredResult carries the paged list, the error LiveData, the retry action and the
        // retry event stream; the event stream only emits after the retry action sets
        // retryTrigger.
        return DeferredResult(
            LivePagedListBuilder(
                filterDao.filterCategoryDataSourceFactory()
                    .map(categoryMapper::toBackgroundCategoryItem),
                PagedList.Config.Builder()
                    .setPageSize(10)
                    .setEnablePlaceholders(false)
                    .build()
            ).setFetchExecutor(CoroutineScopeUtils.asExecutor(scope))
                .setBoundaryCallback(pageBoundaryCallback as PagedList.BoundaryCallback<BackgroundFilterCategoryEntity>)
                .build(),
            errorLiveData,
            { retryTrigger.value = Unit },
            retryTrigger.switchMap {
                // A new LiveData is built for each retry, so an observer sees Loading and then
                // Done for that retry only.
                val liveData = MutableLiveData<DeferredResult.Event>()
                liveData.value = DeferredResult.Event.Loading
                // "filter_category" and the prefix "filter" are passed; as strings, that prefix
                // also covers every "filter_<categoryId>" key used by fetchWithTimeout, so filter
                // paging state is reset along with category paging.
                PagedBoundaryLoader.clearKey(preferences, "filter_category")
                PagedBoundaryLoader.clearKeysWithPrefix(
                    preferences,
                    "filter"
                )
                // The true argument is passed on each retry; Done is posted from the completion
                // callback, which may run off the main thread, hence postValue.
                pageBoundaryCallback.loadBoundary(true) {
                    liveData.postValue(DeferredResult.Event.Done)
                }
                return@switchMap liveData
            }
        )
    }

    /**
     * Builds the list of filters in one category, 20 per page, with its own boundary loader keyed
     * "filter_<categoryId>" whose clearing step deletes only that category's rows.
     */
    override fun fetchWithTimeout(
        coroutineScope: CoroutineScope,
        categoryId: Long
    ): DeferredResult<BackgroundFilterEntity> {
        val errorLiveData = MutableLiveData<Throwable>()
        val filterDao = database.backgroundFilterDao
        val apiService = serviceProvider.create(BackgroundFilterApi::class.java)
        val pageBoundaryCallback = PagedBoundaryLoader(
            coroutineScope, scope, preferences,
            "filter_$categoryId",
            { filterDao.deleteFilters(categoryId) },
            {
                val offset =
                    filterDao.countFilters(
                        categoryId
                    )
                // As with categories, the stored placeholder filter is not counted: offset 21
                // gives maxCount 20 and requests page 2 of 20.
                val maxCount = (offset - 1).coerceAtLeast(0)
                val pageNum = 1 + maxCount / 20
                val requestNum = 20
                // The request and the per-filter DAO lookups run inside CoroutineScopeUtils.runIn,
                // and the list it returns becomes dm.
                val dm = CoroutineScopeUtils.runIn {
                    val response =
                        apiService.fetchFilters(
                            categoryId,
                            pageNum,
                            requestNum
                        ).execute()
                    val headers = response.headers()
                    val data = response.unwrap()
                    data.forEach { filter ->
                        filter.categoryId = categoryId
                        // isSelected is taken from the favorites table, so a filter already marked
                        // favorite comes back selected after a refresh.
                        val n = filterDao.countFavoriteFilters(
                            filter.filterId
                        )
                        filter.isSelected =
                            n > 0
                        // Every filter in the response gets the same header values, and a missing
                        // header becomes an empty string; these fields are later passed to
                        // decodeSecret in executeAsync.
                        filter.localTitle =
                            headers["Rz-Rep-Cm00"] ?: ""
                        filter.localDesc =
                            headers["Rz-Rep-Mc8"] ?: ""
                        filter.thumbnailUrl =
                            headers["Rz-Rep-S9g"] ?: ""
                        filter.iconUrl =
                            headers["Rz-Rep-Abs"] ?: ""
                        filter.maskUrl =
                            headers["Rz-Rep-8ul"] ?: ""
                        filter.materialUrl =
                            headers["Rz-Rep-27n"] ?: ""
                        filter.lutUrl =
                            headers["Rz-Rep-6ib"] ?: ""
                        filter.stickerUrl =
                            headers["Rz-Rep-Cd0"] ?: ""
                        filter.fontUrl =
                            headers["Rz-Rep-7gd"] ?: ""
                        filter.coverUrl =
                            headers["Rz-Rep-Ys5"] ?: ""
                        filter.detailUrl =
                            headers["Rz-Rep-G0w"] ?: ""
                    }
                    return@runIn data
                }
                // Fewer than 20 filters ends paging for this category.
                val hasNext = dm.size >= requestNum
                var results = dm
                // The placeholder is inserted at index 0 of a mutable copy, so it comes before the
                // fetched filters of page one.
                if (maxCount == 0) {
                    // Placeholder filter ahead of the first page
                    val withPlaceholder = results.toMutableList()
                    val placeholderItem = BackgroundFilterData(
                        filterId = Long.MIN_VALUE,
                        filterName = "",
                        preview = "",
                        url = "",
                        isUnlock = 1
                    )
                    placeholderItem.categoryId =
                        categoryId
                    // The placeholder's position is set to 1, and its categoryId is set so that it
                    // belongs to this category's list.
                    placeholderItem.position =
                        1
                    withPlaceholder.add(0, placeholderItem)
                    results = withPlaceholder
                }
                // The rows are stored under this categoryId, and the Room data source for this
                // category then shows them.
                filterDao.saveFiltersAsync(
                    categoryId,
                    results
                )
                return@PagedBoundaryLoader hasNext
            },
            { e -> errorLiveData.postValue(mapError(e, context)) }
        )
        // filterMapper.forward maps each stored row to the entity type shown in the list; this
        // result has no retry action.
        return DeferredResult(
            LivePagedListBuilder(
                filterDao.filterDataSourceFactoryById(
                    categoryId
                )
                    .map(filterMapper::forward),
                PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()
            ).setFetchExecutor(CoroutineScopeUtils.asExecutor(scope))
                .setBoundaryCallback(pageBoundaryCallback as PagedList.BoundaryCallback<BackgroundFilterEntity>)
                .build(),
            errorLiveData
        )
    }

    /**
     * Clears all stored filter data and both kinds of paging keys, so the next list build starts
     * from the first page.
     */
    override suspend fun execute() {
        database.backgroundFilterDao.apply {
            clearAllAsync()
            // Same key and prefix as the retry in prefetch, which together cover category and
            // per-category filter paging state.
            PagedBoundaryLoader.clearKey(
                preferences,
                "filter_category"
            )
            PagedBoundaryLoader.clearKeysWithPrefix(
                preferences,
                "filter"
            )
        }
    }

    /**
     * Adds or removes a filter's favorite copy, then stores the favorite flag on the filter row.
     */
    override suspend fun executeWithCache(filter: BackgroundFilterEntity, favorite: Boolean) {
        database.backgroundFilterDao.apply {
            val filterId = filter.id
            if (favorite) {
                // If no stored filter is found, the method returns early, and setFilterFavorite is
                // not called.
                val data = loadFilterById(filterId) ?: return
                // The favorite copy is built from the stored row with toFavorite, so it holds the
                // data that was stored for that filter.
                insertFavoriteFilter(data.toFavorite())
            } else {
                deleteFavoriteFilterById(filterId)
            }
            // On removal this runs even when no favorite row existed, which sets the stored flag
            // to false.
            setFilterFavorite(filterId, favorite)
        }
    }

    /**
     * Opens the filter's zip, reads config.json and turns it into BlendModes; any Exception,
     * including a failed `!!` on a missing image name, is caught and returned as Result2.Failure.
     */
    override suspend fun executeAsync(
        frame: BackgroundFilterEntity
    ): Result2<BlendModes> = try {
        // The zip loading, database reads and parsing run on the injected dispatcher.
        withContext(scope) {
            val zip = ZipFileCache.loadZipFile(context, serviceProvider, frame.downloadUrl)
            val dao = database.backgroundFilterDao
            val frameId = frame.id
            // Look up the filter, falling back to its favorite copy
            val filter = dao.loadFilterById(frameId) ?: run {
                // The favorite copy is checked when the filter row is missing, so a favorite can
                // still be opened after its category was cleared.
                dao.loadFavoriteFilterById(frameId)?.toBackgroundFilterData()
            }
            // The password comes from repGyo and the eleven header fields stored by
            // fetchWithTimeout; if neither row is found, an empty string is used.
            val password = if (filter != null) {
                // Extract password
                ZipFileCache.decodeSecret(
                    filter.repGyo,
                    filter.localTitle,
                    filter.localDesc,
                    filter.thumbnailUrl,
                    filter.iconUrl,
                    filter.maskUrl,
                    filter.materialUrl,
                    filter.lutUrl,
                    filter.stickerUrl,
                    filter.fontUrl,
                    filter.coverUrl,
                    filter.detailUrl
                )
            } else {
                ""
            }
            val zipFile = ZipFile(zip, password.toCharArray())
            // Verification is done before any entry is read, with the same password and the
            // download URL.
            ZipFileCache.verifyZipFile(
                zipFile,
                password,
                frame.downloadUrl
            )
            // A missing config.json returns a Failure directly rather than throwing, so it skips
            // the catch block and mapError.
            val entry = zipFile.getFileHeader(
                "config.json"
            ) ?: return@withContext Result2.Failure(
                IllegalStateException(
                    "Unable to find config.json"
                )
            )
            val adapter = Moshi.Builder().build().adapter(
                BackgroundFilterContentData::class.java
            )
            val text = zipFile
                .getInputStream(
                    entry
                )
                .bufferedReader()
                .use {
                    it.readText()
                }
            // Moshi with no adapters added parses the JSON into BackgroundFilterContentData; a
            // null result throws and is then caught below.
            val filterData = adapter.fromJson(text) ?: error("Where is the blend JSON?")
            val absolutePath = zip.absolutePath
            // filterType chooses the LUT: 1 uses only the LUT image, 2 combines the LUT image with
            // a blend image, 3 uses only the blend image, and any other value gives no LUT.
            val lut = when (filterData.filterType) {
                1 -> BlendModes.Lut.Pag(
                    ImageSource.EffectFileRef(
                        absolutePath,
                        password,
                        filterData.lutImage!!
                    )
                )

                2 -> {
                    val blendMode = filterData.blendMode
                    // The blend mode is matched by key, so an unknown or missing key gives a null
                    // mode rather than an error.
                    val blendModeValue = BlendModes.BlendMode2.entries.firstOrNull { it.key == blendMode }
                    BlendModes.Lut.Blended(
                        BlendModes.Lut.Pag(
                            ImageSource.EffectFileRef(
                                absolutePath,
                                password,
                                filterData.lutImage!!
                            )
                        ),
                        BlendModes.Lut.BlendingMode(
                            ImageSource.EffectFileRef(
                                absolutePath,
                                password,
                                filterData.blendImage!!
                            ), blendModeValue
                        )
                    )
                }

                3 -> {
                    val blendMode = filterData.blendMode
                    val blendModeValue = BlendModes.BlendMode2.entries.firstOrNull { it.key == blendMode }
                    BlendModes.Lut.BlendingMode(
                        ImageSource.EffectFileRef(
                            absolutePath,
                            password,
                            filterData.blendImage!!
                        ), blendModeValue
                    )
                }

                // No LUT
                else -> BlendModes.Lut.None
            }
            // A categoryId of 0 is passed to BlendModes as null.
            val id = frame.categoryId.let { categoryId ->
                if (categoryId == 0L) {
                    null
                } else {
                    categoryId
                }
            }
            val intensity = filterData.intensity
            // Each adjustment is added only when its value is above zero, so zero or negative
            // values leave it out; the list order follows the order of these checks.
            val adjustments = buildList<Blending> {
                if (filterData.softlight > 0f) {
                    add(Blending.Addable(filterData.softlight))
                }
                if (filterData.vignette > 0f) {
                    add(Blending.Col_multer(filterData.vignette))
                }
                if (filterData.exposure > 0f) {
                    add(Blending.Col_redder(filterData.exposure))
                }
                if (filterData.blur > 0f) {
                    add(Blending.Bloomer(filterData.blur))
                }
                if (filterData.smooth > 0f) {
                    add(Blending.DepthBlur(filterData.smooth))
                }
                if (filterData.motionBlur > 0f) {
                    add(Blending.Col_shifter(filterData.motionBlur))
                }
                val extVal = filterData.displacementImage
                // A displacement image that is null or blank adds nothing; otherwise it is read
                // from the zip with its horizontal and vertical scales.
                val workManagerBuilder = if (extVal != null) {
                    if (extVal.isBlank()) {
                        // No displacement map
                        null
                    } else {
                        Blending.Col_auto(
                            ImageSource.EffectFileRef(
                                absolutePath,
                                password,
                                extVal
                            ), filterData.displacementHorizontalScale,
                            filterData.displacementVerticalScale
                        )
                    }
                } else {
                    null
                }
                // The displacement image is loaded with loadBitmap before the adjustment is added;
                // the result of that call is not kept here.
                if (workManagerBuilder != null) {
                    // Preload the displacement map image
                    loadBitmap(context, workManagerBuilder.value)
                    add(workManagerBuilder)
                }
                if (filterData.radialBlur > 0f) {
                    add(Blending.GaussianBlur(filterData.radialBlur))
                }
                if (filterData.grain > 0f) {
                    add(Blending.FilmNoise(filterData.grain))
                }
                if (filterData.aberration > 0f) {
                    add(Blending.Aberrator(filterData.aberration))
                }
                if (filterData.noise > 0f) {
                    add(Blending.LiquidNoise(filterData.noise))
                }
                if (filterData.halftone > 0f) {
                    add(Blending.PrintLBP(filterData.halftone))
                }
                if (filterData.blacksoft > 0f) {
                    add(Blending.TableSharpnessPpg(filterData.blacksoft))
                }
                if (filterData.sharpness > 0f) {
                    add(Blending.Clearx(filterData.sharpness))
                }
                if (filterData.bulge > 0f) {
                    add(Blending.Bulluz(filterData.bulge))
                }
                if (filterData.kuwahara > 0f) {
                    add(Blending.Cali(filterData.kuwahara))
                }
                // A null or blank partial blur image adds nothing; otherwise a Blurring adjustment
                // reads that entry from the zip.
                val stringBuilder = filterData.partialBlurImage
                if (stringBuilder != null) {
                    if (stringBuilder.isBlank()) {
                        // No blur map
                        null
                    } else {
                        stringBuilder
                    }
                } else {
                    null
                }?.let {
                    add(
                        Blending.Blurring(
                            ImageSource.EffectFileRef(
                                absolutePath,
                                password,
                                it
                            )
                        )
                    )
                }
                // The partial blur blend image follows the same null or blank rule as the partial
                // blur image above.
                val blurBlendImage = filterData.partialBlurBlendImage
                if (blurBlendImage != null) {
                    // No blend
                    if (blurBlendImage.isBlank()) {
                        null
                    } else {
                        blurBlendImage
                    }
                } else {
                    null
                }?.let {
                    add(
                        Blending.BlurredBlending(
                            ImageSource.EffectFileRef(
                                absolutePath,
                                password,
                                it
                            )
                        )
                    )
                }
                if (filterData.pixelation > 0f) {
                    add(Blending.Shaper(filterData.pixelation))
                }
                if (filterData.exposure2 > 0f) {
                    add(Blending.Clearer(filterData.exposure2))
                }
                if (filterData.dispersion > 0f) {
                    add(Blending.Draw(filterData.dispersion))
                }
            }
            // The result puts together the frame id, the nullable category id, the chosen LUT, the
            // intensity from config.json and the adjustments list.
            val action = Result2.Success(
                BlendModes(
                    frameId,
                    id,
                    lut,
                    intensity,
                    adjustments
                )
            )
            action
        }
    } catch (e: Exception) {
        // The stack trace is printed, and the exception is then mapped with the context into the
        // returned Failure.
        e.printStackTrace()
        Result2.Failure(
            mapError(e, context)
        )
    }
}
