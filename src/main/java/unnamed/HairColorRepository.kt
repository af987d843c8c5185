/*
 * Pages hair color items from a remote API into a local DAO-backed cache and exposes them as a
 * paginated flow of models. It also loads one color's detail by fetching its zip through
 * ZipFileCache, opening it with a password, reading config.json and mapping that to a
 * HairColorModel. The paging code and clearHasMoreFlag share the "has_more_hair_colors" preference
 * key. The password comes from a cached row's header-derived fields, so a detail load relies on
 * that row already being stored by a page load; without the row an empty password is used.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.solvavan.riza.data.data.HairColorDetailData
import com.solvavan.riza.data.db.RiZaDatabase
import java.util.concurrent.CancellationException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import net.lingala.zip4j.ZipFile
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit

class HairColorRepository(
    private val context: Context,

    private val dispatcher: CoroutineDispatcher,

    private val serviceLocator: Retrofit,

    private val prefs: SharedPreferences,

    database: RiZaDatabase,

    private val settings: AppSettings,
) : HairColorRepositoryApi {

    /**
     * The DAO is resolved lazily on first use, so building the repository does not touch the
     * database.
     */
    private val hairColorDaoLazy = lazy {
        database.textContentCategoryDao
    }

    private val hairColorDao
        get() = hairColorDaoLazy.value

    /**
     * The Retrofit service is created once, on first call, and reused for every later page
     * request.
     */
    private val remoteApiLazy = lazy {
        serviceLocator.create(HairColorRemoteApi::class.java)
    }

    private val remoteApi
        get() = remoteApiLazy.value

    override fun observeHairColors(coroutineScope: CoroutineScope): PaginationEntity<HairColorItem> {
        return PaginationStrategy.create(
            coroutineScope,
            dispatcher,
            prefs,
            "has_more_hair_colors",
            cacheHasData = { hairColorDao.clear() > 0 },
            loadPage = {
                val currentCount = hairColorDao.clear()
                // Pages are 1-based and hold 20 items each
                val response = callApi {
                    // The page number is derived from the cached count using integer division: 40
                    // cached rows request page 40/20+1 = 3, and 45 rows also request page 3. A
                    // page that returns 20 or more items reports that more pages remain.
                    remoteApi.fetchPage(currentCount / 20 + 1, 20)
                }
                if (!response.isSuccessful) {
                    // A failed HTTP response is logged and the lambda returns null, so nothing
                    // from that response is stored.
                    Logger3.e(HttpException(response))
                    return@create null
                }
                val list = response.body() ?: emptyList()
                val headers = response.headers()
                for (i in list) {
                    // Every item in the page receives the same values from this response's
                    // headers, and a missing header becomes an empty string. loadHairColorDetail
                    // later passes these fields to ZipFileCache.decodeSecret.
                    i.extraText1 = headers["Rz-Rep-Cm00"] ?: ""
                    i.extraText2 = headers["Rz-Rep-Mc8"] ?: ""
                    i.extraText3 = headers["Rz-Rep-S9g"] ?: ""
                    i.extraText4 = headers["Rz-Rep-Abs"] ?: ""
                    i.extraText5 = headers["Rz-Rep-8ul"] ?: ""
                    i.extraText6 = headers["Rz-Rep-27n"] ?: ""
                    i.extraText7 = headers["Rz-Rep-6ib"] ?: ""
                    i.extraText8 = headers["Rz-Rep-Cd0"] ?: ""
                    i.extraText9 = headers["Rz-Rep-7gd"] ?: ""
                    i.extraText10 = headers["Rz-Rep-Ys5"] ?: ""
                    i.extraText11 = headers["Rz-Rep-G0w"] ?: ""
                }
                hairColorDao.processAll(list)
                list.size >= 20
            },
            sourceFlow = hairColorDao.observeColors().map {
                // Each cached entity is converted with the current settings, and flowOn moves this
                // mapping onto the repository's dispatcher.
                it.map {
                    it.toModel(settings)
                }
            }.flowOn(dispatcher)
        )
    }

    override suspend fun loadHairColorDetail(
        id: Long,
        zipName: String,
    ): Result2<HairColorModel> {
        // All the work runs on the dispatcher, and any exception other than cancellation becomes
        // Result2.Failure instead of escaping to the caller.
        return withContext(dispatcher) {
            try {
                val zipFile = ZipFileCache.loadZipFile(
                    context,
                    serviceLocator,
                    zipName
                )

                // The password is derived only from the cached row with this zip name, so a zip
                // whose row is not cached is opened with an empty password.
                val zipContent = hairColorDao.searchByName(zipName)
                val password = if (zipContent != null) {
                    ZipFileCache.decodeSecret(
                        zipContent.repGyo,
                        zipContent.extraText1,
                        zipContent.extraText2,
                        zipContent.extraText3,
                        zipContent.extraText4,
                        zipContent.extraText5,
                        zipContent.extraText6,
                        zipContent.extraText7,
                        zipContent.extraText8,
                        zipContent.extraText9,
                        zipContent.extraText10,
                        zipContent.extraText11,
                    )
                } else {
                    ""
                }
                val encryptedZipFile = ZipFile(zipFile, password.toCharArray())

                // The opened archive is verified with the same password before any entry is read
                // from it.
                ZipFileCache.verifyZipFile(
                    encryptedZipFile,
                    password,
                    zipName
                )

                // An archive without a config.json entry fails the whole load.
                val configFileEntry = encryptedZipFile.getFileHeader("config.json") ?: throw IllegalArgumentException(
                    "Unable to find the config file"
                )

                val contentString = encryptedZipFile.getInputStream(configFileEntry).bufferedReader().use {
                    it.readText()
                }

                val jsonData = Moshi.Builder().build()
                    .adapter(HairColorDetailData::class.java)
                    .fromJson(contentString)
                    ?: throw IllegalStateException("Unable to parse the config")
                // Type 1 yields a preset color parsed from the hex string. Type 2 yields an effect
                // that references the zip path, the password and the blend image entry, and it
                // needs blendImage to be present. Any other type ends in Failure.
                val source = when (jsonData.hairdyeType) {
                    1 -> {
                        HairColorModel.Source.Preset(jsonData.color.parseHexColor())
                    }

                    2 -> {
                        val imagePath = zipFile.absolutePath
                        val previewImage = jsonData.blendImage ?: error("Required value was null.")
                        HairColorModel.Source.Effect(
                            ImageSource.EffectFileRef(
                                imagePath,
                                password,
                                previewImage
                            )
                        )
                    }

                    else -> error("Unsupported type ${jsonData.hairdyeType}")
                }
                // A blend mode key that matches no BlendMode2 entry falls back to Normal rather
                // than failing.
                val blendMode = BlendModes.BlendMode2.values().find { it.key == jsonData.blendMode }
                    ?: BlendModes.BlendMode2.Normal
                Result2.Success(
                    HairColorModel(
                        id = id,
                        source = source,
                        blendMode = blendMode,
                        intensity = jsonData.intensity
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation must propagate instead of becoming a failure result
                throw e
            } catch (e: Exception) {
                Result2.Failure(e)
            }
        }
    }

    override suspend fun deleteHairColor(id: Long) {
        withContext(dispatcher) {
            hairColorDao.getColorById(id)
        }
    }

    override suspend fun clearHasMoreFlag() {
        withContext(dispatcher) {
            // The paging flag is removed before the DAO refresh runs, and apply() writes the
            // change asynchronously.
            val editor = prefs.edit()
            editor.remove("has_more_hair_colors")
            editor.apply()
            hairColorDao.refresh()
        }
    }

    override suspend fun clearHairColors() {
        withContext(dispatcher) {
            hairColorDao.loadAll()
        }
    }

}
