/*
 * Returns transform of the item at an index; bad indices throw.
 */
package unnamed

class IndexMapper(private val transform: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = transform(items[index])
}
