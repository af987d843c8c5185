package unnamed

import android.content.Context
import android.webkit.WebView

/**
 * Per-process set-up: a process other than the main one gets its own WebView data directory,
 * since two processes cannot share one.
 */
object ProcessHelper {

    @JvmStatic
    fun init(context: Context, processName: String, isMainProcess: Boolean) {
        if (!isMainProcess && processName != context.packageName) {
            WebView.setDataDirectorySuffix(processName)
        }
    }
}
