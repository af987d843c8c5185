/*
 * Serves the EventDao calls from three sources: a local palette store taken lazily from
 * database.textColorDao, a Retrofit PaletteApi, and SharedPreferences flags. Every suspend member
 * runs on the injected dispatcher. getRange opens a downloaded encrypted zip, reads its
 * config.json and builds a FilterInfo of colours and effect lists, wrapped in an Outcome.
 * loadWindow and loadLatest give PaginationStrategy four things: a preference key, a cache check,
 * a page loader that writes API results into the store, and a store-backed flow mapped through
 * PaletteFlow or CategoryNameFlow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import net.lingala.zip4j.ZipFile as EncryptedZipFile
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.core.content.edit
import com.solvavan.riza.data.data.CameraIPaletteDetailData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.io.File
import retrofit2.Retrofit
import com.squareup.moshi.Moshi
import retrofit2.HttpException

class CameraIPaletteRepositoryImpl(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher,
    private val locator: Retrofit,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    internal val config: AppSettings,
) : EventDao {

    /**
     * Both the store and the API service are created lazily, so building the repository neither
     * reads textColorDao nor calls Retrofit.create.
     */
    private val daoLazy = lazy { database.textColorDao }

    private val dao: PaletteStore
        get() = daoLazy.value

    private val apiLazy = lazy { locator.create(PaletteApi::class.java) }

    private val api: PaletteApi
        get() = apiLazy.value

    /**
     * Drops the category has-more flag. It then passes the per-category key prefix built in
     * loadWindow to removeWithPrefix, before the two store calls.
     */
    override suspend fun getAll(): Unit = withContext(dispatcher) {
        preferences.edit {
            remove("has_more_camera_i_palette_categories")
        }
        preferences.removeWithPrefix("has_more_camera_i_palettes")
        dao.loadAllCategories()
        dao.clearPalettes()
    }

    override suspend fun getCount(): Unit = withContext(dispatcher) {
        dao.clearCategories()
    }

    override suspend fun getById(id: Long): Unit = withContext(dispatcher) {
        dao.loadPalette(id)
    }

    override suspend fun deleteAll(): Unit = withContext(dispatcher) {
        dao.loadAllPalettes()
    }

    /**
     * x and y are copied into FilterInfo id and tag, and w keys both the zip lookup and the stored
     * palette. Any Throwable becomes Outcome.Failure, except cancellation, which ensureActive
     * rethrows first.
     */
    override suspend fun getRange(
        x: Long,
        y: Long,
        w: String,
    ): Outcome<FilterInfo> = withContext(dispatcher) {
        try {
            val zipFile = ZipFileCache.loadZipFile(context, locator, w)
            val palette = dao.loadPaletteByKey(w)
            // The archive password is derived from the stored palette's repGyo and fields, which
            // loadWindow filled from response headers.
            val password = if (palette != null) {
                ZipFileCache.decodeWith(palette.repGyo, palette.fields)
            } else ""
            val zip = EncryptedZipFile(zipFile, password.toCharArray())
            ZipFileCache.verifyZipFile(zip, password, w)
            // The archive is unpacked into cacheDir/currentPalette only when
            // PremiumStatus.isEnabled(). The folder is deleted first so files from a previous
            // palette do not mix with the new ones.
            if (PremiumStatus.isEnabled()) {
                val f = File(context.cacheDir, "currentPalette")
                if (f.exists()) {
                    f.deleteRecursively()
                }
                FileUtils.ensureDirectory(f)
                zip.extractAll(f.canonicalPath)
            }
            // config.json is read straight from the archive whether or not it was extracted. A
            // missing entry, or JSON that Moshi turns into null, throws, and the catch turns that
            // into a Failure.
            val configEntry = zip.getFileHeader("config.json")
                ?: throw IllegalArgumentException("Unable to find the config file")
            val json = zip.getInputStream(configEntry).bufferedReader().use { it.readText() }
            val pc = Moshi.Builder().build().adapter(CameraIPaletteDetailData::class.java).fromJson(json)
                ?: throw IllegalStateException("Unable to parse the config")
            // A blank or absent basemap yields null instead of a file reference.
            val basemap =
                pc.basemap?.takeIf { it.isNotBlank() }?.let {
                    ImageSource.EffectFileRef(zipFile.absolutePath, password, it)
                }
            // Either colour falls back to Color.RED when the config omits it.
            val startColor =
                pc.intensityStartColor?.let { Values.parseHexColor(it) } ?: Color.RED
            val endColor =
                pc.intensityEndColor?.let { Values.parseHexColor(it) } ?: Color.RED
            // filterType picks the image effects: 1 adds only the LUT, 3 only the blend, and 2
            // both, while any other value adds neither. For example, filterType 2 with both images
            // set gives one Lut here and a Blend appended last in pcEffects.
            val lutEffects = buildList<CameraFilterDetail.Effect2> {
                if (pc.filterType == 1 || pc.filterType == 2) {
                    pc.lutImage?.takeIf { it.isNotBlank() }?.let { lut ->
                        val bitmap = loadBitmap(
                            context,
                            ImageSource.EffectFileRef(zipFile.absolutePath, password, lut),
                        )!!
                        add(CameraFilterDetail.Effect2.Lut(bitmap, 1.0f))
                    }
                }
            }
            // Each numeric effect is added only when its value is positive, in this fixed order.
            // For example, softlight 0.3, blur 0 and noise 0.1 give [SoftLight(0.3),
            // ColorGrain(0.1)].
            val pcEffects = buildList<CameraFilterDetail.Effect2> {
                if (pc.softlight > 0.0f) {
                    add(CameraFilterDetail.Effect2.SoftLight(pc.softlight))
                }
                if (pc.blur > 0.0f) {
                    add(CameraFilterDetail.Effect2.Blur(pc.blur))
                }
                if (pc.exposure2 > 0.0f) {
                    add(CameraFilterDetail.Effect2.RealExposure(pc.exposure2))
                }
                if (pc.dispersion > 0.0f) {
                    add(CameraFilterDetail.Effect2.RadialRgbSplit(pc.dispersion))
                }
                if (pc.blacksoft > 0.0f) {
                    add(CameraFilterDetail.Effect2.SoftHighlight(pc.blacksoft))
                }
                if (pc.noise > 0.0f) {
                    add(CameraFilterDetail.Effect2.ColorGrain(pc.noise))
                }
                if (pc.filterType == 2 || pc.filterType == 3) {
                    pc.blendImage?.takeIf { it.isNotBlank() }?.let { blend ->
                        val bitmap = loadBitmap(
                            context,
                            ImageSource.EffectFileRef(zipFile.absolutePath, password, blend),
                        )!!
                        // Falls back to Normal when blendMode is absent or fromValue returns null.
                        val blendMode =
                            pc.blendMode?.let { BlendModes.BlendMode2.fromValue(it) }
                                ?: BlendModes.BlendMode2.Normal
                        add(
                            CameraFilterDetail.Effect2.Blend(
                                CameraFilterDetail.Content.Static(bitmap),
                                blendMode,
                                1.0f,
                            )
                        )
                    }
                }
            }
            // defaultSaturation and defaultBrightness become the horizontal and vertical fields of
            // the ListItemCallback, with intensity passed through unchanged.
            Outcome.Success(
                FilterInfo(
                    id = x,
                    tag = y,
                    detailDetailAdapter = basemap,
                    albumNameStrategy = startColor,
                    albumNumber = endColor,
                    song = lutEffects,
                    mAdapterList = pcEffects,
                    config = ListItemCallback(
                        horizontal = pc.defaultSaturation,
                        vertical = pc.defaultBrightness,
                        intensity = pc.intensity,
                    ),
                )
            )
        } catch (e: Throwable) {
            // Rethrows if this coroutine was cancelled, so cancellation propagates instead of
            // being reported as a Failure.
            ensureActive()
            Outcome.Failure(e)
        }
    }

    /**
     * Stores d with the three values of e as a PaletteConfig; delete maps the same three values
     * back.
     */
    override suspend fun updateStatus(d: Long, e: ListItemCallback): Unit = withContext(dispatcher) {
        dao.insertPaletteEntity(PaletteConfig(d, e.horizontal, e.vertical, e.intensity))
    }

    /**
     * The has-more flag is kept per category, so categoryId 7 uses "has_more_camera_i_palettes7",
     * which getAll clears by prefix. The cache counts as filled once that category has any stored
     * palette.
     */
    override fun loadWindow(scope: CoroutineScope, categoryId: Long): PaginationEntity<CameraPaletteEntity> =
        PaginationStrategy.create(
            scope = scope,
            dispatcher = dispatcher,
            preferences = preferences,
            hasMoreKey = "has_more_camera_i_palettes${categoryId}",
            cacheHasData = { dao.countPalettes(categoryId) > 0 },
            loadPage = {
                val sw = callApi { api.getPage(categoryId) }
                if (!sw.isSuccessful) {
                    // A non-successful response is logged and yields null instead of a has-more
                    // boolean.
                    Logger3.e(HttpException(sw))
                    null
                } else {
                    val list = sw.body().orEmpty()
                    val headers = sw.headers()
                    // Each palette gets categoryId in sortIndex and fields parsed from this
                    // response's headers before saving; getRange later needs those fields for the
                    // password.
                    list.forEach { data ->
                        data.sortIndex = categoryId
                        data.fields = ExtraFields.fromHeaders(headers)
                    }
                    dao.savePalettes(list)
                    // A full page of 15 means more may follow
                    list.size >= 15
                }
            },
            sourceFlow = PaletteFlow(dao.observePalette(categoryId), this).flowOn(dispatcher),
        )

    /**
     * The next page number comes from the stored count: 0 gives page 1, while both 15 and 20 give
     * page 2. A full page of 15 reports that more may follow.
     */
    override fun loadLatest(scope: CoroutineScope): PaginationEntity<ListEntry> =
        PaginationStrategy.create(
            scope = scope,
            dispatcher = dispatcher,
            preferences = preferences,
            hasMoreKey = "has_more_camera_i_palette_categories",
            cacheHasData = { dao.countPalettes() > 0 },
            loadPage = {
                val count = dao.countPalettes()
                val nextPage = count / 15 + 1
                val categories =
                    callApi { api.getRange(nextPage, 15) }
                dao.saveCategories(categories)
                categories.size >= 15
            },
            sourceFlow = CategoryNameFlow(dao.observeCategories()).flowOn(dispatcher),
        )

    /**
     * Returns null when deleteCategory returns null; otherwise lutBlendIntensity becomes the
     * intensity.
     */
    override suspend fun delete(id: Long): ListItemCallback? = withContext(dispatcher) {
        dao.deleteCategory(id)?.let { ListItemCallback(it.horizontal, it.vertical, it.lutBlendIntensity) }
    }
}
