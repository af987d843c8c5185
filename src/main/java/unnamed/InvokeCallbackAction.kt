/*
 * Binds an entry to onClick, yielding a no-argument action that calls onClick(entry).
 */
package unnamed

import unnamed.GalleryRepository.GalleryPhoto.GalleryPhotoEntry

class InvokeCallbackAction(
    private val onClick: (GalleryPhotoEntry) -> Unit,
    private val entry: GalleryPhotoEntry
) : () -> Unit {
    override fun invoke() = onClick.invoke(entry)
}
