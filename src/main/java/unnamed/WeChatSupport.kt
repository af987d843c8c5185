package unnamed

import android.os.Build

/**
 * Whether images go to WeChat as content URIs: from Android 7 a file path can no longer be read by
 * another app.
 */
object WeChatSupport {
    @JvmStatic
    fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
}
