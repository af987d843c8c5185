package unnamed

// Applies the transform to the item at the given index.
class ListItemResolver(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * Out-of-range indices throw IndexOutOfBoundsException before transform is ever called.
     */
    override fun invoke(index: Int): Any? = transform(items[index])
}
