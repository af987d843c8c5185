/*
 * Keeps brush catalogue data in a local database and turns it into paged lists and loaded brush
 * details. For categories 0 to 4, createFlow pairs a flow that watches the stored rows of that
 * category with a pagination strategy. Each time the strategy asks for more, loadPage works out
 * the next page from how many rows are already stored, fetches that page, saves it, and reports
 * whether more may follow; that answer is tracked under a preference key for the category.
 * fetchWithParams opens a brush's password-protected zip archive and builds a detail entity from
 * its images and optional JSON settings. fetchDefault resets both the stored rows and those
 * preference keys.
 */
package unnamed

import net.lingala.zip4j.ZipFile as EncryptedZipFile
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solvavan.riza.data.data.BrushData
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ensureActive
import androidx.core.content.edit
import org.json.JSONObject
import retrofit2.Retrofit

class BrushLocalDataSource(
    private val ioContext: CoroutineContext,
    private val context: Context,
    private val preference: SharedPreferences,
    private val serviceLocator: Retrofit,
    database: RiZaDatabase,
    internal val provider: AppSettings
    ) : RemoteDataSource {


    /**
     * Resolved from the database on first use and then reused by every method below.
     */
    private val brushDao by lazy { database.textContentDao }

    /**
     * Built by the Retrofit instance on first access and then reused.
     */
    internal val brushService by lazy { serviceLocator.create(BrushRepository::class.java) }


    /**
     * Clears every stored brush and every pagination flag, so each category starts again from page
     * 1 on its next load.
     */
    override suspend fun fetchDefault() {
        withContext(ioContext) {
            brushDao.clear()
            // Category keys are built as "has_more_brushes" plus the category number, so removing
            // by prefix clears the flag of every category at once.
            preference.removeWithPrefix("has_more_brushes")
        }

    }


    override suspend fun fetchById(id: Long) {
        // The DAO takes an Int id, so the Long is narrowed before removal.
        withContext(ioContext) { brushDao.removeById(id.toInt()) }
    }

    /** A brush unlocked by a reward ad is stored as unlocked, so the list shows it free. */
    override suspend fun markUsed(id: Long) {
        withContext(ioContext) { brushDao.markUsed(id) }
    }

    /**
     * Returns null for any category outside 0 to 4. Otherwise it returns a pagination entity whose
     * flow is the category's stored rows, mapped by a category-specific mapper on ioContext.
     */
    override fun createFlow(scope: CoroutineScope ,platform:Int): PaginationEntity<BrushEntity>? {
        // Precondition: ioContext must be a CoroutineDispatcher, or this cast throws before any
        // flow is built.
        val coroutineContext=ioContext as CoroutineDispatcher
        // For example, category 3 uses the key "has_more_brushes3".
        val brushKey = "has_more_brushes$platform"
        val brushList = brushDao.observeItem(platform)

        // Categories 0 and 1 share one mapper and fetcher and differ only in placeholders.
        // Categories 2, 3 and 4 each have their own mapper and fetcher.
        return when(platform) {
            0,1->
            {
                val brushFlow=   BrushFlowMapper(
                    brushList,
                    this
                ).flowOn(ioContext)

                PaginationStrategy.create(scope, coroutineContext ,preference ,brushKey,
                    {
                        // Counts only the rows stored for this category and tells whether any
                        // exist yet.
                        brushDao.getItem(platform.toLong()) > 0
                    },
                    {
                        // Only category 0 gets the seven leading placeholders. Because
                        // placeholdersFillPage is false here, whether more pages remain depends on
                        // the fetched rows alone.
                        loadPage(
                            platform,
                            30,
                            if (platform == 0) listOf(
                                createPlaceholderBrush(platform, 1),
                                createPlaceholderBrush(platform, 49),
                                createPlaceholderBrush(platform, 2),
                                createPlaceholderBrush(platform, 3),
                                createPlaceholderBrush(platform, 63),
                                createPlaceholderBrush(platform, 4),
                                createPlaceholderBrush(platform, 5)
                            ) else null,
                            false
                        ) {
                            // it is the page number that loadPage derived from the stored row
                            // count.
                            suspend { brushDataFetcher(
                                platform,
                                this,
                                it,         //page
                                30
                            ) }
                        }
                    },

                    brushFlow)
            }
            2 -> {
                val brushFlow=   BrushFlowMapperAlt(
                    brushList,
                    this
                ).flowOn(ioContext)

                PaginationStrategy.create(scope, coroutineContext ,preference ,brushKey,
                    {
                        brushDao.getItem(platform.toLong()) > 0
                    },
                    {
                        // No placeholders are used here, so placeholdersFillPage = true has the
                        // same effect as false: only fetched rows are counted.
                        loadPage(
                            platform,
                            30,
                            null,
                            true
                        ) {
                            suspend { mosaicDataFetcher(
                                this,
                                it,
                                30,platform
                            ) }
                        }

                    },

                    brushFlow)
            }
            3 ->
            {
                val brushFlow= BrushFlowMapperSecond(
                    brushList,
                    this
                ).flowOn(ioContext)

                PaginationStrategy.create(scope, coroutineContext ,preference ,brushKey,
                {

                    brushDao.getItem(platform.toLong()) > 0

                },
                {


                    // Seven placeholders with ids 0 to 6 are stored ahead of the first page and
                    // count toward it. For example, 23 fetched plus 7 placeholders makes 30, which
                    // still reports more pages.
                    loadPage(
                        platform,
                        30,
                        (0L..6L).map {
                            createPlaceholderBrush(platform, it)
                        },
                        true
                    ) {
                        suspend { boundaryDataFetcher(
                            this,
                            it,
                            30,platform
                        ) }
                    }


                },

                brushFlow)

            }

            4 ->
            {
                val brushFlow= BrushFlowMapperThird(
                    brushList,
                    this
                ).flowOn(ioContext)

                PaginationStrategy.create(scope, coroutineContext ,preference ,brushKey,
                {



                    brushDao.getItem(platform.toLong()) > 0

                },
                {

                    // Pages here hold 15 rows. After the first load, 7 placeholders plus 15 rows
                    // gives 22 stored, so the next request is page 22 / 15 + 1 = 2.
                    loadPage(
                        platform,
                        15,
                        (0L..6L).map {
                            createPlaceholderBrush(platform, it)
                        },
                        true
                    ) {
                        BrushSegmentationFetcher(
                            this, it, 15,platform
                        )
                    }


                },

                brushFlow)
            }
            else ->
            {
                // Unsupported categories are logged and produce no pagination entity.
                Logger3.warn("Unsupported category ", platform.toString())
                null
            }
        }
    }


    /**
     * Builds a brush's detail from its zip archive. Any exception is returned as Failure, unless
     * the coroutine was cancelled.
     */
    override suspend fun fetchWithParams(brushStyle: BrushEntity): Result2<BrushStyleDetailEntity> {

        return try {
            // The returned stored row supplies the fields from which the archive password is
            // derived.
            val brushData = brushDao.updateItem(brushStyle.category, brushStyle.id)
            // Fetch zip file
            val zipfile = ZipFileCache.loadZipFile(context, serviceLocator, brushStyle.downloadUrl)

            // When no stored row is found, no derivation happens and the archive is opened with
            // that fixed key.
            val zipFileKey =
                if (brushData == null) ""
                else ZipFileCache.decodeSecret(
                    brushData.repGyo,
                    brushData.auxText1,
                    brushData.auxText2,
                    brushData.auxText3,
                    brushData.auxText4,
                    brushData.auxText5,
                    brushData.auxText6,
                    brushData.auxText7,
                    brushData.auxText8,
                    brushData.auxText9,
                    brushData.auxText10,
                    brushData.auxText11
                )
            val zipFile = EncryptedZipFile(zipfile, zipFileKey.toCharArray())
            // Checked before any entry is read, so a wrong password or a broken archive ends in
            // the catch block below.
            ZipFileCache.verifyZipFile(zipFile, zipFileKey, brushStyle.downloadUrl)

            if (PremiumStatus.FeatureFlags.isCurrentDrawEnabled) {
                val extractDirectory = File(context.cacheDir, "currentDrawBrush")
                // The folder is removed before extraction so files from a previously loaded brush
                // do not mix with this one.
                if (extractDirectory.exists()) extractDirectory.deleteRecursively()
                FileUtils.ensureDirectory(extractDirectory)

                zipFile.extractAll(extractDirectory.canonicalPath)
            }
            val entries = zipFile.fileHeaders
            // Read bitmaps from zip file

            val bitmaps = entries.filter {
                // Skips macOS metadata copies. The suffix match is case-sensitive, so names ending
                // in "PNG" are not read as stamp images. The list is mutable so the displacement
                // branch can empty it.
                it.fileName.contains("__MACOSX").not() && it.fileName.endsWith("png")
            }.mapTo(ArrayList()) {
                zipFile.getInputStream(it).use { input ->
                    BitmapFactory.decodeStream(input)
                }
            }
            // Read settings from json file
            var type = brushStyle.type
            // Defaults below apply when the archive has no JSON entry or the entry lacks a key.
            // Rotation is on for every type except -28, and category 3 starts with
            // transparentBlendLevel 4.
            var spacing = 1f
            var rotate = brushStyle.type != -28
            var effectImage: Bitmap? = null
            var isDetailTransparent = false
            var transparentBlendLevel: Float? = if (brushStyle.category == 3) 4f else null
            var transparentBlendLevelInt:Int=0
            var placeholderAndDefaultText: BrushStyleDetailEntity.Text? = null
            var displacement: CameraFilterDetail.Effect2.Displacement? = null
            // Only the first entry whose name ends in "json" is read; any others are ignored.
            val jsonEntry = entries.find {
                it.fileName.endsWith("json")
            }
            if (jsonEntry != null) {
                val json =
                    JSONObject(
                        zipFile.getInputStream(jsonEntry).bufferedReader().use { it.readText() }
                    )
                if (json.has("spacing")) {
                    spacing = json.getDouble("spacing").toFloat()
                }
                if (json.has("isRotate")) {
                    rotate =
                        json.getInt("isRotate") == 1
                }
                if (json.has("arrowImg")) {
                    type = -27
                    // Arrow image: the entry named arrowImg, else the first non-json entry
                    effectImage = (entries.find {
                        it.fileName.contains("arrowImg")
                    } ?: entries.find {
                        !it.fileName.lowercase(Locale.ROOT).endsWith("json")
                    })?.let { entry ->
                        zipFile.getInputStream(entry).use { inputStream ->
                            BitmapFactory.decodeStream(inputStream)
                        }
                    }
                }
                if (json.has("arrowType")) {
                    // Only the value 2 marks the detail as transparent; any other arrowType leaves
                    // it false.
                    isDetailTransparent = json.getInt("arrowType") == 2
                }
                if (json.has("defaultText")) {
                    // Add text
                    var path:String?=null
                    // A font file is fetched only when fontId is non-zero and a file name is
                    // given. A failed fetch is printed and leaves the path null, so the text is
                    // still created without a custom font.
                    if(json.optInt("fontId",0) != 0&&json.has("fontFilename")){
                        try {
                            val file=ZipFileCache.loadZipFile(context, serviceLocator, json.getString("fontFilename"))
                            path =file.canonicalPath
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }

                    // Missing or blank colour strings become null here and end up as colour 0
                    // below.
                    val fontColorCode =
                        json.optString("fontColor", "").takeIf { it.isNotBlank() }
                    val strokeColorCode =
                        json.optString("strokeColor", "").takeIf { it.isNotBlank() }

                    placeholderAndDefaultText =
                        BrushStyleDetailEntity.Text(
                            json.getString("defaultText"),
                            path ,
                            fontColorCode?.let { it.parseHexColor() } ?: 0,
                            strokeColorCode?.let { it.parseHexColor() } ?: 0
                        )
                }


                if (json.has("scale")) {
                    // When the JSON has "scale", it replaces the category-3 default of 4 or the
                    // null used for other categories.
                    transparentBlendLevel = json.getDouble("scale").toFloat()
                }

                if (json.has("animationEffectType")) {
                    transparentBlendLevelInt = json.getInt("animationEffectType")
                }

                if (json.has("displacementImage")) {


                    // The displacement image is looked up by its exact entry name. Missing
                    // horizontal or vertical scales default to 0.
                    displacement = zipFile.getFileHeader(json.getString("displacementImage")).let { source ->

                        zipFile.getInputStream(source).use { input ->
                            BitmapFactory.decodeStream(input)
                        }

                    }.let { image ->
                        val horizontalScale = json.optDouble("displacementHorizontalScale",0.0).toFloat()
                        val verticalScale = json.optDouble("displacementVerticalScale",0.0).toFloat()
                        CameraFilterDetail.Effect2.Displacement(image,horizontalScale,verticalScale)
                    }

                    // A displacement brush carries no stamp images, so the decoded PNGs are
                    // recycled and the list emptied. An effect that only has a displacement still
                    // succeeds through the check below.
                    bitmaps.forEach {
                        it.recycle()
                    }
                    bitmaps.clear()

                }
            }

            // Fails only when the archive yielded no stamp image, no default text and no
            // displacement.
            if (bitmaps.isEmpty() && placeholderAndDefaultText == null && displacement==null) {

                val exception = IllegalStateException("No bitmap found in ${zipfile.name}")
                // Deletes the downloaded archive file before the failure is returned.
                zipfile.delete()
                Result2.Failure(exception)
            } else {

                Result2.Success(
                    BrushStyleDetailEntity(
                        brushStyle.id,
                        type,
                        brushStyle.category,
                        bitmaps,
                        spacing,
                        rotate,effectImage,
                        isDetailTransparent,placeholderAndDefaultText,transparentBlendLevel,transparentBlendLevelInt,displacement
                    )
                )
            }
        } catch (e: Exception) {
            // Rethrows if the calling coroutine was cancelled, so cancellation propagates instead
            // of being reported as an ordinary Failure.
            coroutineContext.ensureActive()
            Result2.Failure(e)
        }
    }

    // Loads the page after the brushes already stored for the category and stores it.
    // Returns whether a full page came back; placeholders are only added while nothing is stored yet.
    private suspend fun loadPage(
        platform: Int,
        pageSize: Int,
        placeholders: List<BrushData>?,
        placeholdersFillPage: Boolean,
        fetcher: (page: Int) -> suspend () -> List<BrushData>
    ): Boolean {
        // Placeholders are stored rows too, so they shift the page number. With page size 30: 0
        // stored asks for page 1, 37 stored (7 placeholders plus 30 fetched) asks for page 2.
        val count = brushDao.getItem(platform.toLong())
        val fetched = runRequest(block = fetcher(count / pageSize + 1))
        // Placeholders go ahead of the fetched rows, so they precede that first page.
        val brushes = if (count == 0 && placeholders != null) placeholders + fetched else fetched
        // Example with page size 30: 7 placeholders plus 25 fetched gives 32. That counts as a
        // full page when placeholdersFillPage is true, but not when it is false, since 25 is below
        // 30.
        val hasMore = (if (placeholdersFillPage) brushes else fetched).size >= pageSize
        brushDao.saveBrushes(brushes)
        return hasMore
    }

    /**
     * Every placeholder has the same fixed constructor values and differs only in id. Its state is
     * set to the category it was created for.
     */
    private fun createPlaceholderBrush(
        platform: Int,
        id: Long
    ): BrushData {
        return BrushData(
            0L,
            id,
            -25,
            "",
            "",
            "",
            1
        ).apply {
            this.state = platform
        }
    }



}
