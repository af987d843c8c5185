package unnamed

import android.content.Context
import java.io.File

/** Where the app keeps a downloaded update package: the cache, which the app's FileProvider serves. */
object ApkFileUtils {

    @JvmStatic
    fun getUpdateFile(context: Context): File = File(context.cacheDir, "update.apk")
}
