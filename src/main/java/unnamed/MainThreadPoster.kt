package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Posts a block to the main thread, whatever thread calls it (ActionListener's callbacks).
 */
object MainThreadPoster {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
