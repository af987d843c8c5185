/*
 * Adapts a per-photo transform into a lookup by list position over items.
 */
package unnamed

import unnamed.GalleryRepository.GalleryPhoto

class IndexedMapper2(
    private val transform: (GalleryPhoto) -> Any?,
    private val items: List<GalleryPhoto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
