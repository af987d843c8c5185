package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * The launch content of the server: the launch config, whose ad switch the launch flow reads from
 * the preferences (AppPreferences.shouldShowAds), and the launch page the splash screen shows.
 */
class AdRepository(
    private val ioContext: CoroutineContext,
    private val retrofit: Retrofit,
    private val prefs: SharedPreferences
) {

    /**
     * A config that cannot be loaded leaves the stored switch as it was.
     */
    suspend fun preload() {
        try {
            val config = withContext(ioContext) { retrofit.create(ApiService::class.java).getGlobalConfig() }
            prefs.edit { putBoolean("show_ad", config.isShowAd == 1) }
            AdSwitch.enabled.set(config.isShowAd == 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger3.e(e)
        }
    }

    suspend fun load() = preload()

    /**
     * The launch page, or null when the server cannot be reached.
     */
    suspend fun await(): LaunchPageInfo? = try {
        val data = withContext(ioContext) { retrofit.create(ApiService::class.java).getLaunchPage() }
        LaunchPageInfo(data.launchType, data.launchPageId, data.image, data.jumpType, data.jumpContent)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger3.e(e)
        null
    }

    /**
     * The ad consent request. The ad SDKs are stand-ins that show no consent form, so it fails and
     * is asked again on the next check.
     */
    fun requestConsent(): LoadResult<Unit> = LoadResult.Failure(UnsupportedOperationException("No consent form"))
}
