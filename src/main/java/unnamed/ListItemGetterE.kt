/*
 * Returns transform applied to items[p1]; an index outside the list throws.
 */
package unnamed

class ListItemGetterE(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return transform.invoke(item)
    }
}
