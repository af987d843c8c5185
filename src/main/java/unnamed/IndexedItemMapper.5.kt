package unnamed

class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Transforms items[p1]; an index outside items throws before transform runs.
     */
    override fun invoke(p1: Int): Any? = transform(getItem(p1))

    private fun getItem(index: Int) = items[index]
}
