package unnamed

import android.net.Uri

/**
 * A photo the editor holds, by id.
 */
data class ImageItem(val id: Long, val uri: Uri)
