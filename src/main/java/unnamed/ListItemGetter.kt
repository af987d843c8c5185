package unnamed

// Applies the transform to the item at the given index.
class ListItemGetter(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException if index is not within the list.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
