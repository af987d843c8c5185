package unnamed

import android.net.Uri

class ItemUriCallback(
    private val onUri: (Uri?) -> Unit
) : (MediaItem2) -> Unit {
    override fun invoke(photo: MediaItem2) {
        // onUri takes Uri?, so it must handle a null URI.
        val uri = photo.cachedContentUri
        onUri(uri)
    }
}
