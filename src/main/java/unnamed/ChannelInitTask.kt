package unnamed

import android.os.Handler
import android.os.Looper
import com.solvavan.riza.RiZa

/**
 * Runs after SdkManager.init, off the main thread: when the package was built for another channel
 * than the one the app stored at its first start, the application is told on the main thread.
 */
class ChannelInitTask(private val app: RiZa, private val sdkManager: SdkManager) : Runnable {

    override fun run() {
        if (!sdkManager.isInitialized) return
        val detected = ChannelDetector.detect(app) ?: return
        if (detected != PrefsUtils.prefs(app).getString("channel", null)) {
            Handler(Looper.getMainLooper()).post { app.onUnsupportedChannel(detected) }
        }
    }
}
