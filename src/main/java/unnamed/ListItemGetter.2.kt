package unnamed

class ListItemGetter(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // Throws IndexOutOfBoundsException when p1 is outside 0 until items.size.
        val item = items[p1]
        return transform.invoke(item)
    }
}
