package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The main thread, as CallbackTarget calls it: a block runs at once when called on the main thread,
 * and is posted to it from any other thread.
 */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun runOnMainUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
