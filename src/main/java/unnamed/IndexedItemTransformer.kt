/*
 * Maps an index to the transformed list element; an index outside the list throws.
 */
package unnamed

private class IndexedItemTransformer(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
