package unnamed

import android.net.Uri

/**
 * A saved picture or video: where it was written and its MIME type.
 */
data class StickerInfo(val uri: Uri, val mimeType: String)
