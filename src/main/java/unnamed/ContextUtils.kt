package unnamed

import android.content.Context

/** The app's context helpers. */
object ContextUtils {

    /** A download can start: the device has a connected network. */
    @JvmStatic
    fun canDownload(context: Context): Boolean = ScreenUtils.isNetworkConnected(context)
}
