/*
 * Keeps face-editing content (plumps, makeups, makeup categories, colors, bundles and reshapes) in
 * a local DAO, fills that DAO from a Retrofit service, and loads single items from downloaded
 * password-protected zip archives. List screens get a PaginationEntity from
 * PaginationStrategy.create, which combines three parts: a check for cached rows, a page loader
 * that writes network results into the DAO, and a DAO flow mapped to domain objects. Detail
 * loaders follow one fixed path. They fetch a zip through ZipFileCache, open it with a password
 * derived from the cached row, read config.json with Moshi and build domain objects through the
 * private create helpers. The shared state is the DAO, the Retrofit service and the
 * SharedPreferences flags that loadPending clears together with their tables.
 */
package unnamed

import net.lingala.zip4j.ZipFile as EncryptedZipFile
import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import androidx.core.content.edit
import com.solvavan.riza.data.data.FaceBundleDetailData
import com.solvavan.riza.data.data.FaceColorDetailData
import com.solvavan.riza.data.data.FaceMakeupDetailData
import com.solvavan.riza.data.data.FaceReshapeProductData
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit
import com.squareup.moshi.Moshi

/**
 * Implements SuspendDataSource on top of a DAO and a Retrofit service; every suspend method runs
 * its work inside withContext(scope), so a caller on any dispatcher only resumes once the DAO,
 * network or file work has finished in that context.
 */
class FaceRepository constructor(
    val context: Context,
    val scope: CoroutineContext,
    val serviceLocator: Retrofit,
    val prefs: SharedPreferences,
    database: RiZaDatabase,
    val faceApi: AppSettings
) : SuspendDataSource {

    /**
     * Both dependencies are lazy, so the DAO and the Retrofit service object are only created on
     * first access; `lazy` without a mode synchronizes that first access, so concurrent callers
     * share one instance.
     */
    private val faceDao = lazy { provideFaceDao(database) }
    private val categoryDao = lazy { provideCategoryDao(this) }

    /**
     * Like the other one-line suspend methods below, this forwards straight to the DAO inside
     * `scope` and adds no logic of its own.
     */
    override suspend fun flush() {
        withContext(scope) {
            faceDao.value.flush()
        }
    }

    override suspend fun run() {
        super.run()
    }

    override suspend fun markDone(id: Long) {
        withContext(scope) {
            faceDao.value.updateBundleUnlock(id)
        }
    }

    override suspend fun removeById(id: Long) {
        withContext(scope) {
            faceDao.value.removeById(id)
        }
    }

    override suspend fun restoreById(id: Long) {
        withContext(scope) {
            faceDao.value.restoreById(id)
        }
    }

    override suspend fun sync() {
        withContext(scope) {
            faceDao.value.sync()
        }
    }

    override suspend fun commit() {
        withContext(scope) {
            faceDao.value.commit()
        }
    }

    override suspend fun resetById(id: Long) {
        withContext(scope) {
            faceDao.value.resetById(id)
        }
    }

    override suspend fun deleteById(id: Long) {
        withContext(scope) {
            faceDao.value.deleteById(id)
        }
    }

    /**
     * Casting `scope` throws ClassCastException unless the injected context is a
     * CoroutineDispatcher; the same cast appears in every observe method. Plumps come in one
     * unpaged request, so loadPage always reports false, unlike the paged loaders, which report
     * whether a full page of 15 arrived.
     */
    override fun observe(coroutineScope: CoroutineScope): PaginationEntity<*> {
        val dispatcher = scope as CoroutineDispatcher
        return PaginationStrategy.create(
            coroutineScope,
            dispatcher,
            prefs,
            "has_more_face_plumps",
            cacheHasData = {
                faceDao.value.countPlumps() > 0
            },
            loadPage = {
                val res = withRetry { categoryDao.value.getFacePlumps() }
                if (!res.isSuccessful()) {
                    // A non-successful response is turned into an HttpException so the failure
                    // reaches PaginationStrategy instead of being saved as an empty list; a
                    // successful response with a null body is saved as an empty list. Every item
                    // gets ExtraFields built from the same response headers, and the zip loaders
                    // later require those fields with `!!`.
                    throw HttpException(res)
                }
                val list = res.body() ?: emptyList()
                val headers = res.headers()
                list.forEach { it.fields = ExtraFields.fromHeaders(headers) }
                faceDao.value.savePlumps(list)
                false
            },
            sourceFlow = PlumpFlowMapper(faceDao.value.observePlumps(), this@FaceRepository)
                .flowOn(scope)
        )
    }

    /**
     * Loads one color item by archive name; the same name is the key for ZipFileCache and for the
     * DAO lookup, and `id` only becomes the product key of the result.
     */
    override suspend fun updateName(id: Long, name: String): Result2<FaceColorDetail> =
        withContext(scope) {
            try {
                val zipCache = ZipFileCache
                val file = zipCache.loadZipFile(context, serviceLocator, name)
                val item = faceDao.value.findColorByKey(name)
                // repGyo is the password handed to EncryptedZipFile. It is derived from the cached
                // row and its stored header fields, and fields!! throws NullPointerException for a
                // row saved without them, which the catch below turns into a Failure. When no
                // cached row matches, decodeWith is not called at all.
                val repGyo = if (item != null) {
                    zipCache.decodeWith(item.repGyo, item.fields!!)
                } else {
                    ""
                }
                val bundle = EncryptedZipFile(file, repGyo.toCharArray())
                // Verification runs before any entry is read, so a bad archive or password fails
                // here, with the name passed along, instead of failing later at getInputStream.
                zipCache.verifyZipFile(bundle, repGyo, name)
                if (FeatureFlags.isDebugBuild()) {
                    // Debug builds unpack the whole archive into a fixed cache folder; the folder
                    // is deleted first so files left from the previously loaded item don't mix
                    // with this one.
                    val dir = File(context.cacheDir, "currentFaceColor")
                    if (dir.exists()) {
                        dir.deleteRecursively()
                    }
                    dir.ensureDirectory()
                    bundle.extractAll(dir.canonicalPath)
                }
                // A missing config.json throws IllegalArgumentException. A document that Moshi
                // reads as null throws IllegalStateException through checkNotNull. Both end up as
                // Result2.Failure.
                val entry = requireNotNull(bundle.getFileHeader("config.json")) {
                    "Unable to find the config file"
                }
                val s = bundle.getInputStream(entry).bufferedReader().use {
                    it.readText()
                }
                val con = Moshi.Builder().build().adapter(FaceColorDetailData::class.java)
                val colorDetailData = checkNotNull(con.fromJson(s)) { "Unable to parse the config" }
                Result2.Success(createFaceColorItem(colorDetailData, id, file, repGyo))
            } catch (e: Exception) {
                // ensureActive rethrows CancellationException when this coroutine was cancelled,
                // so cancellation still propagates. Every other exception, including the require
                // and check failures above, is returned as Failure.
                ensureActive()
                return@withContext Result2.Failure(e)
            }
        }

    override suspend fun prepare() {
        withContext(scope) {
            faceDao.value.prepareData()
        }
    }

    /**
     * Each cached table is cleared together with the preference flag that records its loading
     * state, so the next observer finds an empty cache and no stale flag, and fetches again from
     * the network.
     */
    override suspend fun loadPending() {
        withContext(scope) {
            prefs.edit { remove("has_more_face_makeup_categories") }
            faceDao.value.clearCategories()
            prefs.clearFlag("has_more_face_makeups")
            faceDao.value.clearMakeups()
            prefs.edit { remove("got_face_reshapes") }
            faceDao.value.prepare()
            prefs.edit { remove("has_more_face_colors") }
            faceDao.value.clearColors()
            prefs.edit { remove("has_more_face_plumps") }
            faceDao.value.clearPlumps()
            prefs.edit { remove("has_more_face_bundles") }
            faceDao.value.clearBundles()
        }
    }

    override suspend fun refresh() {
        withContext(scope) {
            faceDao.value.refreshAll()
        }
    }

    /**
     * onStart runs each time the flow is collected, before any DAO emission. It fetches the
     * reshape list only while the "got_face_reshapes" flag is unset, then lets ReshapeFlowMapper
     * turn the DAO rows into the map.
     */
    override fun getState(): Flow<Map<ReshapeItem, ReshapeEntry>> {
        return ReshapeFlowMapper(
            faceDao.value.observeReshapes().onStart {
                if (prefs.getBoolean("got_face_reshapes", false)) {
                    return@onStart
                }
                val reshapes = try {
                    // Here withRetry yields the list itself, with no HTTP status check. The flag
                    // is written only after a successful fetch, so when the fetch fails the next
                    // collection tries the network again.
                    val res = withRetry { categoryDao.value.getFaceReshapes() }
                    prefs.edit { putBoolean("got_face_reshapes", true) }
                    res
                } catch (ignored: Exception) {
                    // The cancellation check comes before the fallback so a cancelled collector
                    // isn't given default data. The ten local names get materialId 0 to 9 from
                    // their index, productType 3 and isUnlock 0.
                    currentCoroutineContext().ensureActive()
                    // Local defaults when the remote reshape list can't be loaded
                    listOf(
                        "Face_Width",
                        "Face_V-Shape",
                        "Face_Cheek",
                        "Face_V-Chin",
                        "Eyes_Height",
                        "Eyes_Outer",
                        "Nose_Ala",
                        "Nose_Tip",
                        "Mouth_M-Lip",
                        "Eyebrows_Distance"
                    ).mapIndexed { index, material ->
                        FaceReshapeProductData(
                            materialId = index.toLong(),
                            materialName = material,
                            productType = 3,
                            isUnlock = 0
                        )
                    }
                }
                // replaceAll runs for both the remote list and the fallback list, and the DAO flow
                // then emits the new rows.
                faceDao.value.replaceAll(reshapes)
            },
            this
        )
    }

    /**
     * Loads a whole bundle by cached id. Unlike the name-based loaders, the archive is located by
     * the row's url, and a missing row throws IllegalArgumentException, which becomes a Failure.
     */
    override suspend fun getById(id: Long): Result2<FaceBundle> {
        return withContext(scope) {
            try {
                val data = requireNotNull(faceDao.value.getBundleById(id))
                val zipCache = ZipFileCache
                val file = zipCache.loadZipFile(context, serviceLocator, data.url)
                val repGyo = zipCache.decodeWith(data.repGyo, data.fields!!)
                val bundle = EncryptedZipFile(file, repGyo.toCharArray())
                zipCache.verifyZipFile(bundle, repGyo, data.url)
                if (FeatureFlags.isDebugBuild()) {
                    val dir = File(context.cacheDir, "currentFaceBundle")
                    if (dir.exists()) {
                        dir.deleteRecursively()
                    }
                    dir.ensureDirectory()
                    bundle.extractAll(dir.canonicalPath)
                }
                val entry = requireNotNull(bundle.getFileHeader("config.json")) {
                    "Unable to find the config file"
                }
                val s = bundle.getInputStream(entry).bufferedReader().use {
                    it.readText()
                }
                val con = Moshi.Builder().build().adapter(FaceBundleDetailData::class.java)
                val configDetail = checkNotNull(con.fromJson(s)) { "Unable to parse the config" }

                // Each config section goes through the matching helper with the same bundle id and
                // password; makeup effects use -1 as their second key part, and the colors point
                // at the zip file itself.
                Result2.Success(
                    FaceBundle(
                        id = id,
                        faceMakeup = configDetail.beautyFacialPlump.map {
                            createMakeupBundleItem(it, id, bundle, repGyo)
                        },
                        makeupColor = configDetail.skinColor.map {
                            createFaceColorItem(it, id, file, repGyo)
                        },
                        faceEffect = configDetail.beautyMakeup.map {
                            createMakeupItem(it, MakeupDetail.Key(id, -1), bundle, repGyo)
                        },
                        faceParams = PosterLayer(
                            effectIntensity = buildMap {
                                // effectIntensity maps every recognised beauty name to the single
                                // bundle-wide intensity, which must lie in 0..1; a value of 1.2
                                // throws and fails the whole bundle.
                                for (beauty in configDetail.faceBeauty) {
                                    // Names unknown to findBeautyType are skipped; a repeated name
                                    // overwrites the earlier entry.
                                    val type = findBeautyType(beauty.materialName) ?: continue
                                    val intensity = configDetail.intensity
                                    require(intensity in 0f..1f)
                                    put(type, intensity)
                                }
                            },
                            faceParams = buildMap {
                                // Per-item intensities are read on a -100..100 scale and stored
                                // divided by 100. For example, -40 becomes -0.4 and 100 becomes
                                // 1.0. Anything outside that range throws IllegalArgumentException
                                // and fails the bundle.
                                for (beauty in configDetail.faceBeauty) {
                                    val type = findBeautyType(beauty.materialName) ?: continue
                                    val intensity = beauty.intensity
                                    require(intensity in -100f..100f)
                                    put(type, intensity / 100f)
                                }
                            }
                        ),
                        paramsIntensity = configDetail.intensity.also { require(it in 0f..1f) }
                    )
                )
            } catch (e: Exception) {
                ensureActive()
                return@withContext Result2.Failure(e)
            }
        }
    }

    /**
     * Pages the makeups of one category. The preference key gets the id appended, so each category
     * keeps its own loading flag, and cached rows are counted per id.
     */
    override fun observeById(coroutineScope: CoroutineScope, id: Long): PaginationEntity<*> {
        val dispatcher = scope as CoroutineDispatcher
        return PaginationStrategy.create(
            coroutineScope,
            dispatcher,
            prefs,
            "has_more_face_makeups$id",
            cacheHasData = {
                faceDao.value.countMakeups(id) > 0
            },
            loadPage = {
                // Next page follows from the number of cached items
                val count = faceDao.value.countMakeups(id)
                val calculatePage = (count / 15) + 1
                val res = withRetry { categoryDao.value.getFaceMakeups(id, calculatePage, 15) }
                if (!res.isSuccessful()) {
                    throw HttpException(res)
                }
                val list = res.body() ?: emptyList()
                val headers = res.headers()
                list.forEach {
                    // sortIndex stores the category id on every cached makeup; insertNamed reads
                    // it back into MakeupDetail.Key.
                    it.sortIndex = id
                    it.fields = ExtraFields.fromHeaders(headers)
                }
                faceDao.value.saveMakeups(list)
                list.size >= 15
            },
            sourceFlow = MakeupFlowMapper(faceDao.value.observeMakeups(id), this@FaceRepository)
                .flowOn(scope)
        )
    }

    /**
     * Same single-request pattern as observe, applied to colors: loadPage always reports false,
     * and failures surface as HttpException.
     */
    override fun observeChanges(coroutineScope: CoroutineScope): PaginationEntity<*> {
        val dispatcher = scope as CoroutineDispatcher
        return PaginationStrategy.create(
            coroutineScope,
            dispatcher,
            prefs,
            "has_more_face_colors",
            cacheHasData = {
                faceDao.value.countColors() > 0
            },
            loadPage = {
                val res = withRetry { categoryDao.value.getFaceColors() }
                if (!res.isSuccessful()) {
                    throw HttpException(res)
                }
                val list = res.body() ?: emptyList()
                val headers = res.headers()
                list.forEach { it.fields = ExtraFields.fromHeaders(headers) }
                faceDao.value.saveColors(list)
                false
            },
            sourceFlow = ColorFlowMapper(faceDao.value.observeColors(), this@FaceRepository)
                .flowOn(scope)
        )
    }

    /**
     * Loads one makeup by archive name. The key's second part is the cached row's sortIndex (the
     * category id saved by observeById), or -1 when no cached row matches the name.
     */
    override suspend fun insertNamed(id: Long, name: String): Result2<MakeupDetail> =
        withContext(scope) {
            try {
                val zipCache = ZipFileCache
                val file = zipCache.loadZipFile(context, serviceLocator, name)
                val item = faceDao.value.findMakeupByKey(name)
                val repGyo = if (item != null) {
                    zipCache.decodeWith(item.repGyo, item.fields!!)
                } else {
                    ""
                }
                val bundle = EncryptedZipFile(file, repGyo.toCharArray())
                zipCache.verifyZipFile(bundle, repGyo, name)
                if (FeatureFlags.isDebugBuild()) {
                    val dir = File(context.cacheDir, "currentFaceMakeup")
                    if (dir.exists()) {
                        dir.deleteRecursively()
                    }
                    dir.ensureDirectory()
                    bundle.extractAll(dir.canonicalPath)
                }
                val entry = requireNotNull(bundle.getFileHeader("config.json")) {
                    "Unable to find the config file"
                }
                val s = bundle.getInputStream(entry).bufferedReader().use {
                    it.readText()
                }
                val con = Moshi.Builder().build().adapter(FaceMakeupDetailData::class.java)
                val configDetail = checkNotNull(con.fromJson(s)) { "Unable to parse the config" }
                Result2.Success(
                    createMakeupItem(
                        configDetail,
                        MakeupDetail.Key(id, item?.sortIndex ?: -1L),
                        bundle,
                        repGyo
                    )
                )
            } catch (e: Exception) {
                ensureActive()
                return@withContext Result2.Failure(e)
            }
        }

    /**
     * Loads one plump by archive name. Its config uses the same FaceMakeupDetailData format as
     * makeups and is wrapped by createMakeupBundleItem with `id` as the product key.
     */
    override suspend fun renameById(id: Long, name: String): Result2<FacePlumpDetailEntity> {
        return withContext(scope) {
            try {
                val zipCache = ZipFileCache
                val file = zipCache.loadZipFile(context, serviceLocator, name)
                val item = faceDao.value.findPlumpByKey(name)
                val repGyo = if (item != null) {
                    zipCache.decodeWith(item.repGyo, item.fields!!)
                } else {
                    ""
                }
                val bundle = EncryptedZipFile(file, repGyo.toCharArray())
                zipCache.verifyZipFile(bundle, repGyo, name)
                if (FeatureFlags.isDebugBuild()) {
                    val dir = File(context.cacheDir, "currentFacePlump")
                    if (dir.exists()) {
                        dir.deleteRecursively()
                    }
                    dir.ensureDirectory()
                    bundle.extractAll(dir.canonicalPath)
                }
                val entry = requireNotNull(bundle.getFileHeader("config.json")) {
                    "Unable to find the config file"
                }
                val s = bundle.getInputStream(entry).bufferedReader().use {
                    it.readText()
                }
                val con = Moshi.Builder().build().adapter(FaceMakeupDetailData::class.java)
                val faceMakeupDetail = checkNotNull(con.fromJson(s)) { "Unable to parse the config" }
                Result2.Success(createMakeupBundleItem(faceMakeupDetail, id, bundle, repGyo))
            } catch (e: Exception) {
                ensureActive()
                return@withContext Result2.Failure(e)
            }
        }
    }

    /**
     * Categories are paged like observeById, but withRetry returns the list directly, so there is
     * no status check and no header fields; errors only arrive as exceptions thrown from
     * withRetry.
     */
    override fun observeAll(coroutineScope: CoroutineScope): PaginationEntity<*> {
        val dispatcher = scope as CoroutineDispatcher
        return PaginationStrategy.create(
            coroutineScope,
            dispatcher,
            prefs,
            "has_more_face_makeup_categories",
            cacheHasData = {
                faceDao.value.countCategories() > 0
            },
            loadPage = {
                // Next page follows from the number of cached items
                val count = faceDao.value.countCategories()
                val calculatePage = (count / 15) + 1
                val list = withRetry {
                    categoryDao.value.getFaceMakeupCategories(calculatePage, 15)
                }
                faceDao.value.saveCategories(list)
                list.size >= 15
            },
            sourceFlow = MakeupCategoryFlowMapper(faceDao.value.observeCategories())
                .flowOn(scope)
        )
    }

    /**
     * Bundles follow the single-request pattern: one fetch, header fields attached to every item,
     * and false reported to PaginationStrategy.
     */
    override fun observeRecent(coroutineScope: CoroutineScope): PaginationEntity<*> {
        val dispatcher = scope as CoroutineDispatcher
        return PaginationStrategy.create(
            coroutineScope,
            dispatcher,
            prefs,
            "has_more_face_bundles",
            cacheHasData = {
                faceDao.value.countBundles() > 0
            },
            loadPage = {
                val res = withRetry { categoryDao.value.getFaceBundles() }
                if (!res.isSuccessful()) {
                    throw HttpException(res)
                }
                val list = res.body() ?: emptyList()
                val headers = res.headers()
                list.forEach { it.fields = ExtraFields.fromHeaders(headers) }
                faceDao.value.saveBundles(list)
                false
            },
            sourceFlow = BundleFlowMapper(faceDao.value.observeBundles(), this@FaceRepository)
                .flowOn(scope)
        )
    }

    /**
     * Builds a two-layer filter from two LUT images that both point into the same archive path
     * with the same password. Both layers share frontAndBgIntensity, and only an isEffectForSkin
     * value of 1 counts as true.
     */
    private fun createFaceColorItem(
        data: FaceColorDetailData,
        productKey: Long,
        file: File,
        repGyo: String
    ): FaceColorDetail {
        return FaceColorDetail(
            productKey,
            BlendModes.Effects.Filter(
                layer1 = ImageSource.EffectFileRef(
                    file.absolutePath,
                    repGyo,
                    data.bgLutImage
                ),
                layer1Intensity = data.frontAndBgIntensity,
                layer2 = ImageSource.EffectFileRef(
                    file.absolutePath,
                    repGyo,
                    data.frontLutImage
                ),
                layer2Intensity = data.frontAndBgIntensity
            ),
            data.isEffectForSkin == 1
        )
    }

    /**
     * Wraps a makeup item (second key part -1) with the plump settings. An overlay image is
     * created only when filterType is 1 and lutImage is non-null and non-blank; otherwise the
     * overlay is null. Only a stackingType of 1 becomes true.
     */
    private fun createMakeupBundleItem(
        data: FaceMakeupDetailData,
        productKey: Long,
        bundle: EncryptedZipFile,
        repGyo: String
    ): FacePlumpDetailEntity {
        val detailEntity =
            createMakeupItem(data, MakeupDetail.Key(productKey, -1), bundle, repGyo)
        return FacePlumpDetailEntity(
            productKey,
            detailEntity,
            if (data.filterType == 1) {
                val img = data.lutImage
                if (img == null || img.isBlank()) {
                    null
                } else {
                    BlendModes.Overlay.Image(
                        ImageSource.EffectFileRef(bundle.file.absolutePath, repGyo, img)
                    )
                }
            } else {
                null
            },
            data.lutIntensity,
            data.stackingType == 1,
            data.stackingTransparency,
            data.smooth
        )
    }

    /**
     * Turns each config layer into a DetailLayer that reads its image from the open archive. A
     * layer without an image throws IllegalStateException through checkNotNull. An unknown
     * blendMode key falls back to Normal instead of failing.
     */
    private fun createMakeupItem(
        data: FaceMakeupDetailData,
        productKey: MakeupDetail.Key,
        bundle: EncryptedZipFile,
        repGyo: String
    ): MakeupDetail {
        return MakeupDetail(
            productKey = productKey,
            detailLayerList = data.beautyMakeupList.map {
                MakeupDetail.DetailLayer(
                    layerIndex = it.layerIndex,
                    resource = ImageSource.EffectFileRef(
                        bundle.file.absolutePath, repGyo, checkNotNull(it.image)
                    ),
                    coordinateRect = it.coordinate.run {
                        // The coordinate list is read as left, top, right, bottom; fewer than four
                        // values throws, which fails the loader that called this.
                        RectF(get(0), get(1), get(2), get(3))
                    },
                    blendMode = BlendModes.BlendMode2.entries.firstOrNull { mode ->
                        mode.key == it.blendMode
                    } ?: BlendModes.BlendMode2.Normal,
                    posType = it.posType
                )
            },
            intensity = data.intensity
        )
    }

    /**
     * Maps a fixed set of config names to ReshapeItem values and returns null for any other name.
     * getById uses the null result to skip entries. The ten fallback names written by getState are
     * all in this mapping.
     */
    fun findBeautyType(key: String): ReshapeItem? {
        return when (key) {
            "Face_Width" -> ReshapeItem.PositionOption.Jaw.Default
            "Face_V-Shape" -> ReshapeItem.PositionOption.Eyes.Default
            "Face_Cheek" -> ReshapeItem.PositionOption.Neck.Default
            "Face_V-Chin" -> ReshapeItem.PositionOption.Mouth.Default
            "Eyes_Height" -> ReshapeItem.CategoryOption.Skin.Default
            "Eyes_Outer" -> ReshapeItem.CategoryOption.Eye.Default
            "Nose_Ala" -> ReshapeItem.ItemOption.Slim.Default
            "Nose_Tip" -> ReshapeItem.ItemOption.Global
            "Mouth_M-Lip" -> ReshapeItem.ColorOption.Warm
            "Eyebrows_Distance" -> ReshapeItem.SizeOption.Large.Default
            "Eyes_Width" -> ReshapeItem.CategoryOption.Makeup.Default
            "Eyebrows_Length" -> ReshapeItem.SizeOption.Small.Default
            "Mouth_Width" -> ReshapeItem.ColorOption.Cool
            "Eyes_Inner" -> ReshapeItem.CategoryOption.Nose.Default
            "Eyes_Size" -> ReshapeItem.CategoryOption.Jaw.Default
            "Mouth_Upperlip" -> ReshapeItem.ColorOption.Neutral
            "Mouth_Lowerlip" -> ReshapeItem.ColorOption.Pale
            "Mouth_Size" -> ReshapeItem.ColorOption.Deep
            "Face_Smooth" -> ReshapeItem.PositionOption.Forehead
            "Face_Slim" -> ReshapeItem.PositionOption.Brow.Default
            "Face_Jaw" -> ReshapeItem.PositionOption.Lip.Default
            "Face_Chin" -> ReshapeItem.PositionOption.Cheek
            "Face_Head" -> ReshapeItem.PositionOption.Nose
            "Face_Small" -> ReshapeItem.PositionOption.Ear
            "Nose_Root" -> ReshapeItem.ItemOption.Round
            "Nose_Size" -> ReshapeItem.ItemOption.Sharp
            "Nose_Bridge" -> ReshapeItem.ItemOption.Soft
            else -> null
        }
    }

    companion object {
        /**
         * The face DAO is taken from the database object, and the service is created from the
         * injected Retrofit instance on the first access of categoryDao.
         */
        private fun provideFaceDao(database: RiZaDatabase): FaceDataSource {
            return database.stickerHistoryDao
        }

        private fun provideCategoryDao(repository: FaceRepository): FaceService {
            return repository.serviceLocator.create(FaceService::class.java)
        }
    }
}
