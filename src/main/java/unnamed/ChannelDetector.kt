package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * Finds the install channel that the package was built for.
 */
object ChannelDetector {

    /**
     * The channel named in the package's manifest meta-data under "channel", or null when the
     * package carries none.
     */
    @JvmStatic
    fun detect(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("channel")
}
