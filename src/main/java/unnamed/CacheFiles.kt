package unnamed

import android.content.Context
import java.io.File

/**
 * Working files in the app's cache folder.
 */
object CacheFiles {
    @JvmStatic
    fun create(context: Context, name: String): File = File(context.cacheDir, name)
}
