package unnamed

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items before transform runs.
     */
    fun mapItem(index: Int): Any? {
        val source = items[index]
        return transform(source)
    }

    override fun invoke(index: Int): Any? {
        return mapItem(index)
    }
}
