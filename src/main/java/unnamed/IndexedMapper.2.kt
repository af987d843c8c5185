package unnamed

class IndexedMapper(
    private val transform: (GalleryPhoto) -> Any?,
    private val items: List<GalleryPhoto>,
) : (Int) -> Any? {
    /**
     * Applies transform to the item at index; an index outside items throws.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
