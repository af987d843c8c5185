/*
 * Serves enhancement home data and a product list from JSON files kept under the app's files
 * directory, fetching each through the Retrofit API only when its file is missing or empty, and
 * parsing the text with Moshi. Quota and processing results are fetched from the API on every
 * call. An upload decodes a bitmap, shrinks it so its longer side is at most 3000 pixels, writes
 * it to a JPEG temp file, gets upload parameters and hands the file to an Uploader. Each loading
 * method runs on the injected dispatcher and returns Result.Failure for exceptions, while
 * cancellation is rethrown. clearCache deletes both JSON files, so the next read fetches them
 * again.
 */
package unnamed

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.core.graphics.BitmapCompat
import com.solvavan.riza.data.data.EnhancementHomeData
import com.solvavan.riza.data.data.EnhancementProductData
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import javax.inject.Provider
import kotlinx.coroutines.sync.Mutex
import unnamed.LoadResult as Result

class EnhancementRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val application: Application,
    private val preferences: SharedPreferences,
    private val serviceLocator: Retrofit,
    private val uploaderProvider: Provider<Uploader>,
    private val appVersion: String,
) : EnhancementRepository {
    /**
     * Built lazily, so the Retrofit service is created only when a method first needs it.
     */
    private val api by lazy { serviceLocator.create(EnhancementApi::class.java) }

    /**
     * One mutex guards the check, fetch and write steps for both cached files, so concurrent
     * callers cannot fetch and write the same file at once; home and product loads also wait for
     * each other.
     */
    private val sharedLock = Mutex()

    override suspend fun getHomeData(): Result<EnhancementHomeState> =
        withContext(dispatcher) {
            try {
                val dir = getHomeDir()
                val content = sharedLock.withLock {
                    // A file that exists with length zero counts as missing and is fetched again.
                    if (dir.exists() && dir.length() != 0L) {
                        dir.readText()
                    } else {
                        val json = withRetry { api.getHomeData() }.string()
                        // Parent directories are created first because the app-enhancement folder
                        // may not exist yet.
                        dir.ensureParentDirs().writeText(json)
                        json
                    }
                }
                // Moshi returns null for a JSON null literal, and requireNotNull turns that into
                // an exception that the catch below reports as Failure.
                val homeData = requireNotNull(
                    Moshi.Builder().build().adapter(EnhancementHomeData::class.java).fromJson(content)
                )
                Result.Success(homeData.toDisplayModel())
            } catch (e: Exception) {
                // Propagate cancellation instead of reporting it as a failure
                ensureActive()
                Result.Failure(e)
            }
        }

    override suspend fun clearCache() {
        withContext(dispatcher) {
            // After both deletions, the next getHomeData or getProducts call finds no file and
            // fetches from the API.
            getHomeDir().deleteSafely()
            getProductsDir().deleteSafely()
        }
    }

    override suspend fun getProducts(): Result<List<IntentRequest>> =
        withContext(dispatcher) {
            try {
                val dir = getProductsDir()
                val content = sharedLock.withLock {
                    if (!dir.exists() || dir.length() == 0L) {
                        val json = withRetry { api.getProducts() }.string()
                        dir.ensureParentDirs().writeText(json)
                        json
                    } else {
                        dir.readText()
                    }
                }
                // A parameterized type is needed because type erasure means no class literal can
                // describe List<EnhancementProductData>.
                val products = requireNotNull(
                    Moshi.Builder().build()
                        .adapter<List<EnhancementProductData>>(
                            Types.newParameterizedType(List::class.java, EnhancementProductData::class.java)
                        )
                        .fromJson(content)
                )
                Result.Success(products.map { it.toIntentRequest() })
            } catch (e: Exception) {
                // Propagate cancellation instead of reporting it as a failure
                ensureActive()
                Result.Failure(e)
            }
        }

    override suspend fun getQuota(): Result<Int> =
        withContext(dispatcher) {
            try {
                val quota = withRetry { api.getQuota() }
                Logger3.d("ERI ${quota.hdPoints}")
                Result.Success(quota.hdPoints)
            } catch (e: Exception) {
                // Propagate cancellation instead of reporting it as a failure
                ensureActive()
                Logger3.d("ERI ${e.message}")
                Result.Failure(e)
            }
        }

    override suspend fun uploadImage(
        id: Long,
        data: Any,
    ): Result<TaskDescAndTagData> =
        withContext(dispatcher) {
            // A random UUID in the name keeps concurrent uploads from sharing one temp file.
            val tempFile = application.cacheDir.resolve("enhancement-upload-${UUID.randomUUID()}.jpg")
            try {
                FileOutputStream(tempFile.ensureParentDirs()).use { fileOutputStream ->
                    checkNotNull(loadBitmap(application, data)).let {
                        // The scale is taken from the longer side: 6000x4000 gives 3000/6000 =
                        // 0.5, so 3000x2000; 4000x1000 gives 0.75, so 3000x750.
                        if (it.width > 3000 || it.height > 3000) {
                            val scale = 3000f / max(it.width, it.height)
                            val newWidth = (it.width * scale).toInt()
                            val newHeight = (it.height * scale).toInt()
                            // A null source rectangle scales the whole bitmap, and the last
                            // argument asks for scaling in linear colour space; the original is
                            // recycled once the scaled copy exists.
                            BitmapCompat.createScaledBitmap(
                                it,
                                newWidth,
                                newHeight,
                                null,
                                true
                            ).also { newBitmap ->
                                it.recycle()
                            }
                        } else {
                            it
                        }
                    }.also { bitmap ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream)
                        // Whichever bitmap was written, original or scaled, is recycled right
                        // after compressing at quality 95.
                        Logger3.d("Enhancement upload $id ${bitmap.width}x${bitmap.height}")
                        bitmap.recycle()
                    }
                }

                // Confirms that a non-empty JPEG exists before any upload parameters are
                // requested.
                require(tempFile.exists() && tempFile.length() > 0)

                val paramsData = requireNotNull(
                    withRetry {
                        // Retrofit's body() is null for an unsuccessful response, which
                        // requireNotNull turns into a Failure.
                        serviceLocator.create(TaskService::class.java)
                            .getUploadParams(3).execute().body()
                    }
                )

                // The provider supplies the uploader; the stored token falls back to an empty
                // string, and the x: entries carry the material id and app version.
                val result = uploaderProvider.get().upload(
                    tempFile,
                    paramsData.path, paramsData.uploadToken, preferences.readString("token", ""),
                    mapOf(
                        "x:materialId" to id.toString(),
                        "x:appversion" to appVersion
                    )
                )

                // getJSONObject throws when "data" is absent, and that exception becomes a
                // Failure.
                val data = result.getJSONObject("data")
                Result.Success(
                    if (data.optInt("uploadType") == 1 && data.has("taskId")) {
                        TaskDescAndTagData(
                            taskId = data.getString("taskId"),
                            processingTip = data.optString("taskProcessingTip").takeUnless { it.isBlank() },
                            durationTip = data.optString("taskDurationTip").takeUnless { it.isBlank() },
                        )
                    } else {
                        // error throws inside the try, so an unexpected response is returned as
                        // Failure carrying the data text.
                        error("Failed $data")
                    }
                )
            } catch (e: Exception) {
                // Propagate cancellation instead of reporting it as a failure
                ensureActive()
                Result.Failure(e)
            } finally {
                // Runs on success, failure and cancellation, so the temp JPEG is always removed.
                tempFile.deleteSafely()
            }
        }

    override suspend fun getProcessResult(taskId: String): Result<Enhancement> =
        withContext(dispatcher) {
            try {
                withRetry { api.getProcessResult(taskId) }.run {
                    val type = this.resultType
                    val image = this.image
                    // Type 1 with a non-blank image is Success, type 2 is Processing, and anything
                    // else, including type 1 without an image, is Failed; all three are wrapped in
                    // Result.Success.
                    if (type == 1 && image != null && !image.isBlank()) {
                        Enhancement.Success(image)
                    } else if (type == 2) {
                        Enhancement.Processing
                    } else {
                        Enhancement.Failed
                    }
                }.let { Result.Success(it) }
            } catch (e: Exception) {
                // Propagate cancellation instead of reporting it as a failure
                ensureActive()
                Result.Failure(e)
            }
        }

    /**
     * Uses filesDir rather than cacheDir, so the cached JSON stays until clearCache deletes it.
     */
    private fun getAppEnhancementDir(): File = application.filesDir.resolve("app-enhancement")

    private fun getHomeDir(): File = getAppEnhancementDir().resolve("home")

    private fun getProductsDir(): File = getAppEnhancementDir().resolve("products")
}
