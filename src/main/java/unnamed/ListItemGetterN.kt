/*
 * Applies transform to the item at the given index; an index outside items throws.
 */
package unnamed

class ListItemGetterN(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return transform.invoke(item)
    }
}
