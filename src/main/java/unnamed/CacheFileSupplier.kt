/*
 * Returns a fixed-name file in the app cache directory, passed through prepareFile.
 */
package unnamed

import android.content.Context
import java.io.File

class CacheFileSupplier(val context: Context) {
    operator fun invoke(): File {
        return File(context.cacheDir, "faceData.mp4").prepareFile()
    }
}
