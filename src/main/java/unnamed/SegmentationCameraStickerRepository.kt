/*
 * Serves the segmentation camera's background categories, background colors, background images,
 * sticker categories and stickers as lists. Each list comes from PaginationStrategy.create, which
 * is given a has-more preference key, a check for cached rows, one remote fetch that writes into
 * the dao, and a dao flow mapped to UI items on the io dispatcher. Image backgrounds and stickers
 * are resolved through ZipFileCache in four steps: derive a password from the row's repGyo and
 * header fields, fetch the zip, verify it, then point at its first file entry. save, mapError and
 * downloadSticker return Failure values on errors, but cancellation still propagates.
 */
package unnamed

import net.lingala.zip4j.ZipFile

import retrofit2.Retrofit

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.solvavan.riza.data.db.RiZaDatabase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.Result2 as ResultValue

/**
 * Repository for segmentation camera sticker backgrounds and stickers. Each list is read from the
 * dao and refreshed from the remote api through PaginationStrategy.create, with a per-list
 * preference key.
 */
class SegmentationCameraStickerRepository(
    private val dispatchers: AppCoroutineDispatchers,
    private val appContext: Context,
    private val serviceLocator: Retrofit,
    private val prefs: SharedPreferences,
    database: RiZaDatabase,
    private val resolver: AppSettings,
) : ImageProcessor {
    /**
     * Resolved on first use, so building the repository does not touch the database property.
     */
    private val dao by lazy { database.backgroundStickerCategoryDao }
    /**
     * The Retrofit proxy is built once, on first access, and every loadPage reuses it.
     */
    private val remoteApi by lazy { serviceLocator.create(SegmentationCameraStickerRemoteApi::class.java) }

    override fun decode(
        scope: CoroutineScope,
    ): PaginationEntity<*> {
        // The category list comes from one call with no paging cursor, so loadPage returns false
        // after inserting. This endpoint returns the list itself rather than a Response, so any
        // failure is thrown out of withRetry instead of being logged here.
        return PaginationStrategy.create(
            scope = scope,
            dispatcher = dispatchers.io,
            preferences = prefs,
            hasMoreKey = "has_more_segmentation_camera_sticker_background_categories",
            cacheHasData = {
                dao.getMoreBackgroundCategories() > 0
            },
            loadPage = {
                val categories = withRetry { remoteApi.fetchBackgroundCategories() }

                dao.insertBackgroundCategories(categories)

                false
            },
            sourceFlow = dao.backgroundCategories().map {
                it.map { entity -> entity.toBackgroundItem(resolver) }
            }.flowOn(dispatchers.io)
        )
    }

    /**
     * The key carries the category id, so each sticker category keeps its own flag. For id 7 the
     * key is has_more_segmentation_camera_sticker_stickers7, which submit removes by prefix.
     */
    override fun decodeAt(
        scope: CoroutineScope,
        id: Long,
    ): PaginationEntity<*> {
        return PaginationStrategy.create(
            scope = scope,
            dispatcher = dispatchers.io,
            preferences = prefs,
            hasMoreKey = "has_more_segmentation_camera_sticker_stickers$id",
            cacheHasData = {
                dao.getMoreStickers(id) > 0
            },
            loadPage = {
                val response = withRetry { remoteApi.fetchStickers(id) }

                if (!response.isSuccessful) {
                    // On an HTTP error this logs and returns null instead of false, skipping the
                    // insert so cached stickers stay as they were.
                    Logger3.e(HttpException(response))
                    return@create null
                }

                val categories = response.body() ?: emptyList()
                val headers = response.headers()

                for (category in categories) {
                    // Each row's sortOrder is overwritten with the requesting category id.
                    // downloadSticker later passes that field to CameraSticker.
                    category.sortOrder = id
                    // Header-derived fields are required later: downloadSticker dereferences
                    // sticker.fields with !! to build the zip password.
                    category.fields = ExtraFields.fromHeaders(headers)
                }

                dao.insertStickers(categories)

                false
            },
            sourceFlow = dao.stickers(id).map {
                it.map { entity -> entity.toSticker(resolver) }
            }.flowOn(dispatchers.io)
        )
    }

    /**
     * Both branches share the shape of decodeAt, but only the image branch stores header fields,
     * because only images are later opened as zips in mapError.
     */
    override fun decodeFaces(
        scope: CoroutineScope,
        category: IdentifiedListItem,
    ): PaginationEntity<*> {
        return when (category.type) {
            IdentifiedListItem.Type.Color -> {
                val id = category.id
                PaginationStrategy.create(
                    scope = scope,
                    dispatcher = dispatchers.io,
                    preferences = prefs,
                    hasMoreKey = "has_more_segmentation_camera_sticker_background_colors$id",
                    cacheHasData = {
                        dao.getMoreBackgroundColors(id) > 0
                    },
                    loadPage = {
                        val response = withRetry { remoteApi.fetchBackgroundColors(id) }

                        if (!response.isSuccessful) {
                            Logger3.e(HttpException(response))
                            return@create null
                        }

                        val categories = response.body() ?: emptyList()

                        for (item in categories) {
                            // Color rows get only the category id in sortOrder. mapError builds
                            // color backgrounds straight from the GridItem without reading these
                            // rows back.
                            item.sortOrder = id
                        }

                        dao.insertBackgroundColors(categories)

                        false
                    },
                    sourceFlow = dao.backgroundColors(id).map {
                        it.map { entity -> entity.toBackgroundItem(resolver) }
                    }.flowOn(dispatchers.io)
                )
            }
            IdentifiedListItem.Type.Image -> {
                val id = category.id
                PaginationStrategy.create(
                    scope = scope,
                    dispatcher = dispatchers.io,
                    preferences = prefs,
                    hasMoreKey = "has_more_segmentation_camera_sticker_background_images$id",
                    cacheHasData = {
                        dao.getMoreBackgroundImages(id) > 0
                    },
                    loadPage = {
                        val response = withRetry { remoteApi.fetchBackgroundImages(id) }

                        if (!response.isSuccessful) {
                            Logger3.e(HttpException(response))
                            return@create null
                        }

                        val categories = response.body() ?: emptyList()
                        val headers = response.headers()

                        for (item in categories) {
                            item.sortOrder = id
                            // Stored so that mapError's ZipFileCache.decodeWith call has non-null
                            // fields for this image.
                            item.fields = ExtraFields.fromHeaders(headers)
                        }

                        dao.insertBackgroundImages(categories)

                        false
                    },
                    sourceFlow = dao.backgroundImages(id).map {
                        it.map { entity -> entity.toBackgroundItem(resolver) }
                    }.flowOn(dispatchers.io)
                )
            }
        }
    }

    override suspend fun applyFace(
        item: GridItem,
    ): Any? {
        // Picks the dao table by content kind: ColorContent reads background colors, and
        // TextContent reads background images, the same pairing mapError uses.
        return when (item.content) {
            is GridItem.GridItemContent.ColorContent -> dao.getBackgroundColorsAsPagination(item.id)
            is GridItem.GridItemContent.TextContent -> dao.getBackgroundImagesAsPagination(item.id)
        }
    }

    override suspend fun submit() {
        withContext(dispatchers.io) {
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously. The prefix removals below run after it.
            val editor = prefs.edit()
            editor.remove("has_more_segmentation_camera_sticker_background_categories")
            editor.remove("has_more_segmentation_camera_sticker_sticker_categories")
            editor.apply()

            // Per-category keys carry the category id as a suffix
            prefs.removeWithPrefix("has_more_segmentation_camera_sticker_background_colors")
            prefs.removeWithPrefix("has_more_segmentation_camera_sticker_background_images")
            prefs.removeWithPrefix("has_more_segmentation_camera_sticker_stickers")

            // Cached rows go after the flags: colors, images and stickers first, then both
            // category tables.
            dao.deleteBackgroundColors()

            dao.deleteBackgroundImages()

            dao.deleteStickers()

            dao.deleteBackgroundCategories()

            dao.deleteStickerCategories()
        }
    }

    /**
     * Only the two history tables are cleared; cached lists and has-more flags are left alone.
     */
    override suspend fun reset() {
        withContext(dispatchers.io) {
            dao.deleteBackgroundHistory()

            dao.deleteStickerHistory()
        }
    }

    /**
     * Removes stickers before index, keeping the row at index and everything after it.
     */
    override suspend fun export(
        index: Long,
    ) {
        withContext(dispatchers.io) {
            dao.deleteStickersBefore(index)
        }
    }

    /**
     * The opposite of export: removes the sticker at index and all after it, keeping earlier ones.
     */
    override suspend fun clearCategory(
        index: Long,
    ) {
        withContext(dispatchers.io) {
            dao.deleteStickersAt(index)

            dao.deleteStickersAfter(index)
        }
    }

    /**
     * Clears color, image and sticker caches through the dao. Category tables and preference flags
     * are not touched here.
     */
    override suspend fun clearCache() {
        withContext(dispatchers.io) {
            dao.clearBackgroundColorCache()

            dao.clearBackgroundImageCache()

            dao.clearStickerCache()
        }
    }

    /**
     * Same single-fetch pattern as decode, for sticker categories. Its key is one of the two fixed
     * keys submit removes.
     */
    override fun process(
        scope: CoroutineScope,
    ): PaginationEntity<*> {
        return PaginationStrategy.create(
            scope = scope,
            dispatcher = dispatchers.io,
            preferences = prefs,
            hasMoreKey = "has_more_segmentation_camera_sticker_sticker_categories",
            cacheHasData = {
                dao.getMoreStickerCategories() > 0
            },
            loadPage = {
                val categories = withRetry { remoteApi.fetchStickerCategories() }

                dao.insertStickerCategories(categories)

                false
            },
            sourceFlow = dao.stickerCategories().map {
                it.map { entity -> entity.toStickerItem(resolver) }
            }.flowOn(dispatchers.io)
        )
    }

    override suspend fun save(
        bitmap: Bitmap,
    ): ResultValue<Uri> {
        return withContext(dispatchers.io) {
            try {
                // Files go under filesDir/app-scs-work and are named by the current millisecond,
                // for example 1700000000000.webp.
                val tmpFile = appContext.filesDir.resolve("app-scs-work").ensureDirectory()
                    .resolve("${System.currentTimeMillis()}.webp").ensureFile()

                FileOutputStream(tmpFile).use {
                    // API 30 and above uses WEBP_LOSSY; older versions use the deprecated WEBP
                    // constant. Both use quality 95.
                    bitmap.compress(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Bitmap.CompressFormat.WEBP_LOSSY
                        } else {
                            @Suppress("DEPRECATION")
                            Bitmap.CompressFormat.WEBP
                        },
                        95,
                        it
                    )
                }

                // Throws IllegalArgumentException when compress left an empty or missing file; the
                // catch turns it into Failure.
                require(tmpFile.exists() && tmpFile.length() > 0)

                ResultValue.Success(Uri.fromFile(tmpFile))
            } catch (e: Exception) {
                // If the coroutine was cancelled, this rethrows instead of wrapping the
                // cancellation as a Failure value.
                ensureActive()
                ResultValue.Failure(e)
            }
        }
    }

    override suspend fun mapError(
        item: GridItem,
    ): ResultValue<CanvasBackground> {
        return withContext(dispatchers.io) {
            try {
                // A color background needs no database or network work; it is built from the
                // item's id, categoryId and color.
                val background = when (val type = item.content) {
                    is GridItem.GridItemContent.ColorContent -> CanvasBackground.Color(item.id, item.categoryId, type.color)
                    is GridItem.GridItemContent.TextContent -> {
                        // A missing row throws IllegalStateException, and a null fields value
                        // below throws NullPointerException; both end up as Failure.
                        val image = checkNotNull(dao.getBackgroundImage(item.id))

                        val secureSign = ZipFileCache.decodeWith(image.repGyo, image.fields!!)

                        val file = ZipFileCache.loadZipFile(appContext, serviceLocator, image.image)

                        // The archive is password-protected; opening and verifying both use the
                        // string derived from repGyo and fields.
                        val zipFile = ZipFile(file, secureSign.toCharArray())

                        ZipFileCache.verifyZipFile(zipFile, secureSign, image.image)

                        // When premium is enabled, the full archive is extracted into a fixed
                        // cache folder, wiped first so only the current background's files remain.
                        // The returned reference still points at the zip, not this folder.
                        if (PremiumStatus.isEnabled()) {
                            val extractDir = File(appContext.cacheDir, "currentSegmentationCameraStickerBackgroundImage")
                            if (extractDir.exists()) {
                                extractDir.deleteRecursively()
                            }
                            extractDir.mkdirs()
                            zipFile.extractAll(extractDir.canonicalPath)
                        }

                        // Uses the first non-directory header. An archive holding only directories
                        // makes first throw NoSuchElementException, which becomes Failure.
                        val entry = zipFile.fileHeaders.first {
                            !it.isDirectory
                        }

                        // Holds the zip path, password and entry name, so the image can be read
                        // from inside the archive later.
                        val fileRef = ImageSource.EffectFileRef(
                            file.canonicalPath,
                            secureSign,
                            entry.fileName,
                        )

                        CanvasBackground.Image(item.id, item.categoryId, fileRef)
                    }
                }
                ResultValue.Success(background)
            } catch (e: Exception) {
                ensureActive()
                ResultValue.Failure(e)
            }
        }
    }

    override suspend fun downloadSticker(
        id: Long,
    ): ResultValue<CameraSticker> {
        return withContext(dispatchers.io) {
            try {
                // Follows the same zip pipeline as the image branch of mapError, but reads the
                // sticker table and extracts into a separate cache folder.
                val sticker = checkNotNull(dao.getSticker(id))

                val secureSign = ZipFileCache.decodeWith(sticker.repGyo, sticker.fields!!)

                val file = ZipFileCache.loadZipFile(appContext, serviceLocator, sticker.image)

                val zipFile = ZipFile(file, secureSign.toCharArray())

                ZipFileCache.verifyZipFile(zipFile, secureSign, sticker.image)

                if (PremiumStatus.isEnabled()) {
                    val extractDir = File(appContext.cacheDir, "currentSegmentationCameraStickerSticker")
                    if (extractDir.exists()) {
                        extractDir.deleteRecursively()
                    }
                    extractDir.mkdirs()
                    zipFile.extractAll(extractDir.canonicalPath)
                }

                val entry = zipFile.fileHeaders.first {
                    !it.isDirectory
                }

                // The third argument is the sortOrder that decodeAt set to the owning category id.
                ResultValue.Success(
                    CameraSticker(
                        id,
                        sticker.stickerId,
                        sticker.sortOrder,
                        ImageSource.EffectFileRef(file.canonicalPath, secureSign, entry.fileName),
                    )
                )
            } catch (e: Exception) {
                ensureActive()
                ResultValue.Failure(e)
            }
        }
    }

    /**
     * Applies dao.updateBackgroundCategory to the item's id, then the color or image update with
     * the same id, chosen by the item's type.
     */
    override suspend fun applyEdit(item: IdentifiedListItem) {
        withContext(dispatchers.io) {
            val id = item.id
            dao.updateBackgroundCategory(id)
            when (item.type) {
                IdentifiedListItem.Type.Color -> {
                    dao.updateBackgroundColor(id)
                }
                IdentifiedListItem.Type.Image -> {
                    dao.updateBackgroundImage(id)
                }
            }
        }
    }
}
