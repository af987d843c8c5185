package unnamed

/**
 * Maps index values to items in a list.
 */
class ItemAtIndexMapperAlt(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = itemAt(index)

    /**
     * Get the item at the given index.
     */
    fun itemAt(index: Int): Any? {
        // An index outside items throws, and transform is never called then.
        val item = items[index]
        return transform(item)
    }

}
