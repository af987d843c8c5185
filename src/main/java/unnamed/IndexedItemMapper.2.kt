package unnamed

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    /**
     * The index must be a Number within the range of items, or this throws.
     */
    override fun invoke(index: Any?): Any? = mapper(items[(index as Number).toInt()])
}
