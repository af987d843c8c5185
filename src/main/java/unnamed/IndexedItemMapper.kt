/*
 * Maps an index to the transformed element at that list position.
 */
package unnamed

class IndexedItemMapper(
    private val transform: (Any?) -> Any?, 
    private val list: List<Any?>             
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = list[index]
        return transform(item)
    }
}
