package unnamed

import android.graphics.Bitmap

/**
 * The edit a photo is exported with; compressFormat is the format its result is saved in.
 */
interface ImageFilter {
    val compressFormat: Bitmap.CompressFormat
}
