/*
 * Requests ad consent through the repository until one request succeeds, then skips later calls
 * through a process-wide flag that setConsent can also change. A shared Mutex makes concurrent
 * checks run one after another. Premium users and the "huawei" channel always send the request.
 * Otherwise a params value of 0 skips it, and null or any other number still sends it.
 */
package unnamed

import android.app.Application
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConsentChecker(
    private val application: Application,
    context: CoroutineContext,
    private val settings: AdRepository
) : SuspendableAction(context) {

    companion object {
        private var consentGranted = false

        fun setConsent(value: Boolean) {
            consentGranted = value
        }

        private val mutex = Mutex()
    }

    override suspend fun process(params: Any?) = runConsentCheck(params as Int?)


    suspend fun runConsentCheck(params: Int?) = mutex.withLock {

        if (consentGranted) {
            return@withLock
        }

        val forceCheck = if (PremiumStatus.isPremium()) {
            true
        } else {
            PrefsUtils.prefs(application).getString("channel", "unknown")?.lowercase() == "huawei"
        }

        if (!forceCheck && params == 0) {
            return@withLock
        }

        when (settings.requestConsent()) {
            is LoadResult.Success -> {
                consentGranted = true
            }
            is LoadResult.Failure -> {}
        }
    }
}
