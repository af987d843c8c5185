package unnamed

// Applies the transform to the item at the given index.
class ListItemLookup(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index falls outside the list's bounds.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
