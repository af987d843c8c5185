/*
 * Turns an index into transform(items[index]); an out-of-range index throws.
 */
package unnamed

private class IndexedMapper(
    private val items: List<Any?>,
    private val transform: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
