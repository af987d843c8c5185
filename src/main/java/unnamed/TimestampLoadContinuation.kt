/*
 * Loads one timestamp overlay described by an option. It looks up the overlay's database row by
 * type, fetches its password-protected zip archive through ZipFileCache, then builds either image
 * or text content from the archive's entries. Type 0 means text and type 1 means image, and the
 * two when blocks must agree on that mapping. The password is derived from the row's stored
 * values, and the archive is verified before any entry is read. Every failure except scope
 * cancellation is returned as LoadResult.Failure rather than thrown, so callers check the result.
 */
package unnamed

import net.lingala.zip4j.ZipFile
import unnamed.BlendModes.BlendMode2 as BlendMode
import unnamed.TimestampOptions.TimestampOption

import android.graphics.BitmapFactory
import android.graphics.Typeface
import com.solvavan.riza.data.data.CameraTimestampDetailData
import com.squareup.moshi.Moshi
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Keeps no state besides its inputs; each invoke call rereads the row and the archive.
 */
class TimestampLoadContinuation(
    private val option: TimestampOption,
    private val repo: CameraFilterRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): LoadResult<TimestampData> {
        try {
            // Read db
            val (blendMode, dbData) = when (option.type) {
                0 -> Pair(
                    BlendMode.Normal,
                    (repo.requireDao().getTimestampText(option.id)
                        ?: error("Unable to find the text")).run {
                        Triple(repGyo, fields, url)
                    })

                1 -> (repo.requireDao().getTimestampImageById(option.id)
                    ?: error("Unable to find the image")).run {
                    Pair(BlendMode.find(blendMode), Triple(repGyo, checkNotNull(fields), url))
                }

                else -> throw IllegalStateException("Unsupported type ${option.type}")
            }
            val (repGyo, fields, url) = dbData

            // Get the zip file
            val context = repo.getContext()
            // Resolves the archive file for the row's url, using the repository's context and
            // locator.
            val zipFile = ZipFileCache.loadZipFile(
                context, repo.getLocator(), url
            )

            // Open as zip
            val pwd = ZipFileCache.decodeWith(repGyo, fields)
            val zipReader = ZipFile(
                zipFile, pwd.toCharArray()
            ).also {
                ZipFileCache.verifyZipFile(
                    it, pwd, url
                )
                // Under premium status the whole archive is also unpacked into a fresh
                // currentCameraTimestamp cache folder, after any earlier copy is deleted.
                if (PremiumStatus.isEnabled()) {
                    val tempPath =
                        File(context.cacheDir, "currentCameraTimestamp").apply {
                            if (exists()) FileDeleter.delete(this)
                            FileUtils.prepareDirectory(this)
                        }
                    it.extractAll(tempPath.canonicalPath)
                }
            }

            // Load content
            val content = zipReader.run {
                val entryList = fileHeaders
                // An archive with no entries at all is rejected before either content branch runs.
                if (entryList.isEmpty()) throw IllegalArgumentException("Empty folder")
                when (option.type) {
                    // Image content takes the first non-directory entry, whatever its name, and
                    // decodes it with the row's blend mode.
                    1 -> TimestampData.Content.Image(
                        getInputStream(
                            entryList.firstOrNull { !it.isDirectory }
                                ?: throw IllegalArgumentException("Unable to find the image")
                        )
                            .use {
                                BitmapFactory.decodeStream(
                                    it
                                )
                            },
                        blendMode,
                    )

                    0 -> {
                        // Text content needs an entry named exactly config.json, so a copy inside
                        // a subfolder, such as a/config.json, is not found.
                        val config = (entryList.firstOrNull { it.fileName == "config.json" }
                            ?: throw IllegalArgumentException("Unable to find the config file"))
                            .let { entry ->
                                getInputStream(entry).use { stream ->
                                    stream.bufferedReader().readText()
                                }
                            }

                        // Parse config
                        val itemDetail = requireNotNull(
                            Moshi.Builder()
                                .build()
                                .adapter(CameraTimestampDetailData::class.java)
                                .fromJson(config)
                        )
                        // Load typeface from file or zip stream
                        val typeface: Typeface? = itemDetail.fontFilename?.takeIfNotBlank()?.run {
                            val tempDir = FileUtils.prepareDirectory(
                                File(context.cacheDir, "camera_timestamp_fonts")
                            )
                            val fontTarget = File(tempDir, this)
                            // Rejects a font name that resolves outside the font folder, such as
                            // ../x.ttf. In that case the folder is deleted and the typeface falls
                            // back to null.
                            if (!fontTarget.canonicalPath.startsWith(tempDir.canonicalPath + File.separator)) {
                                FileDeleter.delete(tempDir)
                                return@run null
                            }
                            val fontFile = FileUtils.prepareFile(fontTarget)
                            // First tries the font file as it already sits on disk. If that gives
                            // null, the matching archive entry is copied there and loaded again,
                            // and a missing or empty copy yields null.
                            TypefaceLoader.fromPath(fontFile.canonicalPath).let load@{
                                if (it != null) return@load it

                                // Copy to temp file
                                entryList.find { entry -> entry.fileName == this }?.let { entry ->
                                    getInputStream(entry)?.use { input ->
                                        fontFile.outputStream().use { output ->
                                            input.copyTo(output)
                                        }
                                    }

                                    // Try to create typeface again
                                    if (fontFile.exists() && fontFile.length() > 0L) {
                                        return@load TypefaceLoader.fromPath(fontFile.canonicalPath)
                                    }
                                }
                                null
                            }.also {
                                // The font folder is removed after either outcome, so the next
                                // load starts from an empty folder.
                                FileDeleter.delete(tempDir)
                            }
                        }
                        // formatType picks the date pattern, and doubled single quotes print a
                        // literal apostrophe. Type 3, for example, yields month, day, an
                        // apostrophe and a two-digit year, while 0, 1 and unknown types fall back
                        // to MM.dd.yyyy.
                        val pattern = when (itemDetail.formatType) {
                            2 -> "yyyy.MM.dd"
                            3 -> "M d ''yy"
                            4 -> "yy''MM''dd"
                            5 -> "''''yy M d"
                            6 -> "yyyy/MM/dd"
                            7 -> "''yy年 MM月dd日"
                            8 -> "LLL.dd yyyy"
                            9 -> "d LLL. yyyy"
                            10 -> "M月d日 yyyy"
                            11 -> "yyyy年M月d日"
                            12 -> "''yy Mdd"
                            13 -> "yyyy'' MMdd"
                            14 -> "yy'' M d HH:mm"
                            15 -> "MM.dd HH:mm"
                            16 -> "LLL. d  HH:mm"
                            17 -> "''M d hh:mm aa"
                            18 -> "yy.MM.dd EEE"
                            19 -> "LLL d, yyyy"
                            else -> "MM.dd.yyyy"
                        }
                        // Types whose patterns spell out month or weekday names (LLL, EEE) use
                        // English names; all others use the root locale.
                        val locale = when (itemDetail.formatType) {
                            8,
                            9,
                            16,
                            18,
                            19 -> Locale.ENGLISH

                            else -> Locale.ROOT
                        }

                        // Load stroke and shadow
                        val stroke = itemDetail.strokeColor?.takeIfNotBlank()?.let {
                            // A stroke exists only with a non-blank color and a positive size; a
                            // size of 0 drops it even when a color is set.
                            if (itemDetail.strokeSize > 0f) TimestampData.Content.Text.Stroke(
                                Values.parseHexColor(checkNotNull(itemDetail.strokeColor)),
                                itemDetail.strokeSize,
                            )
                            else null
                        }
                        // Same rule as the stroke: a blank color or a non-positive size gives no
                        // shadow.
                        val shadow = itemDetail.shadowColor?.takeIfNotBlank()?.let {
                            if (itemDetail.shadowSize > 0f) TimestampData.Content.Text.Shadow(
                                Values.parseHexColor(checkNotNull(itemDetail.shadowColor)),
                                itemDetail.shadowSize
                            )
                            else null
                        }

                        TimestampData.Content.Text(
                            typeface,
                            Values.parseHexColor(itemDetail.fontColor),
                            BlendMode.find(itemDetail.blendMode),
                            pattern,
                            locale,
                            stroke,
                            shadow,
                            itemDetail.posType,
                        )
                    }

                    else -> error("Unsupported type ${option.type}")
                }
            }

            return LoadResult.Success(TimestampData(option, content))
        } catch (e: Exception) {
            // Rethrows cancellation when the scope is no longer active, so a cancelled load is not
            // reported as an ordinary Failure; every other exception is wrapped.
            scope.ensureActive()
            return LoadResult.Failure(e)
        }
    }
}
