package unnamed

import android.net.Uri

/**
 * A photo the editor holds, by id. A work of the cut-out camera is one too: its uri is the file
 * of its image, and its id names it.
 */
data class ImageItem(val id: Long, val uri: Uri) {
    val path: String get() = requireNotNull(uri.path)

    val name: String get() = id.toString()
}
