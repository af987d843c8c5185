/*
 * Serves face-sticker categories, stickers and sticker assets by combining a database DAO cache, a
 * Retrofit API and SharedPreferences flags that hold pagination "has more" state. The two
 * pagination builders expose flows read from the DAO, while their page loads fetch from the API
 * and insert into the DAO, so network results reach observers through the database.
 * getItemDetailLayers takes a sticker from the cache or the API, chooses a zip URL and key from
 * the sticker or one of its series entries, derives a password and turns the zip's config.json
 * into image metadata. The remaining overrides clear, prune or update cached rows, and all
 * database and network work runs on the injected dispatcher.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import com.solvavan.riza.data.data.FaceStickerDetailData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import com.squareup.moshi.Moshi
import net.lingala.zip4j.ZipFile as EncryptedZipFile
import retrofit2.HttpException

class FaceStickerRepository
    constructor(
        private val dispatcher: CoroutineDispatcher,
        private val context: Context,
        private val retrofit: Retrofit,
        private val sharedPreferences: SharedPreferences,
        database: RiZaDatabase,
        private val appSettings: AppSettings,
    ) : ItemDetailLayerProvider {
        // Lazy, so the database is not touched until the first DAO call.
        private val dao by lazy { database.backgroundFrameCategoryDao }

        private val api by lazy { retrofit.create(FaceStickerApi::class.java) }

        override suspend fun getHeaderLayers() {
            withContext(dispatcher) {
                // Per-category flags are stored as this prefix plus a category id, so removing by
                // prefix clears the flag for every category at once.
                sharedPreferences.removeWithPrefix(KEY_HAS_MORE_FACE_STICKERS)
                dao.deleteAllStickers()
                sharedPreferences.edit().remove(KEY_HAS_MORE_FACE_STICKER_CATEGORIES).apply()
                dao.deleteAllCategories()
            }
        }

        override suspend fun getFooterLayers() {
            withContext(dispatcher) {
                dao.pruneCategories()
                dao.pruneStickers()
            }
        }

        override suspend fun observeHeaderLayers(layerId: Long) {
            withContext(dispatcher) {
                dao.updateCategory(layerId)
            }
        }

        override suspend fun observeFooterLayers(layerId: Long) {
            withContext(dispatcher) {
                // The sticker and its series are updated with the same id, one after the other.
                dao.updateSticker(layerId)
                dao.updateStickerSeries(layerId)
            }
        }

        override fun getDetailState(coroutineScope: CoroutineScope): PaginationEntity<*> =
            PaginationStrategy.create(
                scope = coroutineScope,
                dispatcher = dispatcher,
                preferences = sharedPreferences,
                hasMoreKey = KEY_HAS_MORE_FACE_STICKER_CATEGORIES,
                cacheHasData = suspend { dao.countCategories() > 0 },
                loadPage = {
                    callApi { api.getCategories() }.also {
                        dao.insertCategories(it)
                    }
                    // Categories are fetched in one request, so there is never another page
                    false
                },
                sourceFlow = dao.observeCategories().map { list -> list.map { it.createItem(appSettings) } }.flowOn(dispatcher),
            )

        override fun getDetailStateAt(
            coroutineScope: CoroutineScope,
            layerId: Long,
        ): PaginationEntity<*> = PaginationStrategy.create(
            scope = coroutineScope,
            dispatcher = dispatcher,
            preferences = sharedPreferences,
            hasMoreKey = "$KEY_HAS_MORE_FACE_STICKERS${layerId}",
            cacheHasData = { dao.countStickers(layerId) > 0 },
            loadPage = {
                val perPageLimit = 50
                val page = dao.countStickers(layerId) / perPageLimit + 1
                val response = callApi { api.getStickers(layerId, page, perPageLimit) }
                if (response.isSuccessful) {
                    val list = response.body().orEmpty()
                    val headers = response.headers()
                    list.forEach {
                        it.sortOrder = layerId
                        // Every sticker in the page gets fields from the same response headers;
                        // getItemDetailLayers later needs these fields to derive the zip password.
                        it.fields = ExtraFields.fromHeaders(headers)
                    }
                    dao.insertStickers(list)
                    // A full page of 50 reports that more may exist; 37 items, or an empty body,
                    // reports false.
                    list.size >= perPageLimit
                } else {
                    throw HttpException(response)
                }
            },
            sourceFlow = dao.observeStickers(layerId).map { list -> list.map { it.toItem(appSettings) } }.flowOn(dispatcher),
        )

        override suspend fun getItemDetailLayers(
            layerId: Long,
            subItemLayerId: Long?,
        ) = withContext(dispatcher) {
            try {
                // The cache is checked first; on a miss the sticker is fetched and stored together
                // with its header fields.
                val faceSticker =
                    dao.getSticker(layerId)
                        ?: callApi { api.getSticker(layerId) }
                            .let { response ->
                                if (!response.isSuccessful) {
                                    // error throws IllegalStateException, which the catch below
                                    // turns into Outcome.Failure.
                                    error(response.errorBody().toString())
                                }
                                checkNotNull(response.body()).also {
                                    it.fields = ExtraFields.fromHeaders(response.headers())

                                    dao.insertStickers(listOf(it))
                                }
                            }
                val zipUrl =
                    if (subItemLayerId != null) {
                        // first throws NoSuchElementException when no series entry has this cover
                        // id, which ends as a Failure; the same lookup runs again for the key.
                        faceSticker.seriesList.first { it.coverFaceStickerId == subItemLayerId }.image
                    } else {
                        faceSticker.image
                    }

                val zipKey =
                    if (subItemLayerId != null) {
                        faceSticker.seriesList.first { it.coverFaceStickerId == subItemLayerId }.repGyo
                    } else {
                        faceSticker.repGyo
                    }

                // The !! throws if the sticker has no stored fields, and that also ends as a
                // Failure.
                val password = ZipFileCache.decodeWith(zipKey, faceSticker.fields!!)

                val zipFile = ZipFileCache.loadZipFile(context, retrofit, zipUrl)

                val zip = EncryptedZipFile(zipFile, password.toCharArray())
                ZipFileCache.verifyZipFile(zip, password, zipUrl)

                val config =
                    zip.getFileHeader("config.json")?.let {
                        zip.getInputStream(it).bufferedReader().use { it.readText() }.let {
                            Moshi.Builder().build().adapter(FaceStickerDetailData::class.java).fromJson(it)
                                ?: error("Null detail")
                        }
                    } ?: throw IllegalArgumentException("Unable to find the config file")

                Outcome.Success(
                    Pair(
                        config.faceStickerList.map { data ->
                            FaceSource.Entry.ImageMetadata(
                                points = data.coordinate.let { RectF(it[0], it[1], it[2], it[3]) },
                                source =
                                    ImageSource.EffectFileRef(
                                        zipFile.canonicalPath,
                                        password,
                                        data.image,
                                    ),
                                zIndex = data.layerIndex,
                                blendMode = data.blendMode?.let { BlendModes.BlendMode2.fromValue(it) },
                                posType = data.posType,
                            )
                        },
                        faceSticker.seriesList.map { it.coverFaceStickerId },
                    ),
                )
            } catch (e: Exception) {
                // catch (Exception) also catches CancellationException; ensureActive rethrows when
                // the coroutine is cancelled, so cancellation is not reported as a Failure.
                ensureActive()
                Outcome.Failure(e)
            }
        }

        private companion object {
            /**
             * Prefix for the per-category flags; the full key appends the category id.
             */
            const val KEY_HAS_MORE_FACE_STICKERS = "has_more_face_stickers"
            const val KEY_HAS_MORE_FACE_STICKER_CATEGORIES = "has_more_face_sticker_categories"
        }
    }
