/*
 * Sends user feedback through a Retrofit API on the given dispatcher, optionally uploading the log
 * file first and attaching its URL. When a log is requested and the file is non-empty, it fetches
 * upload parameters from a task service and passes the file to an uploader from the provider,
 * along with a stored token. It then reads the URL from the JSON reply. The feedback request
 * follows with that URL or null. Any exception becomes a failed Result instead of propagating.
 */
package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import javax.inject.Provider as InstanceProvider

class FeedbackRepository(
    private val dispatcher: CoroutineDispatcher,
    private val container: Retrofit,
    private val prefs: SharedPreferences,
    private val apiProvider: InstanceProvider<Uploader>
) : FeedbackService {

    /**
     * Built on first use, so the proxy is only created once feedback is actually sent.
     */
    private val api: FeedbackApi by lazy { container.create(FeedbackApi::class.java) }

    override suspend fun uploadFeedback(
        content: String,
        contact: String,
        withLog: Boolean
    ): Result<Unit> {
        return withContext(dispatcher) {
            try {
                var logUrl: String? = null
                if (withLog) {
                    val logFile = Logging.getLogFile()
                    if (logFile.exists() && logFile.length() > 0) {
                        val data = runRequest {
                            container.create(TaskService::class.java).getUploadParams(2).execute().body()
                        }!!
                        val response = apiProvider.get().upload(
                            logFile,
                            data.path,
                            data.uploadToken,
                            prefs.readString("token", "")
                        )
                        // A reply without a data object or logfileUrl key throws here, so the
                        // feedback is not submitted.
                        val url = response.getJSONObject("data").getString("logfileUrl")
                        if (url.isNotBlank()) {
                            logUrl = url
                        }
                    }
                }

                runRequest {
                    api.submitFeedback(content, contact, logUrl)
                }
                Logging.d("Feedback: $content From: $contact Log: $logUrl")
                unnamed.Result(Unit)
            } catch (e: Exception) {
                // Rethrows cancellation instead of reporting it as a failure
                ensureActive()
                unnamed.Result<Unit>(unnamed.Result.Failure(e))
            }
        }
    }
}
