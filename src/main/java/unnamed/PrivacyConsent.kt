package unnamed

import android.content.SharedPreferences
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits until the user has agreed to the privacy terms (AdPolicy's flag), so that nothing is
 * sent to the server before; RequestNewUserUseCase awaits it before it registers this device.
 */
class PrivacyConsent(private val prefs: SharedPreferences) : Source2 {

    override suspend fun execute() {
        if (!AdPolicy.shouldShowDialog(prefs)) return
        suspendCancellableCoroutine { cont ->
            val listener = object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
                    if (AdPolicy.shouldShowDialog(prefs)) return
                    prefs.unregisterOnSharedPreferenceChangeListener(this)
                    if (cont.isActive) cont.resume(Unit)
                }
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            cont.invokeOnCancellation { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
        }
    }
}
