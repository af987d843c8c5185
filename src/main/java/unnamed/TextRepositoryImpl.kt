/*
 * Implements the text repository over the database, SharedPreferences, Retrofit and files on disk.
 * Pagers for fonts, style categories, styles and watermarks work out the next page number from the
 * rows already stored. They fetch that page through withRetry, insert it, and report whether a
 * full page came back, keeping their paging state in prefs keys. Detail loaders download a style,
 * font or watermark archive, read its JSON config with Moshi and build render models from it.
 * Errors become LoadResult.Failure, while cancellation is rethrown; clearTextCache wipes the
 * tables and those prefs keys together.
 */
package unnamed

import net.lingala.zip4j.ZipFile

import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import dagger.Lazy as LazyProvider

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import androidx.core.content.edit
import com.solvavan.riza.data.data.TextFontData
import com.solvavan.riza.data.data.TextStyleDetailData
import com.solvavan.riza.data.data.TextWatermarkDetailData
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class TextRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val database: RiZaDatabase,
    private val services: Retrofit,
    internal val mapper: AppSettings,
    private val lazyProvider: LazyProvider<*>,
    private val secondaryLazyProvider: LazyProvider<*>,
) : ItemRepository {

    /**
     * Created from the Retrofit instance on first access and then reused; nothing builds it at
     * construction.
     */
    internal val service: ApiService by lazy { services.create(ApiService::class.java) }

    /**
     * Every font, colour, style and style-category query below goes through this one DAO.
     */
    private val textFontDao: BackgroundDao = database.backgroundFilterDao

    /**
     * Persisted in prefs rather than derived from the table; it defaults to true so the first
     * watermark pager load fetches, and the watermark pager's callbacks read and write it.
     */
    private var hasMoreTextWatermark: Boolean
        get() = prefs.getBoolean("has_more_text_watermark", true)
        set(hasMore) {
            prefs.edit { putBoolean("has_more_text_watermark", hasMore) }
        }

    override suspend fun removeTextFont(id: Long) {
        // The delete runs on the injected dispatcher rather than in the caller's context.
        withContext(dispatcher) {
            textFontDao.deleteTextFont(id)
        }
    }

    /**
     * Runs in the caller's context. Each table is cleared together with the prefs key its pager
     * keeps, so a later pager sees an empty table and no saved paging state, and its page formula
     * count / size + 1 starts again at page 1.
     */
    override suspend fun clearTextCache() {
        val categoryDao = database.textCategoryDao
        categoryDao.loadSource()
        categoryDao.prepareSource()
        textFontDao.clearTextFonts()
        PagedBoundaryLoader.clearKey(prefs, "text_font")
        textFontDao.clearTextColors()
        textFontDao.clearTextStyles()
        // Prefix removal covers the per-category keys that getTextStylePager builds, such as
        // "text_style7" for category 7.
        clearKeysWithPrefix(prefs, "text_style")
        textFontDao.clearTextStyleCategories()
        prefs.edit { remove("text_style_category") }
        database.textWatermarkDao.deleteAll()
        // With the key gone, hasMoreTextWatermark reads its default true again.
        prefs.edit { remove("has_more_text_watermark") }
    }

    /**
     * Emits a map from each category 0–4 to that category's font list; combine waits until all
     * five flows have emitted once, then re-emits whenever any of them changes.
     */
    override fun observeCategoryFlow() = run {
        val categories = listOf(0, 1, 2, 3, 4)
        combine(categories.map { textFontDao.textFontFlow(it) }) { fonts ->
            categories.zip(fonts.toList()).toMap()
        }.flowOn(dispatcher)
    }

    /**
     * Fetches only when the category table is empty; any stored row returns Success without a
     * network call, so new content needs clearTextCache first.
     */
    override suspend fun refreshTextFonts(): LoadResult<Unit> = withContext(dispatcher) {
        val categoryDao = database.textCategoryDao
        if (categoryDao.size() > 0) return@withContext LoadResult.Success(Unit)
        try {
            // The fetch goes through withRetry; CancellationException is rethrown below so
            // cancellation is not reported as a Failure.
            val contents = withRetry { SuspendFetchContinuation(this@TextRepositoryImpl)() }
            categoryDao.collectSegments(contents)
            LoadResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Failure(e)
        }
    }

    /**
     * Same fetch-if-empty pattern as refreshTextFonts, but the count check and insert happen under
     * colorsFetch, so a second concurrent caller waits, then sees a count above zero and returns
     * without fetching.
     */
    override suspend fun refreshTextColors(): LoadResult<Unit> = withContext(dispatcher) { colorsFetch.withLock {
        if (textFontDao.textColorCount() > 0) return@withContext LoadResult.Success(Unit)
        try {
            val colors = withRetry { SuspendCallContinuation(this@TextRepositoryImpl)() }
            textFontDao.insertTextColors(colors)
            LoadResult.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Failure(e)
        }
    }
    }

    /** One fetch of the colours at a time: the text tab and its colour page ask at once, and the second finds them stored. */
    private val colorsFetch = Mutex()

    /**
     * Reads the segments stored by refreshTextFonts, mapped through MappedFlow, on the injected
     * dispatcher.
     */
    override fun getTextContent() = database.textCategoryDao.let { categoryDao ->
        (MappedFlow(categoryDao.segmentFlow, categoryDao) as Flow<Map<TextStyleKey, List<TextContentEntity>>>)
            .flowOn(dispatcher)
    }

    /**
     * Runs in the caller's context. Downloads the style directory, takes its JSON file as config
     * and another plain file as the main file, then maps each optional config field to a nullable
     * part of TextStyleDetail.
     */
    override suspend fun parseTextStyle(entity: TextStyleEntity): LoadResult<TextStyleDetail> {
        return try {
            val fileCache = TextFileCache(context, services)
            val styleDir = fileCache.loadSource(entity.downloadUrl)
            var configFile: File? = null
            var mainFile: File? = null
            // With several candidates the last one listed wins, and listFiles gives no order
            // guarantee.
            styleDir.listFiles()?.forEach { file ->
                when {
                    file.isFile && file.extension == "json" -> configFile = file
                    file.isFile -> mainFile = file
                }
            }
            if (configFile == null || mainFile == null) {
                // The message lists the directory's entries to show what the download contained.
                return LoadResult.Failure(IllegalStateException(styleDir.list()?.joinToString().toString()))
            }
            val data = Moshi.Builder().build()
                .adapter(TextStyleDetailData::class.java)
                .fromJson(configFile!!.readText())!!
            val textRect = data.textRect
            val id = entity.id
            val textFile = mainFile!!
            // textRect is read as left, top, right, bottom; fewer than four entries throws and
            // ends in a Failure.
            val rect = RectF(textRect[0].toFloat(), textRect[1].toFloat(), textRect[2].toFloat(), textRect[3].toFloat())
            val textColorString = data.fontColor
            // Missing or blank colour strings give null rather than reaching the parser.
            val textColor = if (textColorString != null && !textColorString.isBlank()) {
                textColorString.parseHexColor()
            } else {
                null
            }
            val fontKey = data.fontFilename
            val font = if (fontKey == null || fontKey.isBlank()) {
                null
            } else {
                // A font name triggers a download through fetchFile, and a failed download fails
                // the whole style.
                fetchFile(context, services, fontKey)
            }
            val text = data.defaultText
            val strokeColorString = data.strokeColor
            val strokeColor = if (strokeColorString != null && !strokeColorString.isBlank()) {
                strokeColorString.parseHexColor()
            } else {
                null
            }
            val strokeWidth = data.strokeWidthScale
            // Alignment strings map to int codes: "left" gives 2, "right" gives 3, and anything
            // else, including null, gives 1.
            val align = when (data.alignment) {
                "left" -> 2
                "right" -> 3
                else -> 1
            }
            val backgroundRect = data.textRectBehind
            // The behind-text frame exists only when textRectBehind is present, and its colours
            // follow the same blank-gives-null rule.
            val frame = if (backgroundRect != null) {
                val frameRect = RectF(
                    backgroundRect[0].toFloat(),
                    backgroundRect[1].toFloat(),
                    backgroundRect[2].toFloat(),
                    backgroundRect[3].toFloat()
                )
                val backgroundColorString = data.fontColorBehind
                val backgroundColor = if (backgroundColorString != null && !backgroundColorString.isBlank()) {
                    backgroundColorString.parseHexColor()
                } else {
                    null
                }
                val backgroundStrokeString = data.strokeColorBehind
                val backgroundStrokeColor = if (backgroundStrokeString != null && !backgroundStrokeString.isBlank()) {
                    backgroundStrokeString.parseHexColor()
                } else {
                    null
                }
                TextStyleDetail.BackgroundText(frameRect, backgroundColor, backgroundStrokeColor, data.strokeWidthScaleBehind)
            } else {
                null
            }
            val gradientColors = data.gradientColors
            val gradientPositions = data.gradientPositions
            val gradientOrientation = data.gradientDirection
            // A gradient needs all three of colours, positions and direction; if any one is
            // missing, none is built.
            val gradient = if (gradientColors != null && gradientPositions != null && gradientOrientation != null) {
                val colors = gradientColors.map { it.parseHexColor() }.toIntArray()
                // Positions arrive as percentages, so 0, 50 and 100 become 0.0, 0.5 and 1.0.
                val positions = gradientPositions.map { it.toFloat() / 100.0f }.toFloatArray()
                // Direction codes 1–8 map to GradientDrawable orientations; any other code throws,
                // and the catch turns that into a Failure for the whole style.
                val orientation = when (gradientOrientation) {
                    1 -> GradientDrawable.Orientation.TOP_BOTTOM
                    2 -> GradientDrawable.Orientation.BOTTOM_TOP
                    3 -> GradientDrawable.Orientation.LEFT_RIGHT
                    4 -> GradientDrawable.Orientation.RIGHT_LEFT
                    5 -> GradientDrawable.Orientation.BL_TR
                    6 -> GradientDrawable.Orientation.BR_TL
                    7 -> GradientDrawable.Orientation.TL_BR
                    8 -> GradientDrawable.Orientation.TR_BL
                    else -> throw IllegalArgumentException(gradientOrientation.toString())
                }
                TextStyleDetail.GradientTextColor(colors, positions, orientation)
            } else {
                null
            }
            val bold = data.underline == 1
            val shadowColorString = data.shadowColor
            // A shadow is built only with a colour and a non-zero intensity, and both go to
            // ColorBlend.blend.
            val shadowColor = if (shadowColorString != null && data.shadowIntensity != 0.0f) {
                ColorBlend.blend(shadowColorString.parseHexColor(), data.shadowIntensity)
            } else {
                null
            }
            val colorList = data.fontMultiColors
            val multiColor = if (!colorList.isNullOrEmpty()) {
                val colors = colorList.map { it.parseHexColor() }
                // The flag is true only when fontMultiColorShowType is 2.
                TextStyleDetail.CharacterColors(colors, data.fontMultiColorShowType == 2)
            } else {
                null
            }
            val spacing = data.rotationAngle
            // threeDConfig is optional; when it is absent the 3D parameters stay null.
            val threeD = data.threeDConfig?.toRenderParams()
            LoadResult.Success(
                TextStyleDetail(
                    id,
                    textFile,
                    rect,
                    textColor,
                    font,
                    text,
                    strokeColor,
                    strokeWidth,
                    align,
                    frame,
                    gradient,
                    bold,
                    shadowColor,
                    multiColor,
                    spacing,
                    threeD,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors other than cancellation are printed and passed through mapError with the
            // context before being returned.
            e.printStackTrace()
            LoadResult.Failure(mapError(e, context))
        }
    }

    /**
     * Downloads the watermark zip and opens it with a password built from the stored row. It reads
     * config.json into a WatermarkState and points at watermark.png inside the archive rather than
     * extracting it.
     */
    override suspend fun loadTextWatermark(entity: WatermarkEntity): LoadResult<WatermarkState> {
        return try {
            withContext(dispatcher) {
                val zipFile = ZipFileCache.loadZipFile(context, services, entity.key)
                // error throws an IllegalStateException, which the outer catch returns as a
                // Failure.
                if (!zipFile.exists()) error("Failed to download the watermark")
                val data = database.textWatermarkDao.getWatermark(entity.key)
                // The password comes from decodeSecret over the fields of the stored watermark
                // row, looked up by the same key used for the download.
                val password = if (data != null) {
                    ZipFileCache.decodeSecret(
                        data.repGyo, data.extraText1, data.extraText2, data.extraText3, data.extraText4, data.extraText5,
                        data.extraText6, data.extraText7, data.extraText8, data.extraText9, data.extraText10, data.extraText11
                    )
                } else {
                    ""
                }
                val zip = ZipFile(zipFile, password.toCharArray())
                val entries = zip.fileHeaders
                if (entries.isNullOrEmpty()) error("Unable to find the watermark's files")
                // Entry names are compared lowercased with Locale.ROOT, so an entry named
                // CONFIG.JSON also matches.
                val configEntry = entries.firstOrNull {
                    it.fileName.lowercase(Locale.ROOT) == "config.json"
                } ?: error("Unable to find the watermark's config")
                val adapter = Moshi.Builder().build()
                    .adapter(TextWatermarkDetailData::class.java)
                // use closes the reader and the entry stream once the whole config has been read.
                val json = zip.getInputStream(configEntry).bufferedReader().use { it.readText() }
                val detail: TextWatermarkDetailData = adapter.fromJson(json)
                    ?: error("Unable to parse the watermark's config")
                val imageEntry = entries.firstOrNull {
                    it.fileName.lowercase(Locale.ROOT) == "watermark.png"
                } ?: error("Unable to find the watermark's image")
                val id = entity.id
                // The image reference keeps the archive path, password and entry name so the image
                // can be read from the zip later.
                val image = ImageSource.EffectFileRef(zipFile.absolutePath, password, imageEntry.fileName)
                val textRect = detail.textRect
                val rect = RectF(textRect[0].toFloat(), textRect[1].toFloat(), textRect[2].toFloat(), textRect[3].toFloat())
                val fontId = detail.fontId
                val fontKey = detail.fontFilename
                // A font needs both an id and a non-blank file name; otherwise the watermark gets
                // no font.
                val font = if (fontId == null || fontKey == null || fontKey.isBlank()) {
                    null
                } else {
                    TextFontDetail(fontId, fetchFile(context, services, fontKey))
                }
                // Falls back to black when the config has no usable text color
                val colorString = detail.fontColor?.takeUnless { it.isBlank() }
                val color = colorString?.parseHexColor() ?: Color.BLACK
                // Opacity and alternation are percentages scaled to fractions, so an opacity of 80
                // becomes 0.8.
                LoadResult.Success(
                    WatermarkState(
                        id,
                        image,
                        rect,
                        font,
                        TextColor(color = color),
                        detail.defaultText,
                        detail.rotation,
                        detail.opacity / 100.0f,
                        detail.alternation / 100.0f,
                    )
                )
            }
        } catch (e: Exception) {
            // CancellationException is itself an Exception, so it is caught here and has to be
            // rethrown for cancellation to propagate.
            if (e is CancellationException) throw e
            LoadResult.Failure(e)
        }
    }

    /**
     * Pages are numbered from the stored rows: with 80 fonts stored and PAGE_SIZE 40, the next
     * fetch asks for page 3. One TextFileCache serves every transform of this pager. The transform
     * marks needsDownload only for fonts the cache lacks, leaving out the Long.MIN_VALUE entry.
     */
    override fun getTextFontPager(scope: CoroutineScope) = run {
        val cache = TextFileCache(context, services)
        PagedBoundaryLoader.createPagedResult(
            scope,
            dispatcher,
            prefs,
            PAGE_SIZE,
            "text_font",
            refresh = { textFontDao.clearTextFonts() },
            fetch = {
                val count = textFontDao.textFontCount()
                val page = count / PAGE_SIZE + 1
                var fonts = withRetry { FetchRangeContinuation(this@TextRepositoryImpl, page, PAGE_SIZE)() }
                val hasMore = fonts.size >= PAGE_SIZE
                // The first page starts with the built-in default font entry
                if ((count - 1).coerceAtLeast(0) == 0) {
                    // The check holds when count is 0 or 1, since both give 0 after coerceAtLeast.
                    // hasMore was computed before this, so the added unlocked Long.MIN_VALUE entry
                    // does not count toward the page size.
                    fonts = listOf(
                        TextFontData(
                            fontId = Long.MIN_VALUE,
                            fontName = "",
                            preview = "",
                            url = "",
                            isUnlock = 1,
                        )
                    ) + fonts
                }
                textFontDao.insertTextFonts(fonts)
                hasMore
            },
            onError = { e: Exception -> mapError(e, context) },
            factory = textFontDao.textFontsFlow(),
            transform = { data: TextFontData ->
                val item = data.toItem(mapper)
                item.needsDownload = item.fontId != Long.MIN_VALUE && !cache.isCached(item.key)
                item
            },
        )
    }

    /**
     * Category pages hold 15 rows, so with 30 categories stored the next fetch asks for page 3,
     * and a short page ends the paging. The first lambda reports whether stored data already
     * exists.
     */
    override fun getTextCategoryPager(scope: CoroutineScope) = PaginationStrategy.create(
        scope,
        dispatcher,
        prefs,
        "text_style_category",
        { textFontDao.textStyleCategoryCount() > 0 },
        {
            val count = textFontDao.textStyleCategoryCount()
            val pageSize = 15
            val page = count / pageSize + 1
            val categories = withRetry { service.getTextStyleCategories(page, pageSize) }
            textFontDao.insertTextStyleCategories(categories)
            categories.size >= 15
        },
        sourceFlow = textFontDao.textStyleCategoriesFlow().map { categories -> categories.map { it.toCategory() } },
    )

    /**
     * Runs in the caller's context; a missing row throws and becomes a Failure.
     */
    override suspend fun loadTextFont(id: Long): LoadResult<TextFontDetail> {
        return try {
            val entity = textFontDao.loadTextFontById(id) ?: error("dao.getTextFont($id) is null")
            val item = entity.toItem(mapper)
            val file =
                fetchFile(context, services, item.key)
            LoadResult.Success(
                TextFontDetail(
                    item.fontId,
                    file,
                    item.maxTextSizePercent,
                )
            )
        } catch (e: Exception) {
            // If the coroutine was cancelled, ensureActive throws cancellation here instead of it
            // being wrapped as a Failure.
            coroutineContext.ensureActive()
            LoadResult.Failure(mapError(e, context))
        }
    }

    override suspend fun touchTextStyle(id: Long) {
        withContext(dispatcher) {
            textFontDao.deleteTextFont(id)
        }
    }

    // SelectionFragment's refreshItem after a rewarded ad: the stored row again, unlocked, so the
    // style list shows it free.
    override suspend fun fetchItem(id: Long) {
        withContext(dispatcher) {
            // An id with no stored row does nothing and raises no error.
            val style = textFontDao.loadTextStyleById(id) ?: return@withContext
            textFontDao.insertTextStyles(listOf(style.copy(isUnlock = 1)))
        }
    }

    /**
     * Paging state lives in hasMoreTextWatermark, and the refresh callback empties the watermark
     * table. Each fetch asks for page count / 40 + 1, so 40 stored rows request page 2.
     */
    override fun getWatermarkPager(scope: CoroutineScope) = database.textWatermarkDao.let { watermarkDao ->
        PagerFactory.createPager(
            scope,
            dispatcher,
            { hasMoreTextWatermark },
            { hasMore: Boolean -> hasMoreTextWatermark = hasMore },
            { watermarkDao.deleteAll() },
            {
                val count = watermarkDao.count()
                val watermarks = withRetry { ExecuteRequestContinuation(this@TextRepositoryImpl, count / PAGE_SIZE + 1, PAGE_SIZE)() }
                watermarkDao.insertAll(watermarks)
                watermarks.size >= PAGE_SIZE
            },
            dataFlow = watermarkDao.watermarksFlow().map { watermarks -> watermarks.map { it.toItem(mapper) } },
        )
    }

    override suspend fun removeTextWatermark(id: Long) {
        withContext(dispatcher) {
            database.textWatermarkDao.deleteWatermark(id)
        }
    }

    /**
     * Each category keeps its own prefs key, such as "text_style7". Pages hold 50 rows, so 120
     * stored styles request page 3.
     */
    override fun getTextStylePager(scope: CoroutineScope, categoryId: Long) = PaginationStrategy.create(
        scope,
        dispatcher,
        prefs,
        "text_style$categoryId",
        { textFontDao.textStyleCount(categoryId) > 0 },
        {
            val count = textFontDao.textStyleCount(categoryId)
            val pageSize = 50
            val page = count / pageSize + 1
            val styles = withRetry { PageFetchLambda(this@TextRepositoryImpl, categoryId, page, pageSize)() }
            for (style in styles) {
                // Each fetched row gets the categoryId written into lastUsed before insertion.
                style.lastUsed = categoryId
            }
            val hasMore = styles.size >= 50
            textFontDao.insertTextStyles(styles)
            hasMore
        },
        sourceFlow = WrappedFlowCollector(textFontDao.textStylesFlow(categoryId), this),
    )

    companion object {
        // Shared page size of the font and watermark pagers.
        private const val PAGE_SIZE: Int = 40

        // Downloads the source for the key and returns the last plain file found in it
        suspend fun fetchFile(context: Context, services: Retrofit, key: String): File {
            val fileCache = TextFileCache(context, services)
            // The download is retried through withRetry before the directory is scanned.
            val dir = withRetry { KeyedLoadContinuation(fileCache, key)() }
            var found: File? = null
            // With several files, the last one in the listing is returned; listFiles gives no
            // order guarantee and returns null when the path is not a readable directory.
            val files = dir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isFile) {
                        found = file
                    }
                }
            }
            // When no plain file is found, this throws an IllegalStateException naming the key and
            // the directory's entries.
            return found ?: throw IllegalStateException("Can find $key ${dir.list()?.joinToString()}")
        }
    }
}
