/*
 * Looks up items at the index and returns transform's result for that item.
 */
package unnamed

class ListItemGetterF(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return transform.invoke(item)
    }
}
