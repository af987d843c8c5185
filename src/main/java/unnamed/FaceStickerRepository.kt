package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import com.solvavan.riza.data.data.FaceStickerDetailData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class FaceStickerRepository
    constructor(
        private val dispatcher: p63,
        private val context: Context,
        private val retrofit: Retrofit,
        private val sharedPreferences: SharedPreferences,
        database: RiZaDatabase,
        private val appSettings: AppSettings,
    ) : ItemDetailLayerProvider {
        private val dao by lazy { database.faceStickerDao() }

        private val api by lazy { retrofit.create(FaceStickerApi::class.java) }

        override suspend fun getHeaderLayers() {
            withContext(dispatcher) {
                // Has-more flags are cleared together with the rows they describe, so none
                // outlives its deleted data.
                sharedPreferences.removeAllWithPrefix(KEY_HAS_MORE_FACE_STICKERS)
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
                dao.updateSticker(layerId)
                dao.updateStickerSeries(layerId)
            }
        }

        override fun getDetailState(coroutineScope: CoroutineScope) =
            PreferenceFlows.create(
                coroutineScope = coroutineScope,
                dispatcher = dispatcher as b73,
                sharedPreferences = sharedPreferences,
                key = KEY_HAS_MORE_FACE_STICKER_CATEGORIES,
                hasCachedLocalList = suspend { dao.countCategories() > 0 },
                loadMore = {
                    callApi { api.getCategories() }.also {
                        dao.insertCategories(it)
                    }
                    // Categories are fetched in one request, so there is never another page
                    false
                },
                flow = dao.observeCategories().map { list -> list.map { it.toModel(appSettings) } }.flowOn(dispatcher),
            )

        override fun getDetailStateAt(
            coroutineScope: CoroutineScope,
            layerId: Long,
        ) = PreferenceFlows.create(
            coroutineScope = coroutineScope,
            dispatcher = dispatcher as b73,
            sharedPreferences = sharedPreferences,
            key = "$KEY_HAS_MORE_FACE_STICKERS${layerId}",
            hasCachedLocalList = { dao.countStickers(layerId) > 0 },
            loadMore = {
                val perPageLimit = 50
                val page = dao.countCategories() / perPageLimit + 1
                val response = callApi { api.getStickers(layerId, page, perPageLimit) }
                if (response.isSuccessful) {
                    // A null body counts as an empty page, which ends paging.
                    val list = response.body().orEmpty()
                    val headers = response.headers()
                    list.forEach {
                        it.categoryId = layerId
                        // Every sticker on the page gets the same headers from this one response.
                        it.fetchInfo = FetchInfo.from(headers)
                    }
                    dao.insertStickers(list)
                    // A full page means more may follow; a short one ends paging. With a limit of
                    // 50, 50 items returns true and 37 returns false.
                    list.size >= perPageLimit
                } else {
                    throwApiError(response.errorBody())
                }
            },
            flow = dao.observeStickers(layerId).map { list -> list.map { it.toModel(appSettings) } }.flowOn(dispatcher),
        )

        override suspend fun getItemDetailLayers(
            layerId: Long,
            subItemLayerId: Long?,
        ) = withContext(dispatcher) {
            try {
                // A cached sticker is used when present. The network is hit only on a miss, and
                // the result is stored so later calls read it from the cache.
                val faceSticker =
                    dao.getSticker(layerId)
                        ?: callApi { api.getSticker(layerId) }
                            .let { response ->
                                if (!response.isSuccessful) {
                                    // Throws IllegalStateException, which the catch below turns
                                    // into a Failure.
                                    error(response.errorBody())
                                }
                                checkNotNull(response.body()).also {
                                    it.fetchInfo = FetchInfo.from(response.headers())

                                    dao.insertStickers(listOf(it))
                                }
                            }
                val zipUrl =
                    if (subItemLayerId != null) {
                        // first throws if no series has this id, which ends up as a Failure.
                        faceSticker.series.first { it.id == subItemLayerId }.zipUrl
                    } else {
                        faceSticker.zipUrl
                    }

                val zipKey =
                    if (subItemLayerId != null) {
                        faceSticker.series.first { it.id == subItemLayerId }.zipKey
                    } else {
                        faceSticker.zipKey
                    }

                // The same password is passed into each EffectFileRef so the archive can be opened
                // again later.
                val password = FilterDownloader.zipPassword(zipKey, faceSticker.salt)

                val zipFile = FilterDownloader.download(context, retrofit, zipUrl)

                val zip = h8e(zipFile, password.toCharArray())
                // The archive is checked before any entry is read from it.
                FilterDownloader.checkZip(zip, password, zipUrl)

                val config =
                    zip.F("config.json")?.let {
                        zip.H(it).bufferedReader().use { it.readText() }.let {
                            bc8.a().a().c(FaceStickerDetailData::class.java).c(it)
                                ?: error("Null detail")
                        }
                    } ?: throw IllegalArgumentException("Unable to find the config file")

                Outcome.Success(
                    Pair(
                        config.stickers.map { data ->
                            EffectModel.Sticker.ImageMetadata(
                                points = data.rect.let { RectF(it[0], it[1], it[2], it[3]) },
                                source =
                                    ImageSource.EffectFileRef(
                                        zipFile.canonicalPath,
                                        password,
                                        data.fileName,
                                    ),
                                zIndex = data.zIndex,
                                blendMode = data.blendMode?.blendModeOf,
                            )
                        },
                        faceSticker.series.map { it.id },
                    ),
                )
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so cancellation propagates instead of
                // being returned as a Failure.
                ensureActive()
                Outcome.Failure(e)
            }
        }

        private companion object {
            const val KEY_HAS_MORE_FACE_STICKERS = "has_more_face_stickers"
            const val KEY_HAS_MORE_FACE_STICKER_CATEGORIES = "has_more_face_sticker_categories"
        }
    }
