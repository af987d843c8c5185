/*
 * Adapts a URI callback so it can be called with a photo, forwarding that photo's cached content
 * URI.
 */
package unnamed

import android.net.Uri
import unnamed.GalleryRepository.GalleryPhoto as MediaItem2

class ItemUriCallback(
    private val onUri: (Uri?) -> Unit
) : (MediaItem2) -> Unit {
    override fun invoke(photo: MediaItem2) {
        val uri = photo.cachedContentUri
        onUri(uri)
    }
}
