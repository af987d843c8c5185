/*
 * Maps an index to transform(items[index]); the element is read first, so a bad index throws
 * before transform runs.
 */
package unnamed

private class IndexedTransform(
    private val items: List<Any?>,
    private val transform: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return transform(item)
    }
}
