package unnamed

// Applies the transform to the item at the given index.
class ListItemAccessor(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * An index below zero or past the end throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
