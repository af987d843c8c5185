/*
 * Looks up the element at the index and returns transform applied to it.
 */
package unnamed

class IndexedItemMapperAlt(
    private val transform: (Any?) -> Any?,
    private val list: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = list[index]
        return transform(item)
    }
}
