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
import unnamed.BlendCases.Blending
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

    override fun fetchImage(coroutineScope: CoroutineScope): DeferredResultation<PagedList<BackgroundFilterEntity>> {
        val filterDao = database.backgroundFilterDao

        // Make sure the placeholder favorite entry exists
        coroutineScope.launch {
            filterDao.apply {
                // A result of zero is treated as "no placeholder row", and only then is the
                // Long.MIN_VALUE favorite inserted. This runs in a launched coroutine, so the
                // paged list built below may load once before the row exists.
                val n = deleteBackgroundFrame(Long.MIN_VALUE)
                if (n == 0) {
                    val item = BackgroundFavoriteFilterData(
                        filterId = Long.MIN_VALUE,
                        name = "",
                        thumbnail = "",
                        url = "",
                        type = 1
                    )
                    item.index = 1
                    insertFavoriteFilter(item)
                }
            }
        }

        // Pages of 20 are used with placeholders off, and the fetch work runs on the executor from
        // scope.
        val d = LivePagedListBuilder(
            filterDao.textStyleDataSourceFactory()
                .map { it.mapWith(favoriteFilterMapper) },
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build()
        ).setFetchExecutor(scope.asExecutor())
            .build()
        // No error source is wired here. This LiveData is never posted to.
        return DeferredResultation(
            d,
            MutableLiveData()
        )
    }

    override fun prefetch(coroutineScope: CoroutineScope): DeferredResultation<PagedList<BackgroundFilterCategoryEntity>> {
        val errorLiveData = MutableLiveData<Throwable>()
        val filterDao = database.backgroundFilterDao
        val apiService = serviceProvider.create(BackgroundFilterApi::class.java)
        // The key "filter_category" is where the saved paging state for categories is stored, and
        // clearKey removes it.
        val pageBoundaryCallback = PagedBoundaryLoader(
            coroutineScope, scope, preferences,
            "filter_category",
            { filterDao.clearAllAsync() },
            {
                val offset = filterDao.loadAllFrameCategories()
                // This follows the same rule as the filter paging, with pages of 10. For example,
                // 11 stored rows (the placeholder plus 10) give maxCount 10 and request page 2. An
                // empty table is coerced to 0 and requests page 1.
                val maxCount = (offset - 1).coerceAtLeast(0)
                val pageNum = 1 + maxCount / 10
                val requestNum = 10
                val list = runOnIo {
                    apiService.fetchCategories(pageNum, requestNum).execute().body()
                }
                // A page shorter than requestNum is taken as the last one and ends boundary
                // loading.
                val hasNext = list.size >= requestNum
                var results = list
                // This also runs when only the placeholder row is stored, because maxCount is 0 in
                // that case too.
                if (maxCount == 0) {
                    // Placeholder category ahead of the first page
                    val placeholderCategory = BackgroundFilterCategoryData(
                        categoryId = Long.MIN_VALUE + 1,
                        name = ""
                    )
                    results = listOf(placeholderCategory) + results
                }
                filterDao.saveFilterCategoriesAsync(
                    results
                )
                return@PagedBoundaryLoader hasNext
            },
            { e ->
                errorLiveData.postValue(mapError(e, context))
            })

        // Each emission clears the paging keys and reloads from the start
        val retryTrigger = MutableLiveData<Unit>()
        return DeferredResultation(
            LivePagedListBuilder(
                filterDao.filterDataSourceFactory()
                    .map { it.mapWith(categoryMapper) },
                PagedList.Config.Builder()
                    .setPageSize(10)
                    .setEnablePlaceholders(false)
                    .build()
            ).setFetchExecutor(scope.asExecutor())
                .setBoundaryCallback(pageBoundaryCallback)
                .build(),
            errorLiveData,
            { retryTrigger.value = Unit },
            retryTrigger.switchMap {
                // Each retry emits Loading right away and clears the saved paging keys. It then
                // reloads from the boundary and posts Loaded from the completion callback.
                // postValue is used there because the callback may not run on the main thread.
                val liveData = MutableLiveData<DeferredResultation.DataSourceEvent>()
                liveData.value = DeferredResultation.DataSourceEvent.Loading
                PagedBoundaryLoader.clearKey(preferences, "filter_category")
                // The "filter" prefix also covers every per-category key "filter_<id>", so a retry
                // resets paging for all categories, not only the category list.
                PagedBoundaryLoader.clearKeysWithPrefix(
                    preferences,
                    "filter"
                )
                pageBoundaryCallback.loadBoundary(true) {
                    liveData.postValue(DeferredResultation.DataSourceEvent.Loaded)
                }
                return@switchMap liveData
            }
        )
    }

    override fun fetchWithTimeout(
        coroutineScope: CoroutineScope,
        categoryId: Long
    ): DeferredResultation<PagedList<BackgroundFilterEntity>> {
        val errorLiveData = MutableLiveData<Throwable>()
        val filterDao = database.backgroundFilterDao
        val apiService = serviceProvider.create(BackgroundFilterApi::class.java)
        // Each category keeps its own paging key, "filter_<categoryId>".
        val pageBoundaryCallback = PagedBoundaryLoader(
            coroutineScope, scope, preferences,
            "filter_$categoryId",
            { filterDao.loadTextStyle(categoryId) },
            {
                val offset =
                    filterDao.deleteFilterFavorite(
                        categoryId
                    )
                // The stored row count includes the first-page placeholder, so one is subtracted
                // before working out the next page. For example, 21 stored rows give maxCount 20
                // and page 2, and 0 or 1 stored rows give page 1.
                val maxCount = (offset - 1).coerceAtLeast(0)
                val pageNum = 1 + maxCount / 20
                val requestNum = 20
                val dm = runOnIo {
                    val response =
                        apiService.fetchFilters(
                            categoryId,
                            pageNum,
                            requestNum
                        ).execute()
                    val headers = response.headers()
                    val data = response.body()
                    // Each filter is tagged with the category id and an unlock flag, and gets the
                    // same set of response header values copied onto it, with an empty string for
                    // any missing header. These stored fields are what createChangelog later
                    // passes to decodeSecret, so they must be saved with the filter.
                    data.forEach { filter ->
                        filter.index = categoryId
                        val n = filterDao.deleteBackgroundFrame(
                            filter.filterId
                        )
                        filter.isUnlock =
                            n > 0
                        filter.fillRepeat =
                            headers["Rz-Rep-Cm00"] ?: ""
                        filter.filterCount =
                            headers["Rz-Rep-Mc8"] ?: ""
                        filter.inline =
                            headers["Rz-Rep-S9g"] ?: ""
                        filter.templatePreview =
                            headers["Rz-Rep-Abs"] ?: ""
                        filter.categoryId1 =
                            headers["Rz-Rep-8ul"] ?: ""
                        filter.categoryId2 =
                            headers["Rz-Rep-27n"] ?: ""
                        filter.loaded =
                            headers["Rz-Rep-6ib"] ?: ""
                        filter.lock =
                            headers["Rz-Rep-Cd0"] ?: ""
                        filter.color =
                            headers["Rz-Rep-7gd"] ?: ""
                        filter.foreverUnlock =
                            headers["Rz-Rep-Ys5"] ?: ""
                        filter.exportAndShare =
                            headers["Rz-Rep-G0w"] ?: ""
                    }
                    return@runOnIo data
                }
                // Paging continues only while the server returns full pages of 20.
                val hasNext = dm.size >= requestNum
                var results = dm
                // The placeholder filter is added only when page 1 is being stored. It goes at
                // list index 0 with position 1, so it sorts ahead of the fetched filters.
                if (maxCount == 0) {
                    // Placeholder filter ahead of the first page
                    val list1 = results.toMutableList()
                    val placeholderItem = BackgroundFilterData(
                        filterId = Long.MIN_VALUE,
                        name = "",
                        thumbnail = "",
                        url = "",
                        type = 1
                    )
                    placeholderItem.index =
                        categoryId
                    placeholderItem.position =
                        1
                    list1.add(0, placeholderItem)
                    results = list1
                }
                filterDao.replaceFilters(
                    categoryId,
                    results
                )
                return@PagedBoundaryLoader hasNext
            },
            { e -> errorLiveData.postValue(mapError(e, context)) }
        )
        return DeferredResultation(
            LivePagedListBuilder(
                filterDao.frameDataSourceFactoryById(
                    categoryId
                )
                    .map { it.mapWith(filterMapper) },
                PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()
            ).setFetchExecutor(scope.asExecutor())
                .setBoundaryCallback(pageBoundaryCallback)
                .build(),
            errorLiveData
        )
    }

    override suspend fun execute() {
        database.backgroundFilterDao.apply {
            clearAllAsync()
            // The table is cleared first and then the paging keys, so the next load starts again
            // from page 1.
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

    override suspend fun executeWithCache(filter: BackgroundFilterEntity, favorite: Boolean) {
        database.backgroundFilterDao.apply {
            val filterId = filter.id
            if (favorite) {
                // If no stored filter is found, the method returns early, and setFrameFavorite is
                // not called.
                val data = deleteFavoriteFilter(filterId) ?: return
                insertFavoriteFilter(data.toFavoriteFilterData())
            } else {
                // In the non-favorite branch the id is passed straight through without a lookup.
                deleteTextStyleCategory(filterId)
            }
            // This runs after the insert or delete above, in both branches.
            setFrameFavorite(filterId, favorite)
        }
    }

    override suspend fun executeAsync(
        frame: BackgroundFilterEntity
    ): Result2<BlendCases> = try {
        withContext(scope) {
            val zip = FilterZipHelper.loadZipFile(context, serviceProvider, frame.url)
            val dao = database.backgroundFilterDao
            val frameId = frame.id
            // Look up the filter, falling back to its favorite copy
            val filter = dao.deleteFavoriteFilter(frameId) ?: run {
                dao.deleteTextStyleById(frameId)?.toBackgroundFilterData()
            }
            // When no stored filter is found the password is an empty string, and that same value
            // is handed to every MirrorResult below.
            val password = if (filter != null) {
                // Extract password
                FilterZipHelper.decodeSecret(
                    filter.secretKey,
                    filter.fillRepeat,
                    filter.filterCount,
                    filter.inline,
                    filter.templatePreview,
                    filter.categoryId1,
                    filter.categoryId2,
                    filter.loaded,
                    filter.lock,
                    filter.color,
                    filter.foreverUnlock,
                    filter.exportAndShare
                )
            } else {
                ""
            }
            val zipFile = ZipFile(zip, password.toCharArray())
            // The archive is checked with the password before any entry is read from it.
            FilterZipHelper.verifyZipFile(
                zipFile,
                password,
                frame.url
            )
            // A missing config.json returns a Failure directly instead of throwing.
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
            // A null parse throws here, and the catch below turns it into a Failure.
            val filterData = adapter.fromJson(text) ?: error("Where is the blend JSON?")
            val absolutePath = zip.absolutePath
            // ntag 1 uses the LUT image only, 2 uses the LUT plus a blend image, and 3 uses the
            // blend image only. blendModeValue is null when no BlendMode key matches.
            val lut = when (filterData.ntag) {
                1 -> BlendCases.Lut.Pag(
                    ChangeSet.MirrorResult(
                        absolutePath,
                        password,
                        filterData.lutImage
                    )
                )

                2 -> {
                    val blendMode = filterData.blendMode
                    val blendModeValue = BlendCases.BlendMode.entries.firstOrNull { it.key == blendMode }
                    BlendCases.Lut.Blended(
                        BlendCases.Lut.Pag(
                            ChangeSet.MirrorResult(
                                absolutePath,
                                password,
                                filterData.lutImage
                            )
                        ),
                        BlendCases.Lut.BlendingMode(
                            ChangeSet.MirrorResult(
                                absolutePath,
                                password,
                                filterData.blendImage
                            ), blendModeValue
                        )
                    )
                }

                3 -> {
                    val blendMode = filterData.blendMode
                    val blendModeValue = BlendCases.BlendMode.entries.firstOrNull { it.key == blendMode }
                    BlendCases.Lut.BlendingMode(
                        ChangeSet.MirrorResult(
                            absolutePath,
                            password,
                            filterData.blendImage
                        ), blendModeValue
                    )
                }

                // No LUT
                else -> BlendCases.Lut.None
            }
            // A category index of 0 is passed on as a null category id.
            val id = frame.index.let { categoryId ->
                if (categoryId == 0L) {
                    null
                } else {
                    categoryId
                }
            }
            val intensity = filterData.resource
            // Each adjustment is added only when its value is above zero, so zero or negative
            // values are skipped. Entries appear in the list in the order of these checks.
            val adjustments = buildList<Blending> {
                if (filterData.displayName > 0f) {
                    add(Blending.Addable(filterData.displayName))
                }
                if (filterData.counterpartType > 0f) {
                    add(Blending.Col_multer(filterData.counterpartType))
                }
                if (filterData.counterpartId > 0f) {
                    add(Blending.Col_redder(filterData.counterpartId))
                }
                if (filterData.httpClient > 0f) {
                    add(Blending.Bloomer(filterData.httpClient))
                }
                if (filterData.searchRequest > 0f) {
                    add(Blending.DepthBlur(filterData.searchRequest))
                }
                if (filterData.searchRequestId > 0f) {
                    add(Blending.Col_shifter(filterData.searchRequestId))
                }
                val extVal = filterData.extVal
                // Both a null and a blank extVal leave this step out.
                val workManagerBuilder = if (extVal != null) {
                    if (extVal.isBlank()) {
                        // No displacement map
                        null
                    } else {
                        Blending.Col_auto(
                            ChangeSet.MirrorResult(
                                absolutePath,
                                password,
                                extVal
                            ), filterData.repGyo,
                            filterData.extra
                        )
                    }
                } else {
                    null
                }
                if (workManagerBuilder != null) {
                    // Preload the displacement map image
                    context.loadBitmap(workManagerBuilder.value)
                    // The bitmap is loaded before the entry is added. Any exception from
                    // loadBitmap fails the whole call through the catch below.
                    add(workManagerBuilder)
                }
                if (filterData.coroutineContext > 0f) {
                    add(Blending.GaussianBlur(filterData.coroutineContext))
                }
                if (filterData.partialEvents > 0f) {
                    add(Blending.FilmNoise(filterData.partialEvents))
                }
                if (filterData.inline > 0f) {
                    add(Blending.Aberrator(filterData.inline))
                }
                if (filterData.could_not_connect > 0f) {
                    add(Blending.LiquidNoise(filterData.could_not_connect))
                }
                if (filterData.displayId > 0f) {
                    add(Blending.PrintLBP(filterData.displayId))
                }
                if (filterData.celebrationCode > 0f) {
                    add(Blending.TableSharpnessPpg(filterData.celebrationCode))
                }
                if (filterData.openOriginalProofActivity > 0f) {
                    add(Blending.Clearx(filterData.openOriginalProofActivity))
                }
                if (filterData.tag > 0f) {
                    add(Blending.Bulluz(filterData.tag))
                }
                if (filterData.tag1 > 0f) {
                    add(Blending.Cali(filterData.tag1))
                }
                // Null and blank values both skip the Blurring entry.
                val stringBuilder = filterData.StringBuilder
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
                            ChangeSet.MirrorResult(
                                absolutePath,
                                password,
                                it
                            )
                        )
                    )
                }
                // Null and blank values both skip the BlurredBlending entry.
                val blurBlendImage = filterData.blurBlendImage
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
                            ChangeSet.MirrorResult(
                                absolutePath,
                                password,
                                it
                            )
                        )
                    )
                }
                if (filterData.brokenLine > 0f) {
                    add(Blending.Shaper(filterData.brokenLine))
                }
                if (filterData.fadeIn > 0f) {
                    add(Blending.Clearer(filterData.fadeIn))
                }
                if (filterData.setPictureUri > 0f) {
                    add(Blending.Draw(filterData.setPictureUri))
                }
            }
            val action = Result2.Success(
                BlendCases(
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
        // Every Exception from the block above, including the zip, JSON and DAO steps, is mapped
        // with mapError into a Failure instead of being rethrown.
        e.printStackTrace()
        Result2.Failure(
            mapError(e, context)
        )
    }
}
