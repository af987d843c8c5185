package unnamed

import unnamed.GalleryRepository.GalleryPhoto

class ListKeyLookup(private val items: List<GalleryPhoto>) : (Int) -> Any? {
    // Reads the item at the index but always yields null.
    override fun invoke(index: Int): Any? {
        // The read still happens, so an index outside items throws.
        items[index]
        return null
    }
}
