package unnamed

import unnamed.GalleryRepository.GalleryAlbum

/**
 * Action that invokes the callback with the stored category.
 */
class InvokeWithMediaAction(
    private val onSelect: (GalleryAlbum) -> Unit,
    private val category: GalleryAlbum
) : () -> Unit {
    override fun invoke() {
        // The category is fixed at construction, so every call reports the same one.
        onSelect(category)
    }
}
