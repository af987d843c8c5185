/*
 * Downloads a file from a URL into the app's update file, then opens the system package installer
 * on it through a FileProvider URI. One provide call runs the whole path: a download check, a
 * blocking fetch, a streamed copy, a padding delay and the install intent. Cancellation is
 * rethrown so the coroutine ends. Any other exception is printed and swallowed, so callers never
 * see a failure.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okio.buffer
import okio.sink
import okio.source
import retrofit2.Retrofit

class ApkUpdateInstaller(
    private val context: Context,
    private val serviceProvider: Retrofit
) : ResultProvider {
    override suspend fun provide(url: String) {
        // When ContextUtils.canDownload reports false, the call returns before anything is fetched
        // or written.
        if (!ContextUtils.canDownload(context)) return

        try {
            val time = System.currentTimeMillis()
            val updateFile = ApkFileUtils.getUpdateFile(context)
            updateFile.createNewFile()
            // execute() blocks the calling thread. A null body, such as one from a non-success
            // response, ends the call with no install.
            val body = serviceProvider.create(ResponseBodyApi::class.java)
                .fetchBody(url).execute().body() ?: return
            body?.byteStream()?.source()?.buffer()?.use { buffer ->
                updateFile.sink().buffer().use { sink ->
                    sink.writeAll(buffer)
                }
            }

            // Wait until at least 6 seconds have passed since the download started
            val costTime = System.currentTimeMillis() - time
            // Example: a download that took 2500 ms waits another 3500 ms, and one that took over
            // 6000 ms does not wait.
            if (costTime < 6000L) delay((6000L - costTime).milliseconds)
            // The authority must match a provider declared as the package name plus
            // ".fileprovider".
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", updateFile)
            val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                data = uri
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // NEW_TASK is needed because the context may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(installIntent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
