package unnamed

class IndexedItemMapperAlt(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    /**
     * As in IndexedItemMapper, a non-Number or out-of-range index throws.
     */
    override fun invoke(index: Any?): Any? = mapper(items[(index as Number).toInt()])
}
