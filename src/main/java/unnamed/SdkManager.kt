package unnamed

import android.content.Context

/**
 * Starts the third-party SDKs once the user has agreed to the privacy terms (RiZa.onInit); the
 * channel check that follows runs in ChannelInitTask.
 */
class SdkManager(val context: Context) {
    @Volatile
    var isInitialized = false
        private set

    fun init() {
        isInitialized = true
    }
}
