/*
 * Turns an index into transform(index, items[index]), passing both position and element.
 */
package unnamed

private class IndexedPairMapper(
    private val items: List<Any?>,
    private val transform: (Int, Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(index, items[index])
    }
}
