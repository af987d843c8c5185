package unnamed

import android.os.Build

/**
 * The app as it names itself to the server: its user agent (app version and device).
 */
class Sdk(val userAgent: String) {
    companion object {
        val info: Sdk
            get() = Sdk("RiZa/${ApiConfig.version} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})")
    }
}
